/* Stand-in for Weex's (old API, not served) BounceRecyclerView: a frame around the list it scrolls. */
package com.taobao.weex.ui.view.refresh.wrapper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

public class BounceRecyclerView extends FrameLayout {
    private final RecyclerView innerView;

    public BounceRecyclerView(Context context) {
        super(context);
        innerView = new RecyclerView(context);
        addView(innerView);
    }

    public RecyclerView getInnerView() {
        return innerView;
    }
}
