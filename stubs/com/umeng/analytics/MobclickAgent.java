// Replacement for Umeng's online configuration (not served here): the parameters are the ones synced
// into the app's SharedPreferences file "umeng_online_config"; a key it does not hold gives "".
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).getString(key, "");
	}
}
