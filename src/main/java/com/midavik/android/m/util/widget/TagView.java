package com.midavik.android.m.util.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.midavik.android.common.widget.NewTagView;

/**
 * Flow of tags laid out row by row; the layout and the click listener are NewTagView's.
 */
public abstract class TagView<T> extends NewTagView<T> {

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
