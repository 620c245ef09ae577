/*
 * Wraps android.util.Log under the single tag "LogUtils" and passes on only calls whose level is
 * at or below mDebuggable.
 */
package com.ralmetix.bycloudbuffet.util;

import android.util.Log;

public class LogUtils {
	private static String mTag = "LogUtils";
	public static final int LEVEL_NONE = 0;
	public static final int LEVEL_ERROR = 1;
	public static final int LEVEL_WARN = 2;
	public static final int LEVEL_INFO = 3;
	public static final int LEVEL_DEBUG = 4;
	public static final int LEVEL_VERBOSE = 5;
	/**
	 * At LEVEL_VERBOSE every level is logged. LEVEL_NONE would silence every method except
	 * showLogCompletion, which never checks this setting.
	 */
	private static int mDebuggable = LEVEL_VERBOSE;

	public static void v(String message) {
		if (mDebuggable >= LEVEL_VERBOSE)
			Log.v(mTag, message);
	}

	public static void d(String message) {
		if (mDebuggable >= LEVEL_DEBUG)
			Log.d(mTag, message);
	}

	public static void i(String message) {
		if (mDebuggable >= LEVEL_INFO)
			Log.i(mTag, message);
	}

	public static void w(String message) {
		if (mDebuggable >= LEVEL_WARN)
			Log.w(mTag, message);
	}

	public static void w(Throwable throwable) {
		if (mDebuggable >= LEVEL_WARN)
			Log.w(mTag, "", throwable);
	}
	
	/**
	 * This overload and the matching e overload log nothing when message is null.
	 */
	public static void w(String message, Throwable throwable) {
		if (mDebuggable >= LEVEL_WARN && message != null) {
			Log.w(mTag, message, throwable);
		}
	}
	public static void e(String message) {
		if (mDebuggable >= LEVEL_ERROR)
			Log.e(mTag, message);
	}

	public static void e(Throwable throwable) {
		if (mDebuggable >= LEVEL_ERROR)
			Log.e(mTag, "", throwable);
	}
	
	public static void e(String message, Throwable throwable) {
		if (mDebuggable >= LEVEL_ERROR&& message != null) {
			Log.e(mTag, message,throwable);
		}
	}


	/**
	 * Logs msg at info level in pieces of number characters, recursing on the rest. For example,
	 * length 25 with number 10 logs 10 characters, then recurses on 15, logging 10 and the last 5.
	 * Its tags are the literal strings "mTag" and "TAG", not the mTag field.
	 */
	public static void showLogCompletion(String msg, int number) {
		if (msg.length() > number) {
			Log.i("mTag", msg.substring(0, number) + "");
			if ((msg.length() - number) > number) {
				String sub = msg.substring(number, msg.length());
				showLogCompletion(sub, number);
			} else {
				Log.i("mTag", msg.substring(number, msg.length()) + "");
			}
		} else {
			Log.i("TAG", msg + "");
		}
	}
}
