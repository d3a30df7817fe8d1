/*
 * Applies a text appearance to a TextView, setting the text size in sp and the height; null fields
 * leave the view unchanged.
 */
package com.midavik.android.m.common.view.album.view.style

import android.util.TypedValue
import android.widget.TextView

/**
 * 属性
 */
internal fun TextView?.setupByAppearance(
    appearance: WubaTextViewAppearance?
) {
    if (this == null) return
    if (appearance == null) return
    appearance.textSizeSp?.let {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, it)
    }

    // Height is applied only when the view already has layoutParams; reassigning them makes the
    // change take effect.
    if (appearance.height != null) {
        val params = layoutParams
        if (params != null) {
            appearance.height?.let { params.height = it }
            layoutParams = params
        }
    }

}
