/*
 * A single-method callback contract: its implementer builds and returns the content View.
 */
package com.midavik.android.b.listener;

import android.view.View;

public interface CreateBaseContent {
    View createBaseContent();
}
