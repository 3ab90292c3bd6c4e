/*
 * Static wrappers that pass app start, resume and pause to UMeng analytics, each for the given
 * activity.
 */
package a.b.c;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟统计
 */
public class UMeng_SDK {

    public static void init(Activity activity) {
        // Registers as a phone-type device and passes null as the push secret.
        UMConfigure.init(activity, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public static void OnResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    public static void OnPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }
}
