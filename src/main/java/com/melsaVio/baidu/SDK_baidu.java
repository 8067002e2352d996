/*
 * Connects the game to the Baidu game SDK. sdkInit configures and initialises the SDK, registers
 * the account-switch and session listeners, and creates the ad page and analytics helpers. A
 * successful init starts a login, and each successful login stores the account in
 * JniHelper.ChannelId as "baidu_" plus the SDK uid. Each logout callback and loginout instead
 * clear ChannelId and notify native code through JniHelper.ExchangeAccount. IAP treats an empty
 * ChannelId as logged out; otherwise it maps a tier to a price and recharge builds the pay order.
 */
package com.melsaVio.baidu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.norrera.jni.JniHelper;

import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxHelper;

public class SDK_baidu extends SDKBase {

	/**
	 * Created in sdkInit; onPause, onResume and onStop dereference it, so they need sdkInit to
	 * have run first.
	 */
	private ActivityAdPage mActivityAdPage;

	private ActivityAnalytics mActivityAnalytics;

	String sessionId = "";

	/**
	 * Latest SDK uid, overwritten on each successful login and used to build ChannelId.
	 */
	String userId = "";

	String orderId = "";
	
	private final String[] purchaseTitle = new String[] { "60钻石", "180钻石", "300钻石",
			"780钻石", "1980钻石", "3280钻石", "6480钻石" };

	/**
	 * Builds the settings for the release domain in portrait orientation and registers both
	 * listeners before calling BDGameSDK.init; a login starts only when init reports result code
	 * 0, and any other code is just logged.
	 */
	private void initApp() {

		BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();

		mBDGameSDKSetting.setAppID(Constant.appId);
		mBDGameSDKSetting.setAppKey(Constant.appKey);
		mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
		mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);

		setSuspendWindowChangeAccountListener();
		setSessionInvalidListener();

		BDGameSDK.init(mainActivity, mBDGameSDKSetting,
				new IResponse<Void>() {
					@Override
					public void onResponse(int resultCode, String resultDesc,
							Void extraData) {

						switch (resultCode) {
						case 0:
							// 初始化成功
							accountLogin();
							System.out.println("启动成功");
							break;
						default:
							System.out.println("启动失败");
							break;
						}
					}
				});
	}

	// 设置切换账号回调
	private void setSuspendWindowChangeAccountListener() {
		BDGameSDK.setSuspendWindowChangeAccountListener(
				new IResponse<Void>() {

					@Override
					public void onResponse(int resultCode, String resultDesc,
							Void extraData) {
						// Clearing the account and notifying native code come before the switch,
						// so even a cancelled switch (-20) leaves the game logged out; -21 starts
						// a new login, and 0 stores the new uid in ChannelId.
						JniHelper.ExchangeAccount(JniHelper.JniChannelId, "");
						JniHelper.ChannelId = "";
						switch (resultCode) {
						case -20:
							// 取消登录
							System.out.println("取消登录");

							break;
						case -21:
							// 登录失败，重新登录
							System.out.println("登录失败");
							reLogin();
							break;
						case 0:
							// 登录成功
							System.out.println("登录成功");

							userId = BDGameSDK.getLoginUid();
	
							JniHelper.ChannelId = "baidu_" + userId;

							break;
						default:
							break;
						}

					}
				});
	}

	// 设置Session失效回调
	private void setSessionInvalidListener() {
		BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {

			@Override
			public void onResponse(int resultCode, String resultDesc,
					Void extraData) {

				// Only result 0 acts: the account is cleared, native code is notified, and a fresh
				// login is started.
				if (resultCode == 0) {
					JniHelper.ExchangeAccount(JniHelper.JniChannelId, "");
					JniHelper.ChannelId = "";
					accountLogin();
				}
			}
		});
	}

	private void accountLogin() {
		BDGameSDK.login(
				new IResponse<Void>() {

					@Override
					public void onResponse(int resultCode, String resultDesc,
							Void extraData) {
						// Result 0 stores the uid and sets ChannelId, so uid 123 gives
						// "baidu_123"; -20 leaves ChannelId as it was; any other code calls
						// reLogin, so each failure starts another login.
						switch (resultCode) {
						case -20:
							// 用户取消了登录
							System.out.println("取消登录");
							break;
						case 0:
							// 用户成功登录
							System.out.println("登录成功");
							userId = BDGameSDK.getLoginUid();
							JniHelper.ChannelId = "baidu_" + userId;
							break;
						default:
							System.out.println("登录失败");
							reLogin();
							break;
						}
					}
				});
	}
	
	public void reLogin() {
		accountLogin();
	}

	@Override
	public void sdkInit(Bundle savedInstanceState) {
		// Also creates the ad page and analytics helpers that the lifecycle methods forward to;
		// closing the ad page shows a long continue-game toast.
		initApp();
		setSuspendWindowChangeAccountListener();
		mActivityAnalytics = new ActivityAnalytics(mainActivity);

		mActivityAdPage = new ActivityAdPage(mainActivity, new ActivityAdPage.Listener() {

			@Override
			public void onClose() {
				Toast.makeText(mainActivity, "继续游戏", Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void onPause() {
		mActivityAdPage.onPause();
		mActivityAnalytics.onPause();

	}

	@Override
	public void onResume() {
		mActivityAdPage.onResume();
		mActivityAnalytics.onResume();
	}

	@Override
	public void onStop() {
		// Only the ad page receives onStop; analytics is forwarded just pause and resume.
		mActivityAdPage.onStop();
	}

	@Override
	public void onDestroy() {
		// Shuts down the SDK; confirming in ExitApp does the same before it kills the process.
		BDGameSDK.destroy();
	}

	@Override
	public void ExitApp() {
		// Cancelling plays the click sound and dismisses the dialog; confirming plays it, destroys
		// the SDK, calls MyApplication's exit and then kills the current process.
		new AlertDialog.Builder(mainActivity).setTitle("退出确认")
				.setMessage("确定退出程序？")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Cocos2dxHelper.playEffect("effect_click.mp3", false);
						dialog.dismiss();
					}
				})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Cocos2dxHelper.playEffect("effect_click.mp3", false);
						BDGameSDK.destroy();
						MyApplication.getInstance().exit();
						android.os.Process.killProcess(android.os.Process
								.myPid());
					}
				}).create().show();
	}
	
	private String getPrivateStr()
	{
		// Builds the ext info "UserId:part", where part is ServerAddr from index 16 up to its
		// first '.'; ServerAddr must be set and its first dot must sit at index 16 or later, or
		// substring throws.
		int dotIdx = JniHelper.ServerAddr.indexOf('.');
		String strSvrIdx = JniHelper.ServerAddr.substring(16, dotIdx);		
		String parmStr = JniHelper.UserId + ":" + strSvrIdx;
		return parmStr;
	}
	private String getDiamondDesc(int money)
	{
		// Maps a price to the product name in the pay order: 30 is the diamond monthly card, the
		// other listed prices are the matching diamond packs, and any other amount falls back to
		// the 60-diamond label.
		String retDesc = "60钻石";
		switch(money)
		{
		case 30:
		{
			retDesc = "钻石月卡";
		}
		break;
		case 6:
		{
			retDesc = "60钻石";
		}
		break;
		case 18:
		{
			retDesc = "180钻石";
		}
		break;
		case 78:
		{
			retDesc = "780钻石";
		}
		break;
		case 198:
		{
			retDesc = "1980钻石";
		}
		break;
		case 328:
		{
			retDesc = "3280钻石";
		}
		break;
		case 648:
		{
			retDesc = "6480钻石";
		}
		break;
		default:
			break;
		}
		
		return retDesc;
	}

	private void recharge(String strAmount) {

		// The order serial is a random UUID with its four hyphens removed, leaving 32 hex
		// characters.
		UUID guid = UUID.randomUUID();

		String strOrderId = guid.toString();
		// 去掉-
		strOrderId = strOrderId.replace("-", "");
		System.out.println(strOrderId);
		
		// strAmount comes from IAP as a decimal price and the total is sent in hundredths: tier 2
		// gives 18, so the total is 1800 and the product name is the 180-diamond pack.
		int amount = Integer.valueOf(strAmount);
		long pricecent = amount;
		String parmStr = getPrivateStr();

		PayOrderInfo payOrderInfo = new PayOrderInfo();		
		payOrderInfo.setCooperatorOrderSerial(strOrderId);
		payOrderInfo.setProductName(getDiamondDesc(amount));
		payOrderInfo.setTotalPriceCent(100 * pricecent);
		payOrderInfo.setRatio(10);
		payOrderInfo.setExtInfo(parmStr);
				
		// Result codes are only logged: 0 paid, -31 failed, -30 cancelled, -32 submitted with
		// unknown outcome; any other code falls through without output.
		BDGameSDK.pay(payOrderInfo, null, new IResponse<PayOrderInfo>() {
			public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
				 
			    switch (resultCode) {
			    case 0:
			        // 支付成功
			    	System.out.println("支付成功："+resultDesc);
			    	break;
			    case -31:
			        // 支付失败
			    	System.out.println("支付失败："+resultDesc);
			    	break;
			    case -30:
			        // 支付取消
			    	System.out.println("取消支付");
			    	break;
			    case -32:
			        // 支付已经提交，未知结果
			    	System.out.println("订单已经提交，支付结果未知");
			    	break;
			    }
			 
			}
		});
	}
		@Override
		public void IAP(int tier) {
			// An empty ChannelId means no account is logged in, so a login is started and this
			// purchase request is not retried afterwards.
			if (JniHelper.ChannelId.length() == 0) {
				accountLogin();
			} else {
				// Tiers 1 to 7 map to prices 6, 18, 30, 78, 198, 328 and 648; tier 3's price of 30
				// is the monthly card in getDiamondDesc.
				int money = 0;
				if (tier == 1) {
					money = 6;
				} else if (tier == 2) {
					money = 18;
				} else if (tier == 3) {
					money =30;
				} else if (tier == 4) {
					money = 78;
				} else if (tier == 5) {
					money = 198;
				} else if (tier == 6) {
					money = 328;
				} else if (tier == 7) {
					money = 648;
				} 
			
				recharge(""+money);
				
			}

		}

	
	@Override
	public void loginout() {

		// Clears the account the same way the SDK callbacks do: native code is told through
		// ExchangeAccount(JniChannelId, "") and ChannelId is emptied, so IAP and SystemCall then
		// treat the user as logged out.
		JniHelper.ExchangeAccount(JniHelper.JniChannelId, "");
		JniHelper.ChannelId = "";
	}

}
