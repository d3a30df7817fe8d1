/*
 * Adapts a List to a ListView. Subclasses supply BaseViewHolder instances, getView reuses them
 * through the row view's tag, and each row is filled by the holder's onBind with its item and
 * position. The list is held by reference, and setData refreshes the view.
 */
package com.dortefen.client_framework.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dortefen.client_framework.zlog.page.PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 的 Adapter 封装，复用 BaseViewHolder
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    protected final LayoutInflater mInflater;
    protected PageInfo mPageInfo;
    protected List<T> mData;

    public BaseListAdapter(PageInfo pageInfo, Context context) {
        this(pageInfo, context, null);
    }

    public BaseListAdapter(PageInfo pageInfo, Context context, List<T> data) {
        mPageInfo = pageInfo;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        setData(data);
    }

    public void setData(List<T> data) {
        // Null becomes an empty list, so getView and getItem never see a null mData; the given
        // list is kept, not copied.
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable across data changes.
        return position;
    }

    public abstract BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        // A new row stores its holder as the view tag, and a recycled row gets it back from that
        // tag; any other tag on the row would break the cast.
        if (convertView == null) {
            holder = onCreateViewHolder(parent, getItemViewType(position));
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        holder.onBind(mData.get(position), position);
        return convertView;
    }
}
