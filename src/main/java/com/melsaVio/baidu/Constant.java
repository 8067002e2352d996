/*
 * Holds the app ID and key that initApp in SDK_baidu copies into the SDK settings.
 */
package com.melsaVio.baidu;

public class Constant {

	public static final int appId = 0;
	
	public static final String appKey = "YOUR_APP_KEY";

}
