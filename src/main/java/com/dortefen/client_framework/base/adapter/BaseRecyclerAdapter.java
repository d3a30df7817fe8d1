/*
 * Holds the item list for a RecyclerView and binds each position by passing its item to
 * BaseViewHolder.onBind; subclasses create the holders. The list is kept by reference, and neither
 * setData nor addData notifies the RecyclerView.
 */
package com.dortefen.client_framework.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.client_framework.zlog.page.PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView.Adapter 封装：数据列表，onBindViewHolder 调用 holder.onBind
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected final Context mContext;
    protected final LayoutInflater mInflater;
    protected PageInfo mPageInfo;
    protected List<T> mData;

    /**
     * PageInfo is optional; the forms without it pass null.
     */
    public BaseRecyclerAdapter(Context context) {
        this(null, context, null);
    }

    public BaseRecyclerAdapter(Context context, List<T> data) {
        this(null, context, data);
    }

    public BaseRecyclerAdapter(PageInfo pageInfo, Context context) {
        this(pageInfo, context, null);
    }

    public BaseRecyclerAdapter(PageInfo pageInfo, Context context, List<T> data) {
        mPageInfo = pageInfo;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        setData(data);
    }

    public Context getContext() {
        return mContext;
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    public void setData(List<T> data) {
        // Null becomes an empty list, so getData and getItemCount always see a list.
        mData = data == null ? new ArrayList<T>() : data;
    }

    public void addData(List<T> data) {
        if (data != null) {
            // Appends to the held list; if the caller passed its own list to setData, that list
            // grows too.
            getData().addAll(data);
        }
    }

    public List<T> getData() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        return mData;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
