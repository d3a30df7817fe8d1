/*
 * A ViewPager2 adapter that builds one fragment per tab item by creating the item's class by name
 * and giving it the item's arguments. Fragments are cached by position and reused on later
 * createFragment calls. Only clear() empties the cache, so replacing or adding items keeps the
 * fragments already made at their old positions. Every change to the items triggers a full
 * notifyDataSetChanged.
 */
package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPageApapter extends FragmentStateAdapter {

	public static class TabItem {
		public String title;
		public int iconId;
		public String className;
		public Bundle args;

		public TabItem(String title, String className) {
			this.title = title;
			this.className = className;
		}

		public TabItem(String title, int iconId, String className) {
			this.title = title;
			this.iconId = iconId;
			this.className = className;
		}
		
		
		public TabItem(String title, int iconId, String className, Bundle args) {
			this.title = title;
			this.iconId = iconId;
			this.className = className;
			this.args = args;
		}
	}

	private SparseArray<Fragment> cachedPages = new SparseArray<Fragment>();
	private List<TabItem> tabItems = new ArrayList<>();
	private Context mContext;
	public TabPageApapter(Context context, FragmentManager fm,
			Lifecycle lifecycle) {
		super(fm, lifecycle);
		mContext = context;
	}
	
	public void addTabItem(TabItem item) {
		tabItems.add(item);
		notifyDataSetChanged();
	}

	public void setTabItems(List<TabItem> tabItems) {
		// The given list is stored as is, so later changes to it are seen by the adapter; null is
		// replaced with an empty list.
		this.tabItems = tabItems;
		if (this.tabItems == null) {
			this.tabItems = new ArrayList<TabPageApapter.TabItem>();
		}
		notifyDataSetChanged();
	}
	
	public SparseArray<Fragment> getCachedPages() {
		return cachedPages;
	}

	public List<TabItem> getTabItems() {
		return tabItems;
	}

	@Override
	public Fragment createFragment(int position) {
		Fragment f = cachedPages.get(position);
		if (f != null)
			return f;

		TabItem tabItem = tabItems.get(position);
		// The fragment gets the item's Bundle, which is null for items made with the two- or
		// three-argument constructors.
		f = Fragment.instantiate(mContext, tabItem.className);
		f.setArguments(tabItem.args);
		cachedPages.put(position, f);
		return f;
	}

	@Override
	public int getItemCount() {
		return tabItems.size();
	}

	public String getTitle(int position) {
		return tabItems.get(position).title;
	}

	public void clear() {
		cachedPages.clear();
		tabItems.clear();
		notifyDataSetChanged();
	}

}
