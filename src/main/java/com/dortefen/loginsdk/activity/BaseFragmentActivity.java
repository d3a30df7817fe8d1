/*
 * Base activity for login screens. It closes itself after a successful exit-login event and hides
 * the soft keyboard when a touch is released. The callback is registered in onCreate and removed
 * in onDestroy, so the global registry holds it only while the activity lives.
 */
package com.dortefen.loginsdk.activity;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.dortefen.loginsdk.internal.LoginEventCallback;
import com.dortefen.loginsdk.internal.LoginEventRegistry;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.hrg.utils.AndroidUtils;

public class BaseFragmentActivity extends AppCompatActivity {

    private LoginEventCallback mExitLoginCallback = new LoginEventCallback() {
        @Override
        public void onExitLogin(boolean success, String usedLoginMode, PassportCommonBean commonBean) {
            // The isFinishing check skips a second finish when the activity is already closing.
            if (success && !isFinishing()) {
                BaseFragmentActivity.this.finish();
            }
        }
    };

    protected void hideSoftInput() {
        AndroidUtils.hideSoftKeyboard(BaseFragmentActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginEventRegistry.register(mExitLoginCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginEventRegistry.unregister(mExitLoginCallback);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onTouchEvent only receives touches that no child view consumed. So lifting a finger on
        // blank space hides the keyboard, and the event still goes on to the superclass.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            hideSoftInput();
        }
        return super.onTouchEvent(event);
    }
}
