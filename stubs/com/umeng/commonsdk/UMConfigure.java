package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for UMeng's analytics SDK, which can't be had here: it only logs the call.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * Only logs, unlike UMeng's, which starts the SDK.
     */
    public static void init(Context context, int deviceType, String pushSecret) {
        Log.i("UMeng", "init " + context.getPackageName() + " deviceType=" + deviceType);
    }
}
