package com.calvovik.libs.mwlib.system;

import android.util.Log;

import com.calvovik.libs.mwlib.Constants;

/**
 * Debug log that writes only when Constants.DD.IS_DEBUG is set.
 */
public class MWLog {
	public static void DEBUG(String message) {
		if (Constants.DD.IS_DEBUG) {
			Log.d(Constants.DD.LOG_TAG, message);
		}
	}

	/**
	 * Logs the calling class and method.
	 */
	public static void DEBUG() {
		if (Constants.DD.IS_DEBUG) {
			Log.d(Constants.DD.LOG_TAG, new Throwable().getStackTrace()[1].toString());
		}
	}
}
