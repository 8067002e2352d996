/*
 * Drives StarDream under Robolectric, where the Baidu SDK classes keep their listeners, uid and
 * last order in static fields, and the native call only logs under the tag nativeCallCFunc. Each
 * test builds a fresh activity. It then answers SDK listeners by hand, or calls JniHelper entry
 * points and idles the main looper so that posted messages run. Checks cover JniHelper's static
 * state, logs, dialogs, toasts and started intents. Static fields outlive each test, so setup
 * resets ChannelId and several tests clear listeners before acting.
 */
package com.melsaVio.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.norrera.jni.JniHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.openudid.OpenUDID_manager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

/** Each job of StarDream, run from its start under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class StarDreamTest {

	/**
	 * Kept so that the lifecycle test can step the same activity through pause, resume, stop and
	 * destroy.
	 */
	private ActivityController<StarDream> controller;
	private StarDream activity;

	@Before
	public void start() {
		// ChannelId is static and survives the previous test's activity; emptying it means every
		// test starts logged out.
		JniHelper.ChannelId = "";
		// setup runs create, start and resume; the SDK's init answers 0 at once, and start-up ends
		// with the login window open.
		controller = Robolectric.buildActivity(StarDream.class).setup();
		activity = controller.get();
	}

	private static void idle() {
		// Runs every message posted to the main handler so far; calls that post rather than act
		// need this before their effect shows.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the open login window, as the SDK would once the user is done. */
	private static void answerLogin(int code, String uid) {
		answer(BDGameSDK.loginListener, code, uid);
	}

	/** Answers an SDK listener with code, the login window (reopened or not) starting out closed. */
	private static void answer(IResponse<Void> listener, int code, String uid) {
		// getLoginUid returns this value, so it has to be in place before the listener runs.
		BDGameSDK.loginUid = uid;
		// Cleared before answering, so a non-null loginListener afterwards can only mean the
		// answer reopened the login.
		BDGameSDK.loginListener = null;
		listener.onResponse(code, "", null);
	}

	/** What each logged call of a tag said, as "msg;msg;"; tag nativeCallCFunc is what reached native. */
	private static String logs(String tag) {
		StringBuilder sb = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			sb.append(item.msg).append(';');
		}
		return sb.toString();
	}

	@Test
	public void startFillsJniHelperAndOpensTheLogin() {
		assertEquals(activity, StarDream.sContext);
		assertEquals("com.melsaVio.baidu", JniHelper.PackageName);
		assertEquals(1, JniHelper.VersionCode);
		assertEquals("1.0", JniHelper.getVersion());
		assertFalse(JniHelper.GetOpenUDID().isEmpty());
		BDGameSDKSetting setting = BDGameSDK.setting;
		assertEquals(Constant.appId, setting.appId);
		assertEquals(Constant.appKey, setting.appKey);
		assertEquals(BDGameSDKSetting.Domain.RELEASE, setting.domain);
		assertEquals(BDGameSDKSetting.Orientation.PORTRAIT, setting.orientation);
		// Start-up alone opened the login window.
		assertNotNull(BDGameSDK.loginListener);
	}

	@Test
	public void loginSetsChannelIdOnZeroStaysOutOnCancelAndReopensOnFailure() {
		// -20 closes the window as a cancel: no channel id and no reopened login.
		answerLogin(-20, "1");
		assertEquals("", JniHelper.ChannelId);
		assertNull(BDGameSDK.loginListener);

		// reLogin reopens the window, so the next answer has a listener to call.
		activity.mSDK.reLogin();
		// -1 is a failure: the id stays empty and the window reopens, which gives the 0 answer
		// below a listener.
		answerLogin(-1, "1");
		assertEquals("", JniHelper.ChannelId);
		answerLogin(0, "12345");
		// Code 0 builds the id as "baidu_" plus the uid, here "baidu_12345".
		assertEquals("baidu_12345", JniHelper.ChannelId);
		assertNull(BDGameSDK.loginListener);
	}

	@Test
	public void accountSwitchDropsTheAccountThenActsOnTheAnswer() {
		answerLogin(0, "1");
		// Code 0 on a switch swaps accounts: uid 2 gives "baidu_2", and native gets one call "1,"
		// (parameter 1, empty string) for dropping account 1.
		answer(BDGameSDK.changeAccountListener, 0, "2");
		assertEquals("baidu_2", JniHelper.ChannelId);
		assertEquals("1,;", logs("nativeCallCFunc"));

		// -21 leaves the player logged out and reopens the login.
		answer(BDGameSDK.changeAccountListener, -21, "3");
		assertEquals("", JniHelper.ChannelId);
		assertNotNull(BDGameSDK.loginListener);

		answerLogin(0, "4");
		// -20 leaves the player logged out without reopening; each switch answer, whatever its
		// code, added one "1," call, three in all.
		answer(BDGameSDK.changeAccountListener, -20, "5");
		assertEquals("", JniHelper.ChannelId);
		assertNull(BDGameSDK.loginListener);
		assertEquals("1,;1,;1,;", logs("nativeCallCFunc"));
	}

	@Test
	public void sessionInvalidDropsTheAccountAndReopensTheLogin() {
		answerLogin(0, "1");
		answer(BDGameSDK.sessionInvalidListener, 0, "1");
		assertEquals("", JniHelper.ChannelId);
		// The dropped account reaches native as one "1," call, the same as for logout and an
		// account switch.
		assertEquals("1,;", logs("nativeCallCFunc"));
		assertNotNull(BDGameSDK.loginListener);
	}

	@Test
	public void purchaseLoggedOutOpensTheLoginAndPaysNothing() {
		// Both are cleared, so any order or login seen afterwards comes from this purchase.
		BDGameSDK.lastOrder = null;
		BDGameSDK.loginListener = null;
		// ChannelId is still empty from setup, so the posted purchase finds no account and opens
		// the login instead of paying.
		JniHelper.InAppPurchase(1);
		idle();
		assertNotNull(BDGameSDK.loginListener);
		assertNull(BDGameSDK.lastOrder);
	}

	@Test
	public void purchaseLoggedInSendsTheOrderAndTheStandInAnswersUnpaid() {
		answerLogin(0, "1");
		JniHelper.SetUserId(42);
		JniHelper.SetServerAddr("http://server-no12.example.com");
		// System.out is swapped to catch the text printed for the unpaid answer; finally restores
		// it even if the purchase throws, so later tests print normally.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			JniHelper.InAppPurchase(3);
			idle();
		} finally {
			System.setOut(out);
		}
		PayOrderInfo order = BDGameSDK.lastOrder;
		// The order serial must be exactly 32 lowercase hex digits.
		assertTrue(order.cooperatorOrderSerial.matches("[0-9a-f]{32}"));
		assertEquals("钻石月卡", order.productName);
		// Tier 3 comes out as 3000 cents at ratio 10, and extInfo reads "42:12" once user 42 and
		// this server address are set.
		assertEquals(3000, order.totalPriceCent);
		assertEquals(10, order.ratio);
		assertEquals("42:12", order.extInfo);
		// BDGameSDK.pay answers -31 unless payAnswer is changed, and that answer is what prints
		// the text checked here.
		assertTrue(printed.toString().contains("支付失败"));

		// a tier outside 1..7 still pays, at 0 yuan under the fallback name
		JniHelper.InAppPurchase(9);
		idle();
		assertEquals("60钻石", BDGameSDK.lastOrder.productName);
		assertEquals(0, BDGameSDK.lastOrder.totalPriceCent);
	}

	@Test
	public void logoutDropsTheAccount() {
		answerLogin(0, "1");
		activity.mSDK.loginout();
		// Logout empties the id and sends the same single "1," native call as a dropped account.
		assertEquals("", JniHelper.ChannelId);
		assertEquals("1,;", logs("nativeCallCFunc"));
	}

	@Test
	public void backKeyAsksToExitAndConfirmFinishesTheApp() {
		// Back goes to the SDK's exit path, which shows a confirm dialog rather than finishing.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("退出确认", shadowOf(dialog).getTitle().toString());
		// The negative button only closes the dialog; the activity keeps running.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
		// Two effect-play logs are expected across both dialogs, and destroy is counted by its
		// message because the same tag also logged init and login.
		assertEquals(2, ShadowLog.getLogsForTag("Cocos2dxHelper").size());
		assertEquals(1, ShadowLog.getLogsForTag("BDGameSDK").stream().filter(l -> l.msg.equals("destroy")).count());
	}

	@Test
	public void lifecycleReachesTheAdPageAnalyticsAndSdk() {
		// Clearing drops the start-up logs, so only the lifecycle calls below remain.
		ShadowLog.clear();
		controller.pause().resume().pause().stop().destroy();
		// The ad page also hears stop, while analytics hears only pause and resume; destroy
		// reaches the SDK once.
		assertEquals("onPause;onResume;onPause;onStop;", logs("ActivityAdPage"));
		assertEquals("onPause;onResume;onPause;", logs("ActivityAnalytics"));
		assertEquals("destroy;", logs("BDGameSDK"));
	}

	@Test
	public void closingTheAdPageShowsContinueToast() {
		// current was filled when the ad page was built during start-up; closing it shows a toast.
		ActivityAdPage.current.listener.onClose();
		assertEquals("继续游戏", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void systemCallAnswersAndPostsBySelector() {
		BDGameSDK.loginListener = null;
		// Logged out, the channel-id selector answers "" at once and posts a login, which opens
		// only after idling.
		assertEquals("", JniHelper.SystemCall(JniHelper.JniChannelId, ""));
		idle();
		assertNotNull(BDGameSDK.loginListener);
		answerLogin(0, "7");
		// Logged in as 7, it answers "baidu_7" and posts no login, so the cleared listener stays
		// null.
		assertEquals("baidu_7", JniHelper.SystemCall(JniHelper.JniChannelId, ""));
		idle();
		assertNull(BDGameSDK.loginListener);

		assertEquals("baidu", JniHelper.SystemCall(JniHelper.JniChannelName, ""));
		// The URL selector answers "" and posts the open, which shows up after idling as a VIEW
		// intent with that URL.
		assertEquals("", JniHelper.SystemCall(JniHelper.JniInvokeUrl, "http://example.com/news"));
		idle();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/news", view.getDataString());

		// Logo over and loading over post a login start, and logout over and unknown selector 5
		// also answer ""; the id is still "baidu_7" afterwards, so none of them dropped the
		// account.
		assertEquals("", JniHelper.SystemCall(JniHelper.JniShowLogoOver, ""));
		assertEquals("", JniHelper.SystemCall(JniHelper.JniPPLoadingOver, ""));
		assertEquals("", JniHelper.SystemCall(JniHelper.JniLogOutOver, ""));
		assertEquals("", JniHelper.SystemCall(5, "x"));
		idle();
		assertEquals("baidu_7", JniHelper.ChannelId);
	}

	@Test
	public void onlineConfigReadsUmengParametersAndFallsBackToZero() {
		// commit writes synchronously, so the reads below see these values through the Umeng
		// config file.
		activity.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit()
				.putString("servernum", "3").putString("serverstatus2", "busy")
				.putString("servername1", "Star").putString("serveraddress1", "http://s1.example.com")
				.putString("level", "8").commit();
		assertEquals(3, JniHelper.getServerNum());
		// A status that is not a number ("busy") and a missing one (3) both come back as 0.
		assertEquals(0, JniHelper.getServerStatus(2));
		assertEquals(0, JniHelper.getServerStatus(3));
		assertEquals("Star", JniHelper.getServerName(1));
		assertEquals("http://s1.example.com", JniHelper.getServerAddress(1));
		assertEquals(8, JniHelper.GetUmengIntValue("level"));
		assertEquals("8", JniHelper.GetUmengStringValue("level"));
		// A missing key gives an empty string, not null.
		assertEquals("", JniHelper.GetUmengStringValue("missing"));
	}

	@Test
	public void openUdidIsEmptyUntilSyncedThenTheSameAfterARestart() throws Exception {
		// Reflection reaches the private static id so that the test can erase it, as if sync had
		// never run.
		Field id = OpenUDID_manager.class.getDeclaredField("openUDID");
		id.setAccessible(true);
		String first = JniHelper.GetOpenUDID();
		id.set(null, null);
		// Unsynced, GetOpenUDID gives "" rather than null.
		assertEquals("", JniHelper.GetOpenUDID());
		// A new activity's onCreate syncs again and reads the id saved in SharedPreferences, so it
		// equals the first one.
		Robolectric.buildActivity(StarDream.class).setup();
		assertEquals(first, JniHelper.GetOpenUDID());
		assertEquals(first, JniHelper.GetOpenUDID());
	}

	@Test
	public void valuesFromNativeAreStoredAndVersionIsTheManifests() {
		JniHelper.SetUserId(9);
		JniHelper.SetServerAddr("http://s9.example.com");
		JniHelper.SetServerIdx(4);
		assertEquals(9, JniHelper.UserId);
		assertEquals("http://s9.example.com", JniHelper.ServerAddr);
		assertEquals(4, JniHelper.ServerIdx);
		assertEquals("1.0", JniHelper.getVersion());
	}

	@Test
	public void progressBarShowsAndHides() {
		// Show and hide only post messages; each idle lets the handler open or dismiss the dialog.
		JniHelper.ShowProgressBar();
		idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		JniHelper.HideProgressBar();
		idle();
		assertFalse(progress.isShowing());
	}

	@Test
	public void toastInfoShowsTheMessage() {
		JniHelper.ToastInfo("服务器维护中");
		idle();
		assertEquals("服务器维护中", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rateMeOpensTheMarketPage() {
		JniHelper.rateMe();
		idle();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("market://details?id=com.melsaVio.baidu", view.getDataString());
	}

	@Test
	public void exchangeAccountReachesNativeAndPostsTheMessage() {
		// The native call happens at once and is logged before any idle, while a message is also
		// posted, so the looper is not idle.
		JniHelper.ExchangeAccount(5, "s");
		assertEquals("5,s;", logs("nativeCallCFunc"));
		assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
		// Draining the queue runs that posted message within this test.
		idle();
	}
}
