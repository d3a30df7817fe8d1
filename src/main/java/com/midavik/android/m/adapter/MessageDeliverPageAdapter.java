/*
 * Serves a caller-supplied list of fragments as the pages of a view pager, where page i is the
 * fragment at index i.
 */
package com.midavik.android.m.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageDeliverPageAdapter extends FragmentPagerAdapter {
	private List<Fragment> deliverFragmentList = new ArrayList<Fragment>();

	public MessageDeliverPageAdapter(FragmentManager fm,
			List<Fragment> deliverFragmentList) {
		super(fm);
		this.deliverFragmentList = deliverFragmentList;
	}

	// 在不同的状态下绑定不同的fragment
	@Override
	public Fragment getItem(int position) {
		return deliverFragmentList.get(position);
	}

	@Override
	public int getCount() {
		// The count is fixed at 4, so the list must hold at least four fragments or getItem throws
		// IndexOutOfBoundsException.
		return 4;
	}

}
