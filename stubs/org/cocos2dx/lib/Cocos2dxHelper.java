// Stand-in for the Cocos2d-x engine's helper (the engine is not rebuilt): it logs the effect it would play.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxHelper {
	public static void playEffect(String path, boolean isLoop) {
		Log.i("Cocos2dxHelper", "playEffect " + path);
	}
}
