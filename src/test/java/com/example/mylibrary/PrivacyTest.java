/*
 * Robolectric tests of the Privacy singleton's consent flow: the first-run dialog, agreeing and
 * refusing, the read-only floating button and dragging it, the links to the agreement and policy
 * screens, the contact line, and the exit confirmation. The answer is stored through SPUtil under
 * sp_privacy. Each test starts with no stored answer, so its first showDialog shows the dialog.
 */
package com.example.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Privacy privacy = Privacy.getInstance();
    /**
     * Counts enter calls: agreeing must enter exactly once and refusal never.
     */
    private int entered;

    private Dialog showFirstRun() {
        privacy.showDialog(activity, true, () -> entered++);
        return ShadowDialog.getLatestDialog();
    }

    /** The stored consent, or null when none is stored. */
    private Object stored() {
        // A stored value reads the same under both defaults; differing reads mean the key is
        // absent, giving null.
        Object consent = SPUtil.get(activity, "sp_privacy", true);
        return consent.equals(SPUtil.get(activity, "sp_privacy", false)) ? consent : null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void agreeingStoresConsentAndEntersThenLaterRunsEnterDirectly() {
        Dialog dialog = showFirstRun();
        assertTrue(dialog.isShowing());
        assertEquals(0, entered);
        dialog.findViewById(R.id.btn_enter).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(true, stored());
        assertEquals(1, entered);

        // With consent stored, showDialog calls enter at once and opens no new dialog, so the
        // latest dialog is still the first one.
        privacy.showDialog(activity, true, () -> entered++);
        assertEquals(2, entered);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void exitStoresRefusalAndFinishes() {
        Dialog dialog = showFirstRun();
        dialog.findViewById(R.id.btn_exit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(false, stored());
        assertEquals(0, entered);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void readOnlyButtonShowsTheDialogWithoutExit() {
        // false asks for read-only mode: a DragFloatActionButton is added instead of a dialog, and
        // the callback may be null.
        privacy.showDialog(activity, false, null);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View button = content.getChildAt(0);
        assertTrue(button instanceof DragFloatActionButton);
        assertNull(ShadowDialog.getLatestDialog());

        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // In read-only mode exit is hidden and the enter button reads privacy_read; closing it
        // stores nothing and keeps the activity open.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_exit).getVisibility());
        assertEquals(activity.getString(R.string.privacy_read), text(dialog, R.id.btn_enter));
        dialog.findViewById(R.id.btn_enter).performClick();
        assertFalse(dialog.isShowing());
        assertNull(stored());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void draggingTheFloatingButtonMovesItWithoutAClick() {
        privacy.showDialog(activity, false, null);
        // Idling lets layout run, so getLeft and getTop give the button's real position.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View button = content.getChildAt(0);
        float x = button.getLeft() + 10;
        float y = button.getTop() + 10;
        touch(content, MotionEvent.ACTION_DOWN, x, y);
        // Twenty 5 px moves add up to 100 px of translationY and pass the touch slop, so the UP
        // becomes a cancel and no dialog opens.
        for (int step = 5; step <= 100; step += 5) {
            touch(content, MotionEvent.ACTION_MOVE, x, y + step);
        }
        touch(content, MotionEvent.ACTION_UP, x, y + 100);
        assertEquals(100f, button.getTranslationY(), 0f);
        assertNull(ShadowDialog.getLatestDialog());

        // A tap with no movement leaves isDrag false, so the click reaches the listener and the
        // dialog opens.
        touch(content, MotionEvent.ACTION_DOWN, x, y + 100);
        touch(content, MotionEvent.ACTION_UP, x, y + 100);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void touch(ViewGroup parent, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Dispatched to the parent so hit-testing finds the button at its translated place; idling
        // runs the click that View posts on release.
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen that the link starts and gives back the text it shows. */
    private String follow(Dialog dialog, int link, Class<? extends Activity> screen) {
        // Robolectric only records the Intent, so the screen is built from it afterwards to read
        // its TextView.
        dialog.findViewById(link).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ViewGroup content = Robolectric.buildActivity(screen, intent).setup().get().findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void linksOpenTheAgreementAndThePolicyWithTheContactLine() {
        // Set before the dialog opens, so PrivacyPolicyActivity reads it when created.
        privacy.setContactsText("game@example.com");
        Dialog dialog = showFirstRun();
        assertEquals(activity.getString(R.string.user_info_text), follow(dialog, R.id.tv_user_info, UserInfoActivity.class));
        assertEquals(activity.getString(R.string.privacy_policy_text) + "\n" + privacy.getContactsText(),
                follow(dialog, R.id.tv_privacy_info, PrivacyPolicyActivity.class));
    }

    @Test
    public void contactsTextIsEmptyForNullOrEmpty() {
        privacy.setContactsText("game@example.com");
        // endsWith, not equals: the getter may put text before the contact.
        assertTrue(privacy.getContactsText().endsWith("game@example.com"));
        privacy.setContactsText(null);
        // Both null and empty input read back as an empty string, never null.
        assertEquals("", privacy.getContactsText());
        privacy.setContactsText("");
        assertEquals("", privacy.getContactsText());
    }

    @Test
    public void exitConfirmationOkStoresRefusalAndFinishes() {
        Dialog dialog = showFirstRun();
        // setDialog opens the exit confirmation; its positive button stores refusal, closes the
        // consent dialog and finishes the activity.
        privacy.setDialog();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog button clicks and dismissal go through the main looper, so it must be idled
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(false, stored());
        assertTrue(activity.isFinishing());
    }
}
