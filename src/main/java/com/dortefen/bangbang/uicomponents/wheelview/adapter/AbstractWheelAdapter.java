/*
 * Base for wheel data. Subclasses supply the count and item views and call notifyDataChangedEvent
 * after the data changes; that reaches every registered observer, such as the one JobWheelView
 * registers.
 */
package com.dortefen.bangbang.uicomponents.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮的数据适配器
 */
public abstract class AbstractWheelAdapter {

    private final List<DataSetObserver> observers = new ArrayList<>();

    public abstract int getItemsCount();

    public abstract View getItem(int index, View convertView, ViewGroup parent);

    public void registerDataSetObserver(DataSetObserver observer) {
        // Duplicates are allowed, and unregister removes only one copy.
        observers.add(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    /**
     * 数据变化后通知滚轮重绘
     */
    protected void notifyDataChangedEvent() {
        // Iterates a copy, so an observer may register or unregister during the callback.
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }
}
