/*
 * Hosts two pages of resume point records in a ViewPager, consume first and gain second. Tapping
 * ll_consume shows page 0 and any other tab shows page 1. Each page switch is reported to a
 * separate listener, which is also told about page 0 by hand at start.
 */
package com.midavik.android.b.resumepoint.detail;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.m.R;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 简历点明细：消耗记录、获取记录两页
 */
public class ResumePointDetailActivity extends BaseAppUpdateActivity {

    ViewPager viewpager;
    View viewConsume, viewGet;
    LinearLayout llConsume, llGet;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_resumepoint_detail);
        unbinder = ButterKnife.bind(this);
        List<ResumePointDetailFragmentItem> fragments = new ArrayList<>();
        // Index 0 holds the item built with true and index 1 the one built with false; onClick
        // relies on this order.
        fragments.add(new ResumePointDetailFragmentItem(true));
        fragments.add(new ResumePointDetailFragmentItem(false));
        viewpager.setAdapter(new ResumePointDetailFragmentAdapter(getSupportFragmentManager(), fragments));
        ResumePointDetailPageChangeListener pageChangeListener = new ResumePointDetailPageChangeListener(this);
        viewpager.addOnPageChangeListener(pageChangeListener);
        // ViewPager does not report the initial page to a newly added listener, so page 0 is
        // announced here to set the first state.
        pageChangeListener.onPageSelected(0);
        findViewById(R.id.resumepoint_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void onClick(View view) {
        // Any id other than ll_consume, including ll_get, selects page 1.
        viewpager.setCurrentItem(view.getId() == R.id.ll_consume ? 0 : 1);
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super drops the binding's references to the views.
        unbinder.unbind();
        super.onDestroy();
    }
}
