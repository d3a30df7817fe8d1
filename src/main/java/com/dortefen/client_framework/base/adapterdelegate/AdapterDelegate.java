/*
 * One row kind for AdapterDelegatesManager: it claims positions through isForViewType, makes its
 * holder and binds data. The recycle and attach hooks do nothing unless overridden.
 */
package com.dortefen.client_framework.base.adapterdelegate;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 一种列表项：判断是否处理某位置的数据，创建并绑定它的 ViewHolder
 */
public abstract class AdapterDelegate<T> {

    protected abstract boolean isForViewType(@NonNull T items, int position);

    @NonNull
    protected abstract RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent);

    /**
     * When called through the manager, payloads is never null; an empty list stands for a full
     * bind.
     */
    protected abstract void onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads);

    protected void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
    }

    protected void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
    }

    protected void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
    }
}
