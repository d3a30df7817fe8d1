/*
 * Concrete BaseViewHolder with an empty onBind, for item views that need no per-item binding. Its
 * constructors only pass the view and any click or long-click listeners on to the superclass.
 */
package com.dortefen.wand.adapter;

import android.view.View;

public class SimpleViewHolder<T> extends BaseViewHolder<T> {

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }

    public SimpleViewHolder(View itemView, OnItemClickListener<T> listener){
        super(itemView,listener);

    }

    public SimpleViewHolder(View itemView, OnItemClickListener<T> listener, OnItemLongClickListener<T> longClickListener){
        super(itemView,listener,longClickListener);

    }

    @Override
    public void onBind(int position, T data) {

    }
}
