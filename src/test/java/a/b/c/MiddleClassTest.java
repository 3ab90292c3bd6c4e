/*
 * Robolectric tests of middleClass against otherClass and the UMeng calls, all of which only log.
 * The tests cover init, the interstitial and reward ads, pay, exit and lifecycle forwarding. Each
 * test reads log lines by tag, or the strings that callbacks add to results.
 */
package a.b.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gugame.othersdk.otherClass;
import com.hsd.ttm.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MiddleClassTest {
    private final middleClass middle = middleClass.getInstance();
    /**
     * Holds callback outcomes in call order; tests compare the whole list, so an extra or missing
     * callback fails.
     */
    private final List<String> results = new ArrayList<>();
    private final MiddleOnCallBack onCallBack = new MiddleOnCallBack() {
        @Override
        public void ExitGame(boolean isExit) {
            results.add("ExitGame " + isExit);
        }

        @Override
        public void FiveOnSet(String name, boolean isSuccess) {
            results.add(name + " " + isSuccess);
        }
    };

    /**
     * paid and adReady are static, so without this reset one test's setting would change the
     * outcome of later tests.
     */
    @After
    public void unpaid() {
        otherClass.paid = false;
        otherClass.adReady = false;
    }

    /**
     * Matches by prefix because messages carry more after the keyword; e.g. UMeng's init line adds
     * the package name and deviceType=1.
     */
    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(msg));
    }

    @Test
    public void initStartsTheSdksAndShowsTheAgeBadgeFor7500Ms() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        middle.init(activity, activity, true, true);

        assertTrue(logged("UMeng", "init"));
        assertTrue(logged(otherClass.TAG, "init"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Expects the badge as the content frame's first child, so nothing may be added before it.
        ImageView badge = (ImageView) content.getChildAt(0);
        assertEquals(R.drawable.age, shadowOf(badge.getDrawable()).getCreatedFromResId());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) badge.getLayoutParams();
        assertEquals(140, params.width);
        assertEquals(140, params.height);
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, params.gravity);
        // After 7499 ms the badge is still visible and one more millisecond hides it, which pins
        // the delay to exactly 7500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7499));
        assertEquals(View.VISIBLE, badge.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void insertAdShowsTheSdkInterstitial() {
        middle.InsertAD(true);
        assertTrue(logged(otherClass.TAG, "showChaAd"));
    }

    @Test
    public void videoRewardsOnlyAWatchedAd() {
        // adReady is false, so otherClass calls ADerror and the callback gets false; once adReady
        // is true, ADreward gives true.
        middle.Video(true, isReward -> results.add("reward " + isReward));
        otherClass.adReady = true;
        middle.Video(true, isReward -> results.add("reward " + isReward));
        assertEquals(List.of("reward false", "reward true"), results);
    }

    @Test
    public void payIsFalseUnlessPaid() {
        // payFaild becomes false; after paid is set, paySusses becomes true.
        middle.Pay("1", "6", isSuccess -> results.add("pay " + isSuccess));
        otherClass.paid = true;
        middle.Pay("1", "6", isSuccess -> results.add("pay " + isSuccess));
        assertEquals(List.of("pay false", "pay true"), results);
    }

    @Test
    public void otherExitExitsTheGameAfterTheSdk() {
        middle.otherExit(onCallBack);
        assertTrue(logged(otherClass.TAG, "otherExit"));
        // Only "ExitGame true" may appear, so otherExit reports exit once and calls no FiveOnSet.
        assertEquals(List.of("ExitGame true"), results);
    }

    @Test
    public void lifecycleNotifiesTheSdksAndReportsItsName() {
        // Built without setup(), since these calls only pass the instance along.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        middle.onStart(onCallBack);
        middle.onResume(activity, onCallBack);
        middle.onPause(activity, onCallBack);
        middle.onStop(activity, onCallBack);
        middle.onDestroy(onCallBack);

        assertTrue(logged("UMeng", "onResume"));
        assertTrue(logged("UMeng", "onPause"));
        // Matches the log word as otherClass spells its pause method.
        assertTrue(logged(otherClass.TAG, "onPuase"));
        assertTrue(logged(otherClass.TAG, "onDestroy"));
        // Each lifecycle call must report its own name with success to FiveOnSet, in call order.
        assertEquals(List.of("onStart true", "onResume true", "onPause true", "onStop true", "onDestroy true"), results);
    }
}
