/*
 * End-to-end check of MainActivity over two launches. The consent dialog comes first; agreeing
 * stores sp_privacy and runs init, and back finishes the activity. A second launch skips the
 * dialog. The age badge, an ImageView as the content's only child, shows that middleClass.init
 * ran.
 */
package com.game.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.mylibrary.R;
import com.example.mylibrary.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static boolean showsAgeBadge(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // True only for a single ImageView child; any other view in the content frame makes it
        // false.
        return content.getChildCount() == 1 && content.getChildAt(0) instanceof ImageView;
    }

    @Test
    public void consentStartsTheSdkBackExitsAndTheNextLaunchGoesStraightIn() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(showsAgeBadge(first));

        dialog.findViewById(R.id.btn_enter).performClick();
        assertEquals(true, SPUtil.get(first, "sp_privacy", false));
        assertTrue(showsAgeBadge(first));
        first.onBackPressed();
        // Back finishes through middleClass and the ExitGame callback, not through the default
        // back handling.
        assertTrue(first.isFinishing());

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The latest dialog is still the first one, which shows the second launch opened none.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(showsAgeBadge(second));
    }
}
