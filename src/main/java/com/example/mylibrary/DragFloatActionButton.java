/*
 * A Button that the finger can drag, whose click still fires for plain taps. showFloatingButton
 * adds it over an activity's content at the right edge, vertically centred. onTouchEvent moves it
 * by the raw delta between events and marks a drag once the finger is more than the touch slop
 * from the press point.
 */
package com.example.mylibrary;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * 可拖动的悬浮按钮；拖动时不触发点击
 */
public class DragFloatActionButton extends Button {
    /**
     * Screen (raw) coordinates, which stay stable while translation moves the view; lastX/lastY
     * hold the previous event's position.
     */
    private float downX, downY, lastX, lastY;
    private boolean isDrag;

    public DragFloatActionButton(Context context) {
        super(context);
    }

    public static void showFloatingButton(Activity activity, View.OnClickListener listener) {
        DragFloatActionButton button = new DragFloatActionButton(activity);
        button.setText(R.string.privacy_button);
        button.setOnClickListener(listener);
        activity.addContentView(button, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(getTranslationX() + x - lastX);
                setTranslationY(getTranslationY() + y - lastY);
                // |= keeps the drag flag set even if the finger later comes back within the slop.
                isDrag |= Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                break;
            case MotionEvent.ACTION_UP:
                if (isDrag) {
                    // The action is rewritten before super runs, so Button treats the release as a
                    // cancel and never calls the OnClickListener.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        // Saved after every event, DOWN included, so the first MOVE measures from the press point.
        lastX = x;
        lastY = y;
        return super.onTouchEvent(event);
    }
}
