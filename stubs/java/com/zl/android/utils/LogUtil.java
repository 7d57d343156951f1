package com.zl.android.utils;

import android.util.Log;

/**
 * Stand-in for the logging helper of an outside library that no registry serves: it writes to
 * android.util.Log.
 */
public class LogUtil {

	private static final String TAG = "LogUtil";

	public static void error(String msg, Throwable tr) {
		Log.e(TAG, msg, tr);
	}
}
