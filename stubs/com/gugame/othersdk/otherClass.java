package com.gugame.othersdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the channel's ad and pay SDK, which can't be had here. Each call is only logged
 * under one tag: no ad is shown and no money is taken. Payment answers unpaid and the reward
 * video has no ad, unless a test's own call sets {@link #paid} or {@link #adReady}.
 */
public class otherClass {
    public static final String TAG = "otherClass";
    public static boolean paid;
    public static boolean adReady;
    private static final otherClass instance = new otherClass();

    public static otherClass getInstance() {
        return instance;
    }

    public void init(Context context, Activity activity, boolean privacyOpen, boolean bannerBottom) {
        Log.i(TAG, "init");
    }

    public void showChaAd() {
        Log.i(TAG, "showChaAd");
    }

    public void VideoAD(boolean neededTip, VideoADCallBack callBack) {
        Log.i(TAG, "VideoAD");
        if (adReady) {
            callBack.ADreward();
        } else {
            callBack.ADerror();
        }
    }

    public void pay(String productId, String price, GuGameOtherCallback callback) {
        Log.i(TAG, "pay " + productId + " " + price);
        if (paid) {
            callback.paySusses();
        } else {
            callback.payFaild("unpaid");
        }
    }

    public void otherExit() {
        Log.i(TAG, "otherExit");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPuase(Activity activity) {
        Log.i(TAG, "onPuase");
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }
}
