/*
 * Static bridge between native game code and Android. Each action method posts a Message to the
 * Handler passed to init, and the message's what field picks the action, so init must run before
 * any method that posts. Login state lives in ChannelId: the channel SDK class writes it, and
 * SystemCall hands it back and asks for a re-login when it is empty. Server counts, names,
 * addresses and statuses are read from Umeng online config parameters, and the integer readers
 * fall back to 0. ExchangeAccount notifies native code through nativeCallCFunc and then posts its
 * own message.
 */
package com.norrera.jni;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melsaVio.baidu.StarDream;
import com.umeng.analytics.MobclickAgent;

import org.openudid.OpenUDID_manager;

//com.norrera.jni.JniHelper
public class JniHelper {

	/**
	 * Every obtainMessage call below goes through it, so it must be non-null, and the posted
	 * messages are handled on that Handler's thread.
	 */
	private static Handler mHandler;

	public static final int BaseTag = 0xff;

	/**
	 * Values for Message.what; the Jni* codes further down are instead the nParam selectors read
	 * by SystemCall and passed to nativeCallCFunc.
	 */
	public static final int IAP = 0x100;

	public static final int RateMe = 0x101;

	public static final int ExitApp = 0x102;

	public static final int ToastMsg = 0x103;

	public static final int OpenUrl = 0x104;

	public static final int ShowProgressBar = 0x105;

	public static final int HideProgressBar = 0x106;

	public static final int ReLogin = 0x107;

	public static final int LogoOver = 0x108;

	public static final int PPLoadOver = 0X10f;

	public static final int ExchangeAccount = 0X110;

	public static final int JniInvokeUrl = 0;

	public static final int JniChannelId = 1;

	public static final int JniChannelName = 2;

	public static final int JniShowLogoOver = 3;

	public static final int JniPPLoadingOver = 7;

	public static final int JniLogOutOver = 9;




	public static String PackageName;

	public static int VersionCode;

	public static String VersionName;

	public static String path;

	/**
	 * An empty value means no account; SDK_baidu sets it to "baidu_" plus the uid on login and
	 * clears it on each logout path.
	 */
	public static String ChannelId = "";

	/**
	 * Set through SetUserId and read together with ServerAddr to build the pay order's ext info.
	 */
	public static int UserId;

	public static String ServerAddr;

	public static int ServerIdx;

	public static void init(Handler handler) {
		mHandler = handler;

	}

	public static String GetOpenUDID()
	{
		String strRet="";

		if( OpenUDID_manager.isInitialized() )
		   strRet = OpenUDID_manager.getOpenUDID();
		return strRet;
	}

	public static void InAppPurchase(int tier){

		// Only posts an IAP message carrying the tier in arg1; the purchase itself runs later on
		// the Handler's thread.
		Message message = mHandler.obtainMessage();
		message.what = IAP;
		message.arg1 = tier;
		message.sendToTarget();
	};

	// Sends the text under "msg" in a ToastMsg message
	public static void ToastInfo(String message) {
		Message info = mHandler.obtainMessage();
		info.what = ToastMsg;
		info.getData().putString("msg", message);
		info.sendToTarget();
	}



	public static void rateMe() {
		Message message = mHandler.obtainMessage();
		message.what = RateMe;
		message.sendToTarget();
	}

	/**
	 * Declared native, so its body lives in a loaded native library; ExchangeAccount is the only
	 * shown caller.
	 */
	public static native void nativeCallCFunc(int nParam,String strParam);

	public static void SetUserId(int userid) {
		Log.v("JniHelper", "SetUserId userid invoked");
		UserId = userid;
	};

	public static void SetServerAddr(String serveraddr) {
		ServerAddr = serveraddr;
	};

	public static void SetServerIdx(int serverIdx) {
		ServerIdx = serverIdx;
	};

	/**
	 * Reads the servernum parameter; an empty or non-integer value logs a format error and returns
	 * 0, and a null value also ends at 0 because parseInt throws NumberFormatException for null.
	 */
	public static int getServerNum() {
		Log.i("JniHelper", "getServerNum  called");
		int number = 0;

		String retStrValue = MobclickAgent.getConfigParams(StarDream.sContext,
				"servernum");

		if (!"".equals(retStrValue)) {
			try {
				number = Integer.parseInt(retStrValue);
			} catch (NumberFormatException e) {
				System.out.println("格式错误");
			}
		}
		return number;
	};

	public static String SystemCall(int nParam, String strParam) {

		String ret = "";

		// Only JniChannelId and JniChannelName return text; every other code posts a message and
		// returns "". For JniChannelId, an empty ChannelId also posts ReLogin, while the caller
		// still receives "".
		switch (nParam) {
		case JniHelper.JniChannelId: {
			Log.i("SystemCall", "nParam = " + nParam + ", strParam = "
					+ strParam + ", ChannelId = " + ChannelId);
			ret = ChannelId;
			if (ret.length() <= 0) {
				Message msgReLogin = mHandler.obtainMessage();
				msgReLogin.what = ReLogin;
				msgReLogin.sendToTarget();
			}
		}
			break;
		case JniHelper.JniChannelName: {
			ret = "baidu";
		}
			break;
		// strParam travels under the "msg" key, the same key that ToastInfo uses.
		case JniHelper.JniInvokeUrl: {
			Message message = mHandler.obtainMessage();
			message.what = OpenUrl;
			message.getData().putString("msg", strParam);
			message.sendToTarget();
		}
			break;
		case JniHelper.JniShowLogoOver: {
			Message msgLogoOver = mHandler.obtainMessage();
			msgLogoOver.what = LogoOver;
			msgLogoOver.sendToTarget();
		}

			break;
		case JniHelper.JniPPLoadingOver: {
			Message msgLoadOver = mHandler.obtainMessage();
			msgLoadOver.what = PPLoadOver;
			msgLoadOver.sendToTarget();
		}
			break;

		// Posts the ExchangeAccount message without calling native code, unlike the
		// ExchangeAccount method below.
		case JniHelper.JniLogOutOver: {
			Message msgLogoutOver = mHandler.obtainMessage();
			msgLogoutOver.what = ExchangeAccount;
			msgLogoutOver.sendToTarget();
		}
			break;

		default:
			break;
		}
		return ret;
	};

	public static void ShowProgressBar() {
		Message message = mHandler.obtainMessage();
		message.what = ShowProgressBar;
		message.sendToTarget();
	};

	public static void HideProgressBar() {
		Message message = mHandler.obtainMessage();
		message.what = HideProgressBar;
		message.sendToTarget();
	}

	/**
	 * Reads "serverstatus" plus the index, so index 2 reads "serverstatus2", with the same 0
	 * fallback as getServerNum.
	 */
	public static int getServerStatus(int index) {
		int status = 0;
		String retStrValue = MobclickAgent.getConfigParams(StarDream.sContext,
				"serverstatus" + index);

		if (!"".equals(retStrValue)) {
			try {
				status = Integer.parseInt(retStrValue);
			} catch (NumberFormatException e) {
				System.out.println("格式错误");
			}
		}

		return status;
	};

	/**
	 * General form of the integer readers above: takes any parameter name and returns 0 when the
	 * value is empty or not an integer.
	 */
	static public int GetUmengIntValue(String param) {
		int value = 0;

		String retStrValue = MobclickAgent.getConfigParams(StarDream.sContext,
				param);
		if (!"".equals(retStrValue)) {
			try {
				value = Integer.parseInt(retStrValue);
			} catch (NumberFormatException e) {
				System.out.println("格式错误");
			}
		}
		return value;
	};

	/**
	 * Returns the raw config value with no parsing or fallback.
	 */
	static public String GetUmengStringValue(String param) {

		String retStrValue = MobclickAgent.getConfigParams(StarDream.sContext,
				param);

		return retStrValue;
	};

	/**
	 * The key is "servername" plus the index, so index 0 reads "servername0"; the value is logged
	 * and returned as is.
	 */
	public static String getServerName(int index) {
		String serverName = MobclickAgent.getConfigParams(StarDream.sContext,
				"servername" + index);
		Log.i("JniHelper", "server" + index + ", serverName = " + serverName);
		return serverName;
	};

	public static String getServerAddress(int index) {
		String svrAddr = MobclickAgent.getConfigParams(StarDream.sContext,
				"serveraddress" + index);

		Log.i("JniHelper", "server" + index + ", svrAddr = " + svrAddr);
		return svrAddr;
	};

	public static String getVersion() {

		Log.i("JniHelper", "getVersion is invoked. VersionName = " + VersionName);
		return VersionName;
	}

	/**
	 * Native code is told first, with both arguments passed unchanged, and an ExchangeAccount
	 * message is posted afterwards; SDK_baidu passes JniChannelId and "" here whenever an account
	 * is dropped.
	 */
	public static void  ExchangeAccount(int nParam,String strParam){
		nativeCallCFunc(nParam,strParam);

		Message msgExchangeAccount = mHandler.obtainMessage();
		msgExchangeAccount.what = ExchangeAccount;
		msgExchangeAccount.sendToTarget();

	};

}
