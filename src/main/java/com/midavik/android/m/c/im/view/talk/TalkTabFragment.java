/*
 * Hosts the message tab as a ViewPager2 of three conversation-list pages, with a TabLayout above
 * it. onCreateView inflates the layout and gives the pager a FragmentStateAdapter whose page count
 * comes from titles. It then attaches a TabLayoutMediator that labels each tab from the same
 * array, so the array's order must match the positions chosen in createFragment.
 */
package com.midavik.android.m.c.im.view.talk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.midavik.android.m.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dortefen.client_framework.base.RxFragment;

/**
 * 消息 tab：全部（quanbu）、新招呼（xinzhaohu）、沟通中（goutongzhong）三个会话列表
 */
public class TalkTabFragment extends RxFragment {

    /**
     * Tab labels by position, whose length is also the page count; a fourth title without a
     * matching branch in createFragment would add another TalkListFragment page.
     */
    private final String[] titles = new String[]{"全部", "新招呼", "沟通中"};

    public static TalkTabFragment createInstance() {
        return new TalkTabFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_talk_tab, container, false);
        TabLayout tabLayout = rootView.findViewById(R.id.talk_tab_layout);
        ViewPager2 viewPager = rootView.findViewById(R.id.talk_view_pager);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Position 0, and any position other than 1 or 2, falls through to the full list.
                if (position == 1) {
                    return NewTalkListFragment.createInstance();
                } else if (position == 2) {
                    return ChattingTalkListFragment.createInstance();
                }
                return TalkListFragment.createInstance();
            }

            @Override
            public int getItemCount() {
                return titles.length;
            }
        });
        // attach() must run after setAdapter, because the mediator builds its tabs from the
        // adapter's item count and needs an adapter to be present.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(titles[position])).attach();
        return rootView;
    }
}
