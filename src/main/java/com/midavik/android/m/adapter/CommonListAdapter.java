package com.midavik.android.m.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * GridView or ListView Adapter ,provide a complete <T> class for your adapter
 * Subclasses should override {@link #getView(int, View, ViewGroup)}
 *
 * @param <T> an bean class
 */
public class CommonListAdapter<T> extends BaseAdapter {
    /**
     * Public and read directly by subclasses. Changes made to it do not notify the view.
     */
    public List<T> dataSource = new ArrayList<>();

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public T getItem(int i) {
        return dataSource.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it is not stable across inserts or removals.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns no view. Subclasses must override this.
        return null;
    }

    /**
     * add an item to dataSource's tail
     *
     * @param item
     */
    public void addItem(T item) {
        // Like addFirstItem, addItem(T[]), addAll and clear, this does not notify. Callers must
        // call notifyDataSetChanged.
        dataSource.add(item);
    }

    /**
     * add an item to dataSource's head
     *
     * @param item
     */
    public void addFirstItem(T item) {
        dataSource.add(0, item);
    }

    /**
     * remove an item form dataSource where at position
     * this methods will call notifyDataSetChanged for you !
     *
     * @param position
     */
    public void removeItem(int position) {
        dataSource.remove(position);
        notifyDataSetChanged();
    }

    /**
     * insert an item into dataSource where at position
     * this methods will call notifyDataSetChanged for you !
     *
     * @param position
     * @param data
     */
    public void addItem(int position, T data) {
        dataSource.add(position, data);
        notifyDataSetChanged();
    }

    /**
     * add an Array to dataSource's tail
     *
     * @param items
     */
    public void addItem(T[] items) {
        // A null array throws.
        dataSource.addAll(Arrays.asList(items));
    }

    public void addAll(List<T> items) {
        dataSource.addAll(items);
    }

    /**
     * set an List to dataSource
     * this methods will clear dataSorce for you
     *
     * @param items
     */
    public void setList(List<T> items) {
        // Passing dataSource itself ends with an empty list, because it is cleared before the
        // copy.
        dataSource.clear();
        dataSource.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * clear dataSourece
     */
    public void clear() {
        // Does not notify the view.
        if (dataSource.size() > 0)
            dataSource.clear();
    }

    public void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public void removeView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

}
