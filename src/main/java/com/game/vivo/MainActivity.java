/*
 * Launcher activity that opens the privacy dialog on creation and calls middleClass.init with this
 * activity as both context and activity, only when Privacy calls enter. onStart through onDestroy,
 * and the back key, are passed to middleClass with one shared MiddleOnCallBack. That callback
 * finishes the activity when exit is confirmed and logs every other result.
 */
package com.game.vivo;

import android.app.Activity;
import android.os.Bundle;

import com.example.mylibrary.EnterCallback;
import com.example.mylibrary.Privacy;

import a.b.c.MiddleOnCallBack;
import a.b.c.middleClass;
import gd.dbg;

/**
 * 启动页：同意隐私协议后初始化 SDK，并把生命周期转给 middleClass
 */
public class MainActivity extends Activity {

    /**
     * Shared by every forwarded call; ExitGame(true) finishes this activity, which
     * MainActivityTest checks after onBackPressed.
     */
    private final MiddleOnCallBack middleOnCallBack = new MiddleOnCallBack() {
        @Override
        public void ExitGame(boolean isExit) {
            if (isExit) {
                finish();
            }
        }

        @Override
        public void FiveOnSet(String name, boolean isSuccess) {
            dbg.d(name + " " + isSuccess, 1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Privacy.getInstance().showDialog(this, true, new EnterCallback() {
            @Override
            public void enter() {
                // onStart and onResume still reach middleClass before consent, because only init
                // waits for this callback.
                middleClass.getInstance().init(MainActivity.this, MainActivity.this, true, true);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        middleClass.getInstance().onStart(middleOnCallBack);
    }

    @Override
    protected void onResume() {
        super.onResume();
        middleClass.getInstance().onResume(this, middleOnCallBack);
    }

    @Override
    protected void onPause() {
        super.onPause();
        middleClass.getInstance().onPause(this, middleOnCallBack);
    }

    @Override
    protected void onStop() {
        super.onStop();
        middleClass.getInstance().onStop(this, middleOnCallBack);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        middleClass.getInstance().onDestroy(middleOnCallBack);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so back closes the activity only through
        // ExitGame(true).
        middleClass.getInstance().otherExit(middleOnCallBack);
    }
}
