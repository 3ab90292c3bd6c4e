/*
 * Keeps boolean flags in a private SharedPreferences file named privacy; the Object parameters
 * must hold Booleans.
 */
package com.example.mylibrary;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 隐私协议的本地存储
 */
public class SPUtil {
    private static final String FILE_NAME = "privacy";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static Object get(Context context, String key, Object defaultObject) {
        // A non-Boolean default throws ClassCastException, and a null default fails on unboxing;
        // the default is returned when key is absent.
        return sp(context).getBoolean(key, (Boolean) defaultObject);
    }

    public static void put(Context context, String key, Object object) {
        // apply() writes to disk in the background, but later reads see the new value at once.
        sp(context).edit().putBoolean(key, (Boolean) object).apply();
    }
}
