/*
 * Wraps the Android log's info, error and verbose calls behind one switch.
 */
package com.cyvinix.androidsdk;

import android.util.Log;

public final class DebugLog {
	/**
	 * Public and static: setting it false silences every call at once.
	 */
	public static boolean enabled = true;

	public static void info(String tag, String msg) {
		if (enabled)
			Log.i(tag, msg);
	}

	public static void error(String tag, String msg) {
		if (enabled)
			Log.e(tag, msg);
	}

	public static void verbose(String tag, String msg) {
		if (enabled)
			Log.v(tag, msg);
	}
}
