/*
 * Drives a ViewPager with BaseViewHolder pages and recycles them. destroyItem removes a page's
 * view from the container and queues its holder, and instantiateItem takes the first queued holder
 * before asking the subclass to create a new one. The holder itself is the page key, so
 * isViewFromObject compares the view with the holder's itemView. Unlike the list adapter, setData
 * and addData here do not notify the pager.
 */
package com.dortefen.wand.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * desc  复用ViewHolder的PagerAdapter
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {

    protected final Context context;

    protected List<T> data;

    /**
     * A FIFO pool of holders whose views have been removed from the container. It has no size
     * limit, but it only holds as many holders as have been destroyed and not yet reused.
     */
    private final LinkedList<BaseViewHolder<T>> viewHolders = new LinkedList<>();

    public BasePagerAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
    }

    public BasePagerAdapter(Context context) {
        this(context, null);
    }

    public void setData(List<T> data) {
        this.data = data;
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
    }

    public void addData(List<T> data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        if (data != null) {
            this.data.addAll(data);
        }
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

    /**
     * @return int 数量
     */
    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // A reused holder may still hold the state of its previous position, so onBindViewHolder
        // must fully reset it.
        BaseViewHolder<T> holder = getViewHoderFromRecycledItems();
        if (holder == null) {
            holder = onCreateViewHolder();
        }
        // instantiateItem and destroyItem are final so that every page goes through this pooling.
        onBindViewHolder(container, holder, position);
        return holder;
    }

    private void onBindViewHolder(ViewGroup container, BaseViewHolder holder, int position) {

        T element = getItemData(position);
        // attach runs before the view is added, and onBind runs after, so onBind sees an itemView
        // that is already in the container.
        holder.attach(position, element);

        // A holder taken from the pool was removed in destroyItem, so its view has no parent and
        // can be added again.
        container.addView(holder.itemView);

        holder.onBind(position, element);

    }

    public T getItemData(int position) {
        return data.get(position);
    }

    private BaseViewHolder<T> getViewHoderFromRecycledItems() {
        return viewHolders.isEmpty() ? null : viewHolders.removeFirst();
    }

    protected abstract BaseViewHolder<T> onCreateViewHolder();

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        BaseViewHolder<T> holder = (BaseViewHolder<T>) object;
        // A null key is skipped, so nothing is pooled for it.
        if (holder != null) {
            container.removeView(holder.itemView);
            viewHolders.add(holder);
        }
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast to RecyclerView.ViewHolder works because BaseViewHolder is used as a
        // RecyclerView.Adapter's holder type, so a BaseViewHolder is a RecyclerView.ViewHolder.
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) object;
        return holder.itemView == view;
    }
}
