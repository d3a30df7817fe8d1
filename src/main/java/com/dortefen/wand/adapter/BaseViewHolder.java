/*
 * ViewHolder that keeps the item's position and data from attach, so the click and long-press
 * listeners wired in the constructor can report them.
 */
package com.dortefen.wand.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项：attach 记下位置与数据，onBind 绑定；点击与长按交给监听
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected int position;
    protected T data;

    public BaseViewHolder(View itemView) {
        this(itemView, null, null);
    }

    public BaseViewHolder(View itemView, OnItemClickListener<T> listener) {
        this(itemView, listener, null);
    }

    public BaseViewHolder(View itemView, final OnItemClickListener<T> listener, final OnItemLongClickListener<T> longClickListener) {
        super(itemView);
        if (listener != null) {
            // The lambda reads position and data at click time, so it reports whatever the last
            // attach stored; before any attach they are 0 and null.
            itemView.setOnClickListener(v -> listener.onItemClick(v, position, data));
        }
        if (longClickListener != null) {
            // The listener's return value decides whether the long press is consumed.
            itemView.setOnLongClickListener(v -> longClickListener.onItemLongClick(v, position, data));
        }
    }

    public void attach(int position, T data) {
        this.position = position;
        this.data = data;
    }

    public abstract void onBind(int position, T data);
}
