/*
 * Routes clicks from the view that VideoAdActivity_ViewBinding attaches it to into the activity's
 * onClick, and the debouncing base class drops repeat clicks that arrive in quick succession.
 */
package com.midavik.android.common.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VideoAdActivityBindingClickListener extends DebouncingOnClickListener {
    final VideoAdActivity_ViewBinding binding;
    final VideoAdActivity target;

     VideoAdActivityBindingClickListener(VideoAdActivity_ViewBinding binding, VideoAdActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onClick(view);
    }
}
