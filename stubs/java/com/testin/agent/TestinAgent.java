/*
 * Stand-in for Testin crash reporting (com.testin.agent, outside this project): it keeps nothing
 * and sends nothing; each call is written to the log under the tag "TestinAgent".
 */
package com.testin.agent;

import android.content.Context;
import android.util.Log;

public class TestinAgent {
	private static final String TAG = "TestinAgent";

	public static void init(Context context) {
		Log.i(TAG, "init " + context.getPackageName());
	}

	public static void setUserInfo(String userInfo) {
		Log.i(TAG, "setUserInfo " + userInfo);
	}

	public static void setLocalDebug(boolean debug) {
		Log.i(TAG, "setLocalDebug " + debug);
	}
}
