/*
 * Shows a privacy-consent dialog and lets the app go on only after the user accepts, remembering
 * the choice through SPUtil. showDialog reads the saved flag. In dialog mode it either calls the
 * callback at once or shows the consent dialog. Otherwise it adds a floating button that reopens
 * the same dialog read-only. showPrivacy builds the dialog, sizes it by screen orientation and
 * links to the two agreement screens. Accepting saves true and calls enter; exiting saves false
 * and finishes the activity. The activity and dialog fields are shared by these methods and
 * setDialog.
 */
package com.example.mylibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class Privacy {
    private static Privacy instance;
    private Activity mActivity;
    /**
     * Preference key for whether the user accepted; a missing value reads as false, so the dialog
     * shows.
     */
    private String SP_PRIVACY = "sp_privacy";
    private String contactsText;
    private boolean isCheckPrivacy = false;
    PrivacyDialog dialog;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static Privacy getInstance() {
        if (instance == null) {
            instance = new Privacy();
        }

        return instance;
    }

    public void showDialog(Activity activity, final boolean isDialog, final EnterCallback callback) {
        mActivity = activity;
        // Reading the flag on every call means acceptance from an earlier run skips the dialog.
        isCheckPrivacy = (boolean) SPUtil.get(mActivity, SP_PRIVACY, false);
        if (isDialog) {
            if (!isCheckPrivacy) {
                showPrivacy(isDialog, callback);
            } else {
                callback.enter();
            }
        } else {
            // 悬浮按钮，点击后以只读方式展示隐私协议
            DragFloatActionButton.showFloatingButton(activity, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // False hides the exit button, and the callback is only called when isShowNo
                    // is true, so the null here is never used.
                    showPrivacy(isDialog, null);
                }
            });
        }
    }

    private void showPrivacy(final boolean isShowNo, final EnterCallback callback) {
        dialog = new PrivacyDialog(mActivity );
        TextView tv_privacy_tips = dialog.findViewById(R.id.tv_privacy_tips);
        TextView btn_exit = dialog.findViewById(R.id.btn_exit);
        TextView btn_enter = dialog.findViewById(R.id.btn_enter);
        TextView tv_user_info = dialog.findViewById(R.id.tv_user_info);
        TextView tv_privacy_info = dialog.findViewById(R.id.tv_privacy_info);
        dialog.show();

        // 屏幕宽高
        Display defaultDisplay = mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        if(!isShowNo){
            btn_exit.setVisibility(View.GONE);
            btn_enter.setText(R.string.privacy_read);
        }

        // 用户协议
        tv_user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, UserInfoActivity.class);
                mActivity.startActivity(intent);
            }
        });

        // 隐私协议
        tv_privacy_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PrivacyPolicyActivity.class);
                mActivity.startActivity(intent);
            }
        });

        //=====================横屏适配======================
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            Window window = dialog.getWindow();

            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.height = WindowManager.LayoutParams.FILL_PARENT;
            lp.x = WindowManager.LayoutParams.FILL_PARENT;
            lp.y = 250;

            window.setAttributes(lp);

            // For example, a 1920 px wide landscape display gives (int)(1920 * 0.62) = 1190 px; a
            // 1080 px portrait display gives 864 px.
            params.width = (int) (defaultDisplay.getWidth() * 0.62d);
        } else {
            // 竖屏
            params.width = (int) (defaultDisplay.getWidth() * 0.8d);
        }
        params.gravity = Gravity.CENTER_VERTICAL;
        dialog.getWindow().setAttributes(params);


        // 退出按钮
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Storing false makes the dialog appear again on the next launch.
                SPUtil.put(mActivity, SP_PRIVACY, false);
                mActivity.finish();
            }
        });

        // 确认按钮
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // In read-only mode, confirming only closes the dialog and saves nothing.
                if (isShowNo)
                {
                    SPUtil.put(mActivity, SP_PRIVACY, true);
                    callback.enter();
                }
            }
        });
    }

    public void setContactsText(String text) {
        // Null or empty input gives an empty string rather than the bare prefix; before any call
        // the getter returns null.
        if (text != null && text.length() > 0) {
            contactsText = "如有建议或意见，邮箱联系我们：" + text;
        } else {
            contactsText = "";
        }
    }

    public String getContactsText() {
        return contactsText;
    }



    /**
     * Confirming dismisses the consent dialog held in the dialog field, so this expects
     * showPrivacy to have run first; cancel closes only this alert.
     */
    public void setDialog(){
        new AlertDialog.Builder(mActivity).setTitle("是否退出游戏")
                .setMessage("因不同意隐私协议，游戏将会退出")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() { // 设置确定按钮
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialog.dismiss();
                        SPUtil.put(mActivity, SP_PRIVACY, false);
                        mActivity.finish();
                    }

                }).setNegativeButton("取消", null).show();
    }
}
