/*
 * Keeps the running Application as a static singleton set in onCreate, plus a list of activities
 * registered through addActivity, so that exit can finish each of them and then empty the list.
 */
package com.melsaVio.baidu;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {

	private static MyApplication instance;

	private List<Activity> activityList = new LinkedList<Activity>();

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Finishes every registered activity; the caller ends the process itself.
	 */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}

}
