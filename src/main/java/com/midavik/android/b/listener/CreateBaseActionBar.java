/*
 * A single-method callback contract: its implementer builds and returns the action bar View.
 */
package com.midavik.android.b.listener;

import android.view.View;

public interface CreateBaseActionBar {
    View createBaseActionBar();
}
