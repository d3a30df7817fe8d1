/*
 * Records each child's height after every layout pass, keyed by adapter position.
 * computeVerticalScrollOffset adds up the recorded heights of the rows above the first visible
 * one, plus how far that row is scrolled past the top.
 */
package com.dortefen.bangbang.uicomponents.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * LinearLayoutManager whose vertical scroll offset is exact for rows of different heights: the
 * heights of the rows laid out so far are remembered.
 */
public class OffsetLinearLayoutManager extends LinearLayoutManager {

    /**
     * Entries are overwritten per position and never cleared.
     */
    private final Map<Integer, Integer> heights = new HashMap<>();

    public OffsetLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            heights.put(getPosition(child), child.getHeight());
        }
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        int first = findFirstVisibleItemPosition();
        View firstView = findViewByPosition(first);
        if (firstView == null) {
            return 0;
        }
        // Example: rows 0 and 1 recorded at 100 and 60 px, and first visible row 2 with top at
        // -25, give 25 + 100 + 60 = 185. Rows never laid out count as 0.
        int offset = -firstView.getTop();
        for (int i = 0; i < first; i++) {
            Integer height = heights.get(i);
            offset += height == null ? 0 : height;
        }
        return offset;
    }
}
