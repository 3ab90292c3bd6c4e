/*
 * Renders the launched MainActivity and its consent dialog to PNG files under target/screenshots,
 * and prints each text in the dialog to stdout. NATIVE graphics mode makes Canvas drawing produce
 * real pixels.
 */
package com.game.vivo;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app under Robolectric: `mvn -q test -Dtest=Launch`. Not one of the tests. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Relies on onCreate having shown the consent dialog, so the latest dialog is that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        draw(activity.getWindow().getDecorView(), "activity");
        draw(dialog.getWindow().getDecorView(), "consent-dialog");
        printTexts(dialog.getWindow().getDecorView());
    }

    private static void draw(View view, String name) throws IOException {
        // Sized from the laid-out view; a zero width or height would make createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        // Creates the screenshots folder on the first run; if it already exists, mkdirs just
        // returns false.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file.getAbsolutePath());
    }

    /**
     * Depth-first walk that prints each TextView, Buttons included, and does not descend into it.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
