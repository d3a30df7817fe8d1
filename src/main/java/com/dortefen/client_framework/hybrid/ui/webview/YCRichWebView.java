/*
 * Subclasses RichWebView without adding behaviour; each constructor passes its arguments straight
 * to the parent, so the view can be created in code or inflated from layout XML.
 */
package com.dortefen.client_framework.hybrid.ui.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.dortefen.hrg.hybrid.core.RichWebView;

public class YCRichWebView extends RichWebView {
    public YCRichWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YCRichWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YCRichWebView(Context context) {
        super(context);
    }
}
