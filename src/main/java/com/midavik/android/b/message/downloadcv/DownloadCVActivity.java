/*
 * Shows the downloaded CVs as four swipeable list pages, each with a tab button that jumps to its
 * page, and closes on back. Two main-thread event handlers act on these pages: one closes the
 * screen, and the other refreshes up to two pages whose lists a status change touched.
 */
package com.midavik.android.b.message.downloadcv;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.midavik.android.b.message.MessageResumeManagerPageAdapter;
import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.common.event.EventManager;
import com.midavik.android.m.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下载的简历：全部、待处理、可面试、不合适四个Tab；处理后刷新相关Tab
 */
public class DownloadCVActivity extends BaseAppUpdateActivity {

    /**
     * Kept as the concrete fragment type so refreshData can be called later; the pager gets a copy
     * typed as Fragment.
     */
    private final List<DownloadCVFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_downloadcv);
        fragments.add(DownloadCVFragment.newInstance(0));
        fragments.add(DownloadCVFragment.newInstance(2));
        fragments.add(DownloadCVFragment.newInstance(3));
        fragments.add(DownloadCVFragment.newInstance(4));
        final ViewPager viewPager = (ViewPager) findViewById(R.id.downloadcv_viewpager);
        // Keeps up to two pages on each side of the current one alive, so nearby pages keep their
        // state when swiped back to.
        viewPager.setOffscreenPageLimit(2);
        // A copy is needed because a List<DownloadCVFragment> is not a List<Fragment> in Java
        // generics.
        viewPager.setAdapter(new MessageResumeManagerPageAdapter(getSupportFragmentManager(), new ArrayList<Fragment>(fragments)));
        int[] tabs = {R.id.downloadcv_tab_all, R.id.downloadcv_tab_wait, R.id.downloadcv_tab_interview, R.id.downloadcv_tab_nosuit};
        for (int i = 0; i < tabs.length; i++) {
            // The loop variable is copied into a final local so the anonymous listener can capture
            // it; tab i selects page i.
            final int index = i;
            findViewById(tabs[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
        }
        findViewById(R.id.downloadcv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterRecommendEvent(EventManager.EnterRecommend event) {
        finish();
    }

    /**
     * type1、type2 是状态有变化的两个Tab（0 全部，1 待处理，2 可面试，3 不合适）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCVStatus(EventManager.UpdateDownloadCVStatus event) {
        // Each type is used directly as a position in fragments. Values below 1, or at or past the
        // list size, are ignored, and fragments not currently added are skipped. E.g. type1 1 and
        // type2 3 refresh the second and fourth pages, while a type of 0 refreshes nothing.
        for (int type : new int[]{event.type1, event.type2}) {
            if (type >= 1 && type < fragments.size() && fragments.get(type).isAdded()) {
                fragments.get(type).refreshData();
            }
        }
    }
}
