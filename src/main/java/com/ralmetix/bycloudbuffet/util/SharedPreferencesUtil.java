/*
 * Reads and writes string settings in the application's private "config" preferences file; each
 * call looks up the SharedPreferences again.
 */
package com.ralmetix.bycloudbuffet.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralmetix.bycloudbuffet.application.ByCloundApplication;

/**
 * 应用配置存取（全部按字符串保存）
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "config";

    private static SharedPreferences getSp() {
        return ByCloundApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return getSp().getString(key, def);
    }

    public static void putString(String key, String value) {
        // commit writes synchronously, so the value is saved before the call returns, and the
        // calling thread blocks until then.
        getSp().edit().putString(key, value).commit();
    }
}
