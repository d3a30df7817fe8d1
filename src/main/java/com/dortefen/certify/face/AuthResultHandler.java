package com.dortefen.certify.face;

import androidx.fragment.app.Fragment;

/**
 * The buttons of a result page, named by class in its arguments and made with a no-arg
 * constructor.
 */
public abstract class AuthResultHandler {
    protected Fragment fragment;

    public void attach(Fragment fragment) {
        this.fragment = fragment;
    }

    public abstract void onTryAgain();

    public void onOtherAuth() {
    }

    public boolean onBackPressed() {
        return false;
    }
}
