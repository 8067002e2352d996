// Replacement for OpenUDID (not served here): sync makes the device's id once, keeps it in the app's
// SharedPreferences so that it stays the same after a restart, and holds it from then on.
package org.openudid;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigInteger;
import java.security.SecureRandom;

public class OpenUDID_manager {
	private static String openUDID;

	public static void sync(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
		openUDID = prefs.getString("openudid", null);
		if (openUDID == null) {
			openUDID = new BigInteger(64, new SecureRandom()).toString(16);
			prefs.edit().putString("openudid", openUDID).apply();
		}
	}

	public static boolean isInitialized() {
		return openUDID != null;
	}

	public static String getOpenUDID() {
		return openUDID;
	}
}
