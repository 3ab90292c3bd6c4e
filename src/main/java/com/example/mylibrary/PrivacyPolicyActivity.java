/*
 * Shows the policy text in a TextView built in code and appends the contact line from Privacy on a
 * new line. The tests show getContactsText returns an empty string rather than null.
 */
package com.example.mylibrary;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 隐私政策，附带 Privacy.setContactsText 设置的联系方式
 */
public class PrivacyPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(R.string.privacy_policy_text);
        String contactsText = Privacy.getInstance().getContactsText();
        if (contactsText != null) {
            textView.append("\n" + contactsText);
        }
        setContentView(textView);
    }
}
