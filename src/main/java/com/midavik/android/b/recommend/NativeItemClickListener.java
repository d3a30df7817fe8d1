/*
 * Callback contract that passes the clicked view and its position to a handler.
 */
package com.midavik.android.b.recommend;

import android.view.View;

public interface NativeItemClickListener {

    /**
     * item点击回调，可处理item点击
     */
    void onItemClick(View view, int position);
}
