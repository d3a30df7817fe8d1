/*
 * Content area that inflates a fixed layout and exposes that layout's FrameLayout container, into
 * which callers add their own content view.
 */
package com.midavik.android.b.base.product.content;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.midavik.android.m.R;

public class CreateNormalNetProduct extends CreateBaseContentProduct
{
    private FrameLayout content_normal_container;

    private View normalView;

    public CreateNormalNetProduct(Context context)
    {
        super(context);

        initView();
    }

    private void initView()
    {
        // The container comes from the layout the super constructor inflated.
        content_normal_container = (FrameLayout) view.findViewById(R.id.content_normal_container);
    }

    public void addContentNormalView(View contentNormalView)
    {
        // Each call appends another child; the FrameLayout stacks children and does not replace
        // earlier ones.
        content_normal_container.addView(contentNormalView);
    }

    @Override
    public int getContentRes()
    {
        return R.layout.content_normal_net;
    }
}
