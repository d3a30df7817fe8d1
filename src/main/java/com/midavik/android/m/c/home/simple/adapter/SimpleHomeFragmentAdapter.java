/*
 * Feeds a ViewPager2 with one NewSimpleJobListFragment per job category. The page count and each
 * page's category come from the list given to the constructor, which is kept by reference.
 */
package com.midavik.android.m.c.home.simple.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.midavik.android.m.c.home.simple.NewSimpleJobListFragment;
import com.midavik.android.m.c.home.simple.vo.SimpleJobCateItem;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_framework.base.RxFragment;

import java.util.ArrayList;
import java.util.List;

public class SimpleHomeFragmentAdapter extends FragmentStateAdapter {

    private String TAG = "SimpleHomeFragmentAdapter";
    /**
     * The empty list is replaced by the constructor argument, so later changes to the caller's
     * list change the page count.
     */
    private List<SimpleJobCateItem> simpleJobLabelVoList = new ArrayList<>();
    /**
     * Keyed by position; holds the last fragment handed out for each page.
     */
    private SparseArray<RxFragment> fragmentList = new SparseArray<>();

    public SimpleHomeFragmentAdapter(FragmentActivity fragmentActivity, List<SimpleJobCateItem> simpleJobLabelVos) {
        super(fragmentActivity);
        this.simpleJobLabelVoList = simpleJobLabelVos;
    }

    @Override
    public Fragment createFragment(int position) {

        // Fragments are tracked by position; a repeated request for a position builds a new
        // instance, which replaces the earlier one.
        RxFragment cacheFragment = fragmentList.get(position);
        // The cached entry is used only for logging. For example, if position 2 is requested
        // twice, the first instance's hash is logged and the second instance takes its place.
        if (null != cacheFragment) {
            Logger.d(TAG, "createFragment:replace:position" + position + "  " + cacheFragment.hashCode());
        }
        RxFragment fragment = new NewSimpleJobListFragment(simpleJobLabelVoList.get(position));
        fragmentList.put(position, fragment);
        return fragment;

    }

    @Override
    public int getItemCount() {
        // Positions index straight into the category list, so createFragment's position is always
        // below this size.
        return simpleJobLabelVoList.size();
    }
}
