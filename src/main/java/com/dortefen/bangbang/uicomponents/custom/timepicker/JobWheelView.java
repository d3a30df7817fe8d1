/*
 * Builds a vertical column of five fixed-height slots around currentItem and fills slots outside
 * the adapter range with empty views. The whole column is rebuilt whenever the current item or the
 * adapter data changes. Touch drags become whole-item steps that go through setCurrentItem, which
 * clamps the index and notifies listeners only on a real change. The adapter's data observer keeps
 * currentItem in range but does not notify listeners.
 */
package com.dortefen.bangbang.uicomponents.custom.timepicker;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dortefen.bangbang.uicomponents.wheelview.adapter.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel showing the current item in the middle with two items above and below it. A drag
 * of one item height moves the current item by one.
 */
public class JobWheelView extends LinearLayout {

    /**
     * Slots shown on each side of the current item; the column holds 2 * HALF_VISIBLE + 1 views.
     */
    private static final int HALF_VISIBLE = 2;

    private AbstractWheelAdapter viewAdapter;
    private int currentItem;
    /**
     * 44 dp in pixels, computed once in the constructor. It is both the slot height and the drag
     * distance of one step.
     */
    private final int itemHeight;
    private float lastY;
    private final List<IJobOnWheelChangedListener> changingListeners = new ArrayList<>();

    /**
     * Clamps currentItem to the new last index, or to 0 when the data is empty, then rebuilds.
     * Listeners are not told of this change.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            int count = viewAdapter.getItemsCount();
            if (currentItem >= count) {
                currentItem = Math.max(0, count - 1);
            }
            rebuild();
        }
    };

    public JobWheelView(Context context) {
        this(context, null);
    }

    public JobWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
    }

    /**
     * The old adapter is unregistered first, so its changes no longer rebuild this wheel. A null
     * adapter leaves the wheel empty.
     */
    public void setViewAdapter(AbstractWheelAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
            int count = viewAdapter.getItemsCount();
            if (currentItem >= count) {
                currentItem = Math.max(0, count - 1);
            }
        }
        rebuild();
    }

    public AbstractWheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 超出范围的位置取最近的一项；变化时通知监听
     */
    public void setCurrentItem(int index) {
        // With no adapter or no items the call is ignored. Example: with 10 items, 12 becomes 9
        // and -3 becomes 0.
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        // The column is rebuilt before the listeners run, so they already see the new slots.
        currentItem = index;
        rebuild();
        for (IJobOnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(IJobOnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Each slot's view is requested with a null convertView, so no earlier view is offered for
     * reuse.
     */
    private void rebuild() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        for (int i = currentItem - HALF_VISIBLE; i <= currentItem + HALF_VISIBLE; i++) {
            View item = (i >= 0 && i < count) ? viewAdapter.getItem(i, null, this) : new View(getContext());
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps parent containers from taking over the gesture, so vertical drags stay
                // with the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The cast truncates toward zero, and lastY keeps any partial step. Example at 132
                // px per item: a 300 px upward drag gives 2 steps, lastY moves by 264 px, and the
                // remaining 36 px carry into the next move. Dragging up raises the index.
                int steps = (int) ((lastY - event.getY()) / itemHeight);
                if (steps != 0) {
                    lastY -= steps * itemHeight;
                    setCurrentItem(currentItem + steps);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
