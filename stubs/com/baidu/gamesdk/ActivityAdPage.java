// Stand-in for the Baidu game SDK's ad page (an ad service, not rebuilt): it logs its lifecycle and
// keeps its listener in current, so that the page's close can be raised.
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

public class ActivityAdPage {
	public interface Listener {
		void onClose();
	}

	public static ActivityAdPage current;

	public final Listener listener;

	public ActivityAdPage(Activity activity, Listener listener) {
		this.listener = listener;
		current = this;
	}

	public void onPause() {
		Log.i("ActivityAdPage", "onPause");
	}

	public void onResume() {
		Log.i("ActivityAdPage", "onResume");
	}

	public void onStop() {
		Log.i("ActivityAdPage", "onStop");
	}
}
