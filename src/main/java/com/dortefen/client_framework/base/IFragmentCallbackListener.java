/*
 * Lets a host activity receive Intent data from its fragments.
 */
package com.dortefen.client_framework.base;

import android.content.Intent;

public interface IFragmentCallbackListener {
    public void onFragmentCallback(Intent data);
}
