/*
 * A RecyclerView adapter that forwards every callback to an AdapterDelegatesManager, so view
 * types, holder creation, binding and the recycle and attach hooks are all decided by the
 * registered delegates. The data is a single object of type T held in items. Concrete subclasses
 * supply getItemCount.
 */
package com.dortefen.client_framework.base.adapterdelegate;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView.Adapter whose rows are made by the AdapterDelegates in delegatesManager.
 */
public abstract class AbsDelegationAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected AdapterDelegatesManager<T> delegatesManager;
    /**
     * Passed unchanged to every delegate; it is null until setItems is called, and the manager's
     * methods expect it to be non-null.
     */
    protected T items;

    public AbsDelegationAdapter() {
        // The no-argument form starts with an empty manager, so delegates must be added before the
        // first layout.
        this(new AdapterDelegatesManager<T>());
    }

    public AbsDelegationAdapter(@NonNull AdapterDelegatesManager<T> delegatesManager) {
        this.delegatesManager = delegatesManager;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The manager replaces the null payloads with an empty list before reaching the delegate.
        delegatesManager.onBindViewHolder(items, position, holder, null);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        delegatesManager.onBindViewHolder(items, position, holder, payloads);
    }

    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(items, position);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        delegatesManager.onViewRecycled(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        delegatesManager.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        delegatesManager.onViewDetachedFromWindow(holder);
    }

    public T getItems() {
        return items;
    }

    public void setItems(T items) {
        // Does not notify the RecyclerView.
        this.items = items;
    }
}
