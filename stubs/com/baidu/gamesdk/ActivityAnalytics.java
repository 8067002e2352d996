// Stand-in for the Baidu game SDK's analytics (not rebuilt): it logs the lifecycle it is told of.
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

public class ActivityAnalytics {
	public ActivityAnalytics(Activity activity) {
	}

	public void onPause() {
		Log.i("ActivityAnalytics", "onPause");
	}

	public void onResume() {
		Log.i("ActivityAnalytics", "onResume");
	}
}
