/*
 * Draws a copy of the current section header over the top of the list after the rows are drawn.
 * dispatchDraw finds the nearest header at or above the first visible row. It rebuilds and
 * measures that header view only when the section changes. It shifts the header up when the next
 * row is itself a header, so the new one appears to push the old one away. pinnedPosition caches
 * the last drawn section and is reset on every data change. Only adapters implementing
 * PinnedSectionListAdapter get a pinned header.
 */
package com.dortefen.bangbang.uicomponents.custom.lettersortlist;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose current section header stays pinned at the top while its rows scroll.
 */
public class IMLetterSortListView extends ListView {

    /**
     * Tells which view types are section headers.
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * Passed back to the adapter as convertView when the section changes; pinnedPosition -1 means
     * nothing is cached.
     */
    private View pinnedView;
    private int pinnedPosition = -1;

    public IMLetterSortListView(Context context) {
        super(context);
    }

    public IMLetterSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMLetterSortListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void handleDataChanged() {
        super.handleDataChanged();
        // Forces the header to be rebuilt on the next draw, since the same position may now hold
        // another header.
        pinnedPosition = -1;
    }

    /**
     * Walks back from fromPosition, clamped to the last item, and returns the first header found
     * or -1. Example: with headers at 0 and 5, fromPosition 7 gives 5 and fromPosition 4 gives 0.
     */
    private int findSectionPosition(PinnedSectionListAdapter adapter, int fromPosition) {
        for (int i = Math.min(fromPosition, adapter.getCount() - 1); i >= 0; i--) {
            if (adapter.isItemViewTypePinned(adapter.getItemViewType(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter listAdapter = getAdapter();
        if (!(listAdapter instanceof PinnedSectionListAdapter) || getChildCount() == 0) {
            return;
        }
        PinnedSectionListAdapter adapter = (PinnedSectionListAdapter) listAdapter;
        // Subtracting the ListView header views turns this into an adapter position. While such a
        // header view is still at the top, the value is negative and nothing is pinned.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (first < 0) {
            return;
        }
        int section = findSectionPosition(adapter, first);
        if (section < 0) {
            return;
        }
        if (section != pinnedPosition || pinnedView == null) {
            pinnedView = adapter.getView(section, pinnedView, this);
            // The width is the list width minus horizontal padding, fixed exactly. The height is
            // unspecified, so the header takes its natural height.
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            pinnedView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            pinnedPosition = section;
        }
        // The next header pushes the pinned one up as it arrives.
        int offset = 0;
        // Child 1 is the row below the first visible one, which is adapter position first + 1.
        View next = getChildAt(1);
        int nextPosition = first + 1;
        if (next != null && nextPosition < adapter.getCount()
                && adapter.isItemViewTypePinned(adapter.getItemViewType(nextPosition))) {
            // Example: with a 40 px header and the next header's top at 25, the offset is -15, so
            // the pinned copy is drawn 15 px higher. Once that top is 40 or more, the offset stays
            // 0.
            offset = Math.min(0, next.getTop() - pinnedView.getHeight());
        }
        // save and restore keep the translation from affecting later drawing on the same canvas.
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinnedView.draw(canvas);
        canvas.restore();
    }
}
