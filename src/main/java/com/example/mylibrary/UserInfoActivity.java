/*
 * Shows the user agreement string in a TextView created in code and set as the whole content view,
 * with no layout file.
 */
package com.example.mylibrary;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 用户协议
 */
public class UserInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(R.string.user_info_text);
        setContentView(textView);
    }
}
