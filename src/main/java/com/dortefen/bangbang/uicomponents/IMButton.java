/*
 * Button subclass that only passes each constructor on to AppCompatButton, so it behaves exactly
 * like its parent.
 */
package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatButton;

/**
 * 组件库的AppCompatButton
 */
public class IMButton extends AppCompatButton {

    public IMButton(Context context) {
        super(context);
    }

    public IMButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
