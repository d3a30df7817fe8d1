/*
 * Gives subclasses a two-slot screen: an action-bar slot and a content slot, both plain
 * FrameLayouts in a fixed layout. On creation it asks the subclass for a CreateBaseProduct and
 * places the views that product builds into the slots, so any View can serve as either part.
 */
package com.midavik.android.b.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.midavik.android.b.base.product.CreateBaseProduct;
import com.midavik.android.b.listener.CreateBase;
import com.midavik.android.m.R;

/**
 * 使用策略模式把 actionbar 和 content 都使用广义化的View接受以支持多种多样的View
 */
public abstract class BaseActivity extends FragmentActivity implements CreateBase {
    private FrameLayout base_actionbar_container;
    private FrameLayout base_content_container;
    private CreateBaseProduct createBaseProduct;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose lookups search it, and initView must run
        // before initData, which adds views to the slots it finds.
        setContentView(R.layout.activity_b_base);
        initView();
        initData();
    }

    private void initView() {
        base_actionbar_container = (FrameLayout) findViewById(R.id.base_actionbar_container);
        base_content_container = (FrameLayout) findViewById(R.id.base_content_container);
    }

    private void initData() {
        createBaseProduct = createBaseProduct();

        View but = createBaseProduct.createBaseActionBar();
        // A null action bar hides its slot, while the content view is added without such a check.
        if (but == null) {
            base_actionbar_container.setVisibility(View.GONE);
        } else {
            base_actionbar_container.setVisibility(View.VISIBLE);
            base_actionbar_container.addView(but);
        }

        View bcc = createBaseProduct.createBaseContent();
        base_content_container.addView(bcc);
    }
}
