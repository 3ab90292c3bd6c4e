package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for UMeng's analytics SDK, which can't be had here: it only logs the calls.
 */
public class MobclickAgent {

    /**
     * Only logs here, unlike UMeng's, which records sessions.
     */
    public static void onResume(Context context) {
        Log.i("UMeng", "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i("UMeng", "onPause " + context.getClass().getName());
    }
}
