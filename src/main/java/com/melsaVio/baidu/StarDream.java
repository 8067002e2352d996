/*
 * Hosts the game. onCreate publishes the activity as sContext, gives JniHelper a main-thread
 * handler, copies the package name and version into JniHelper, syncs the device id, registers with
 * MyApplication and starts SDK_baidu. JniHelper posts numbered messages that the handler runs on
 * the main thread. They become SDK calls, toasts, browser or market links, or a single progress
 * dialog. The back key and the lifecycle callbacks are passed on to the same SDK object.
 */
package com.melsaVio.baidu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.norrera.jni.JniHelper;

import org.openudid.OpenUDID_manager;

public class StarDream extends Activity {

	/**
	 * Static so that code without an activity reference can reach the current one; each onCreate
	 * overwrites it.
	 */
	public static Context sContext;

	SDK_baidu mSDK;

	private ProgressDialog mProgressDialog;

	/**
	 * Carries out the messages that JniHelper posts.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// arg1 carries the purchase tier that JniHelper passed along.
			case JniHelper.IAP:
				mSDK.IAP(msg.arg1);
				break;
			case JniHelper.ReLogin:
				mSDK.reLogin();
				break;
			case JniHelper.ExitApp:
				mSDK.ExitApp();
				break;
			case JniHelper.ToastMsg:
				Toast.makeText(StarDream.this, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
				break;
			case JniHelper.OpenUrl:
				openUrl(msg.getData().getString("msg"));
				break;
			case JniHelper.RateMe:
				openUrl("market://details?id=" + JniHelper.PackageName);
				break;
			case JniHelper.ShowProgressBar:
				// Keeps at most one dialog: a second show is ignored while one is up, and hide
				// nulls the field so the next show opens a new dialog.
				if (mProgressDialog == null) {
					mProgressDialog = ProgressDialog.show(StarDream.this, "", "");
				}
				break;
			case JniHelper.HideProgressBar:
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				break;
			// The end of the logo and the end of loading both start the login.
			case JniHelper.LogoOver:
			case JniHelper.PPLoadOver:
				mSDK.doLogin();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		// The handler is handed over first, so any message JniHelper posts from here on is run on
		// the main thread.
		JniHelper.init(mHandler);
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			JniHelper.PackageName = info.packageName;
			JniHelper.VersionCode = info.versionCode;
			JniHelper.VersionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		OpenUDID_manager.sync(this);
		MyApplication.getInstance().addActivity(this);

		mSDK = new SDK_baidu();
		mSDK.init(this, savedInstanceState);
	}

	private void openUrl(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and goes to the SDK's exit path instead of finishing the activity
		// directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mSDK.ExitApp();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mSDK.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mSDK.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mSDK.onStop();
	}

	@Override
	protected void onDestroy() {
		// The SDK is told before the activity's own teardown runs.
		mSDK.onDestroy();
		super.onDestroy();
	}

}
