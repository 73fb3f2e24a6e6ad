/*
 * Writes info-level messages to the Android log under the tag SGSDK.
 */
package com.bririrex.game.utils;

import android.util.Log;

public class SGLog {
	private static final String TAG = "SGSDK";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
}
