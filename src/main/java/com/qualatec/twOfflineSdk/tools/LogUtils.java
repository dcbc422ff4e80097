/*
 * Logs every SDK message under one tag through android.util.Log.
 */
package com.qualatec.twOfflineSdk.tools;

import android.util.Log;

public class LogUtils {
	private static final String TAG = "TwOfflineSdk";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void w(String msg) {
		Log.w(TAG, msg);
	}
}
