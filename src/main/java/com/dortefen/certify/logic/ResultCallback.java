package com.dortefen.certify.logic;

import androidx.fragment.app.Fragment;

/**
 * The buttons of a result page, named by class in its arguments and made with a no-arg
 * constructor: next (the main button), cannot (the other way) and back.
 */
public abstract class ResultCallback {
    protected Fragment mFragment;

    public void attach(Fragment fragment) {
        mFragment = fragment;
    }

    public boolean onBackClick() {
        return false;
    }

    public abstract void onNextClick();

    public void onCannotClick() {
    }
}
