package com.dortefen.xxzl.common.kolkie;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * What a plugin may ask of the page that hosts it.
 */
public interface PageInterface {
    BridgeEngine getBridgeEngine();

    Fragment getFragment();

    void startActivityForResult(Intent intent, int requestCode, IActivityCallback callback);

    void startPage(String page);
}
