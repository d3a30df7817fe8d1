/*
 * Supplies a ViewPager2 with one HomeJobListFragment per label item in the list, so the page count
 * equals the list size. createFragment builds pages on demand and records each one in a
 * position-keyed SparseArray. getCurrentFragment looks a live page up in the parent fragment's
 * child FragmentManager rather than in that array.
 */
package com.midavik.android.m.c.home.adapter

import android.util.SparseArray

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.midavik.android.m.c.home.beans.HomeJobLabelItem
import com.midavik.android.m.c.home.fragment.AbsHomeListFragment
import com.midavik.android.m.c.home.fragment.HomeJobListFragment
import com.dortefen.hrg.utils.log.Logger

class JobHomeFragmentStateAdapter(fragment: Fragment, private val list: List<HomeJobLabelItem>) :
    FragmentStateAdapter(fragment) {

    companion object {
        private const val TAG = "janedoe:JobHomeFragmentStateAdapter"
    }

    private val parentFragment = fragment
    private val fragmentList = SparseArray<AbsHomeListFragment>()

    /**
     * Fragments are tracked per position; a repeated request for the same position builds a new
     * HomeJobListFragment, which replaces the earlier instance.
     */
    override fun createFragment(i: Int): Fragment {
        com.dortefen.hrg.utils.log.Logger.d(TAG, "JobHomeFragmentStateAdapter createFragment() called with: i = $i")
        if (fragmentList[i] != null) {
            com.dortefen.hrg.utils.log.Logger.d(TAG, "createFragment:replace:position$i  ${fragmentList[i].hashCode()}")
        }
        // The page receives both its label item and its position, so a list with N items produces
        // pages 0 to N-1.
        val fragment: AbsHomeListFragment = HomeJobListFragment.getInstance(list[i],i)
        fragmentList.put(i, fragment)
        return fragment
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun getCurrentFragment(position: Int): AbsHomeListFragment? {
      // FragmentStateAdapter tags each page "f" plus its item id, and getItemId is not overridden
      // here, so the id equals the position and position 2 finds tag "f2". The result is null when
      // that page is not currently held by the manager.
      return  parentFragment.childFragmentManager.findFragmentByTag("f$position") as AbsHomeListFragment?
    }
}
