/*
 * Defines the channel SDK contract that a host activity drives: init stores the activity and then
 * calls the subclass's sdkInit, and the other hooks forward lifecycle, exit, logout and purchase
 * calls.
 */
package com.melsaVio.baidu;

import android.app.Activity;
import android.os.Bundle;

public abstract class SDKBase {
	protected Activity mainActivity;


	public abstract void sdkInit(Bundle savedInstanceState);

	/**
	 * Must run before any other call, because subclasses read mainActivity inside sdkInit and in
	 * later calls.
	 */
	public void init(Activity activity, Bundle savedInstanceState) {
		mainActivity = activity;
		sdkInit(savedInstanceState);
	}

	public abstract void onPause();

	public abstract void onResume();

	public abstract void onStop();

	public abstract void onDestroy();

	public abstract void ExitApp();
	
	public void doLogin() {};
	
	public void submitData(String strJsonArg)
	{
		
	}

	public abstract void loginout();

	public abstract void IAP(int tier);	
	
}
