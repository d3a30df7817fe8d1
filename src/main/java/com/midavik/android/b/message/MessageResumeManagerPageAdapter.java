/*
 * Serves prebuilt fragments from the given list to a ViewPager by position.
 */
package com.midavik.android.b.message;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageResumeManagerPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> resumeManagerList = new ArrayList<>();

    public MessageResumeManagerPageAdapter(FragmentManager fm, List<Fragment> resumeManagerList) {
        super(fm);
        this.resumeManagerList = resumeManagerList;
    }

    @Override
    public Fragment getItem(int position) {
        return resumeManagerList.get(position);
    }

    @Override
    public int getCount() {
        // The page count is fixed at 4 and does not depend on the list's size, so the list must
        // hold at least four fragments.
        return 4;
    }
}
