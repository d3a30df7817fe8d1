/*
 * Supplies the attention screen's pages to a ViewPager from a list of fragments given at
 * construction. getItem returns the list entry at the same position.
 */
package com.midavik.android.m.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageAttentionPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> attentionFragmentList = new ArrayList<Fragment>();

    public MessageAttentionPageAdapter(FragmentManager fm,
            List<Fragment> attentionFragmentList) {
        super(fm);
        this.attentionFragmentList = attentionFragmentList;
    }

    @Override
    public Fragment getItem(int position) {

        return attentionFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The count is fixed at three whatever the list's length, so the list must hold at least
        // three fragments or getItem throws IndexOutOfBoundsException.
        return 3;
    }

}
