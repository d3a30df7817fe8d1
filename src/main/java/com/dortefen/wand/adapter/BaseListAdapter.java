/*
 * Adapts a list to a ListView-style BaseAdapter using BaseViewHolder. getView asks the subclass's
 * onCreateViewHolder for a new row only when no convertView is given, and stores the holder in the
 * view's tag so recycled rows can get it back before binding. After construction the data list is
 * never null. setData and addData notify observers, but clear does not.
 */
package com.dortefen.wand.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * desc 类似{@link BaseRecyclerAdapter}
 */

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected final LayoutInflater inflater;

    private List<T> data;

    public BaseListAdapter(Context context) {
        this(context, null);
    }

    public BaseListAdapter(Context context, List<T> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        setData(data);
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * A null list is replaced by a new empty one. Any other list is kept by reference, so the
     * caller's later changes to it show up here.
     */
    public void setData(List<T> data) {
        if (data == null) {
            this.data = new ArrayList<>();
        } else {
            this.data = data;
        }
        notifyDataSetChanged();
    }

    /**
     * The list is a raw List, so elements are not type-checked. Observers are notified even when
     * data is null and nothing was added.
     */
    public void addData(List data) {
        if (data != null) {
            getData().addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * @return list
     */
    public List<T> getData() {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        return this.data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row rather than the element when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder<T> holder;
        View view;
        if (convertView == null) {
            holder = onCreateViewHolder(parent, getItemViewType(position));
            view = holder.itemView;
            // The holder is stored in the tag so the else branch can find it when this view comes
            // back as convertView.
            view.setTag(holder);
        } else {
            view = convertView;
            // This relies on every convertView having been built by the branch above, so its tag
            // always holds a BaseViewHolder.
            holder = (BaseViewHolder) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return view;
    }

    public abstract BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * Each bind calls attach first and then onBind, both with the same position and element. An
     * out-of-range position throws from data.get.
     */
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        T element = data.get(position);
        holder.attach(position, element);
        holder.onBind(position, element);
    }

    public void clear() {
        if (data != null) {
            data.clear();
        }
    }

}
