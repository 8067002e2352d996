// Stand-in for the game's native side under Robolectric: JniHelper.nativeCallCFunc is native, and this
// shadow logs what it is given instead.
package com.norrera.jni;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JniHelper.class)
public class ShadowJniHelper {
	@Implementation
	protected static void nativeCallCFunc(int nParam, String strParam) {
		Log.i("nativeCallCFunc", nParam + "," + strParam);
	}
}
