/*
 * Base list adapter over a swappable list. setDataArray replaces the data and refreshes the list,
 * and subclasses render each row.
 */
package com.dortefen.bangbang.uicomponents.actionsheets;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListActionSheet的列表适配器，子类实现getView
 */
public abstract class BaseListActionSheetAdapter<T> extends BaseAdapter {

    protected List<T> mDataArray;

    public void setDataArray(List<T> dataArray) {
        mDataArray = dataArray;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reads as empty, so the list can be shown before data is set.
        return mDataArray == null ? 0 : mDataArray.size();
    }

    @Override
    public T getItem(int position) {
        // Only valid once a list is set and the position is in range, because there is no null
        // check here.
        return mDataArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay with an item when the list changes.
        return position;
    }
}
