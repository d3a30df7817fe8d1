/*
 * Serves a fixed list of detail fragments to a pager and titles its pages "consumption records"
 * and "obtained records".
 */
package com.midavik.android.b.resumepoint.detail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ResumePointDetailFragmentAdapter extends FragmentPagerAdapter {

    private List<ResumePointDetailFragmentItem> mFragments;
    private List<String> mTitles = new ArrayList<>();

    public ResumePointDetailFragmentAdapter(FragmentManager fm,
					    List<ResumePointDetailFragmentItem> mFragments) {
	super(fm);
	this.mFragments = mFragments;
	mTitles.add("消耗记录");
	mTitles.add("获取记录");
    }

    @Override
    public Fragment getItem(int position) {
	return mFragments.get(position);
    }

    @Override
    public int getCount() {
	return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
	// Only two titles exist, so the fragment list is expected to hold exactly two pages, with the
	// consume page first.
	return mTitles.get(position);
    }
}
