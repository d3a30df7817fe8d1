/*
 * A row holder that remembers the item and position given at bind time and forwards clicks,
 * together with that item, to an optional OnItemClickListener.
 */
package com.dortefen.client_framework.base.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.client_framework.zlog.page.PageInfo;

/**
 * 列表项：onBind(data, position) 绑定数据，点击交给 OnItemClickListener
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected OnItemClickListener<T> mOnItemClickListener;
    protected T data;
    protected int position;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(View itemView, OnItemClickListener<T> listener) {
        super(itemView);
        mOnItemClickListener = listener;
    }

    public void onBind(T data, int position) {
        this.data = data;
        this.position = position;
    }

    public <V extends View> V findViewById(int id) {
        return itemView.findViewById(id);
    }

    /**
     * Reports getAdapterPosition, not the stored bind position. The two differ when an adapter
     * shifts indices: HeaderAndFooterRecyclerAdapter binds data index 0 at an adapter position
     * equal to the header count. getAdapterPosition may return NO_POSITION during layout changes.
     */
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, getAdapterPosition(), data);
        }
    }

    public PageInfo pageInfo() {
        return PageInfo.get(itemView);
    }
}
