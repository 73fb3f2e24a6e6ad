/*
 * Stand-in for ShareSDK (cn.sharesdk, outside this project): sharing is handed to Android's own
 * share sheet by OnekeyShare, so there is nothing to set up.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

public class ShareSDK {
	public static void initSDK(Context context) {
		Log.i("ShareSDK", "initSDK");
	}
}
