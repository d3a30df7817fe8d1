/*
 * Serves the given fragments to a ViewPager by position, taking the page count from the list's
 * size.
 */
package com.midavik.android.b.message;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewChooseCommunicateJobPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> communicateJobFragmentList = new ArrayList<>();

    public NewChooseCommunicateJobPageAdapter(FragmentManager fm, List<Fragment> communicateJobFragmentList) {
        super(fm);
        this.communicateJobFragmentList = communicateJobFragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return communicateJobFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The count follows the list, so the number of pages changes when a different list is
        // passed in.
        return communicateJobFragmentList.size();
    }

}
