/*
 * Thin wrappers that pass tag and message to android.util.Log at info, verbose and warning level.
 */
package com.ralmetix.bycloudbuffet.util;

import android.util.Log;

/**
 * 打印相关日志
 */
public class DLLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
