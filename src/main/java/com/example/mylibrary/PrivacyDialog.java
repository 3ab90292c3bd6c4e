/*
 * Title-less dialog that shows the dialog_privacy layout; the window feature has to be requested
 * before setContentView.
 */
package com.example.mylibrary;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

/**
 * 隐私协议弹窗，只能通过按钮关闭
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
    }
}
