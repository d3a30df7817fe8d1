/*
 * Supplies fragments to a FragmentPagerAdapter by caching each one in a list indexed by position
 * and asking the subclass to create one only when that slot is empty. A constructor flag decides
 * whether pages leaving the pager go through the superclass's destroy step or are left in place.
 */
package com.dortefen.wand.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * desc 类似BaseRecyclerAdapter
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    protected final List<Fragment> list = new ArrayList<>();

    /**
     * When false, destroyItem skips the superclass call, so FragmentPagerAdapter never detaches
     * the fragment and it keeps its view while off screen.
     */
    private final boolean destroy;

    /**
     * Passing true gives the same behaviour as the single-argument constructor.
     */
    public BaseFragmentPagerAdapter(FragmentManager fm, boolean destroy) {
        super(fm);
        this.destroy = destroy;
    }

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        this(fm, true);
    }

    @Override
    public Fragment getItem(int position) {
        // Reuses the cached fragment; creates one only when none is stored. Positions beyond the
        // list size are padded with empty slots first.
        Fragment fragment = position < list.size() ? list.get(position) : null;
        if (fragment == null) {
            fragment = createItem(position);
            while (list.size() <= position) {
                list.add(null);
            }
            list.set(position, fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (destroy) {
            super.destroyItem(container, position, object);
        }
    }

    /**
     * 创建Item
     */
    protected abstract Fragment createItem(int position);


}
