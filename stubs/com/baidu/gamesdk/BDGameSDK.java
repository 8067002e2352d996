// Stand-in for the Baidu game SDK (sign-in and billing services, not rebuilt). init answers 0. The
// login window and the SDK's own events are the listeners kept here, answered later by their caller
// (a test). pay keeps the order and answers unpaid (-31) unless a test sets payAnswer.
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

public class BDGameSDK {
	private static final String TAG = "BDGameSDK";

	public static BDGameSDKSetting setting;
	public static IResponse<Void> loginListener;
	public static IResponse<Void> changeAccountListener;
	public static IResponse<Void> sessionInvalidListener;
	public static String loginUid;
	public static PayOrderInfo lastOrder;
	public static int payAnswer = -31;

	public static void init(Activity activity, BDGameSDKSetting sdkSetting, IResponse<Void> listener) {
		setting = sdkSetting;
		Log.i(TAG, "init");
		listener.onResponse(0, "", null);
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
		changeAccountListener = listener;
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		sessionInvalidListener = listener;
	}

	public static void login(IResponse<Void> listener) {
		Log.i(TAG, "login");
		loginListener = listener;
	}

	public static String getLoginUid() {
		return loginUid;
	}

	public static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> listener) {
		lastOrder = order;
		listener.onResponse(payAnswer, "unpaid", order);
	}

	public static void destroy() {
		Log.i(TAG, "destroy");
	}
}
