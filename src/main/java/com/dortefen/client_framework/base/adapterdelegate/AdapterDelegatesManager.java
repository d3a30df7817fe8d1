/*
 * Maps view types to AdapterDelegates. getItemViewType asks each delegate, in ascending view-type
 * order, whether it handles a position; the other calls look up the delegate by the holder's view
 * type. A fallback delegate, if set, takes positions no delegate claims under a reserved view
 * type, and also answers lookups for any unknown view type.
 */
package com.dortefen.client_framework.base.adapterdelegate;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * 按注册顺序找出处理某位置的 delegate；没有时交给 fallback
 */
public class AdapterDelegatesManager<T> {

    /**
     * Reserved: addDelegate refuses it, so it can only resolve to the fallback.
     */
    static final int FALLBACK_DELEGATE_VIEW_TYPE = Integer.MAX_VALUE - 1;
    private static final List<Object> PAYLOADS_EMPTY_LIST = Collections.emptyList();

    public SparseArrayCompat<AdapterDelegate<T>> delegates = new SparseArrayCompat<>();
    protected AdapterDelegate<T> fallbackDelegate;

    public AdapterDelegatesManager<T> addDelegate(@NonNull AdapterDelegate<T> delegate) {
        // Picks the first free type from the current count upward. With delegates at 0 and 2, size
        // 2 is taken, so the new one gets 3.
        int viewType = delegates.size();
        while (delegates.get(viewType) != null) {
            viewType++;
        }
        return addDelegate(viewType, false, delegate);
    }

    public AdapterDelegatesManager<T> addDelegate(int viewType, boolean allowReplacingDelegate, @NonNull AdapterDelegate<T> delegate) {
        if (viewType == FALLBACK_DELEGATE_VIEW_TYPE) {
            throw new IllegalArgumentException("The view type = " + FALLBACK_DELEGATE_VIEW_TYPE + " is reserved for fallback adapter delegate");
        }
        // With replacement allowed, the old delegate for that type is dropped.
        if (!allowReplacingDelegate && delegates.get(viewType) != null) {
            throw new IllegalArgumentException("An AdapterDelegate is already registered for the viewType = " + viewType);
        }
        delegates.put(viewType, delegate);
        return this;
    }

    public AdapterDelegatesManager<T> setFallbackDelegate(AdapterDelegate<T> fallbackDelegate) {
        this.fallbackDelegate = fallbackDelegate;
        return this;
    }

    public int getItemViewType(@NonNull T items, int position) {
        int delegatesCount = delegates.size();
        // SparseArrayCompat keeps its keys sorted, so the first match is the lowest view type;
        // this equals registration order when every type was auto-assigned.
        for (int i = 0; i < delegatesCount; i++) {
            AdapterDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(items, position)) {
                return delegates.keyAt(i);
            }
        }
        if (fallbackDelegate != null) {
            return FALLBACK_DELEGATE_VIEW_TYPE;
        }
        // Reached only when no delegate matches and no fallback is set.
        throw new IllegalStateException("No AdapterDelegate added that matches position=" + position + " in data source");
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getDelegateForViewType(viewType).onCreateViewHolder(parent);
    }

    public void onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder, List<Object> payloads) {
        // Uses the holder's own view type rather than a new isForViewType check, so binding goes
        // to the delegate that created the holder.
        getDelegateForViewType(holder.getItemViewType())
                .onBindViewHolder(items, position, holder, payloads != null ? payloads : PAYLOADS_EMPTY_LIST);
    }

    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        getDelegateForViewType(holder.getItemViewType()).onViewRecycled(holder);
    }

    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        getDelegateForViewType(holder.getItemViewType()).onViewAttachedToWindow(holder);
    }

    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        getDelegateForViewType(holder.getItemViewType()).onViewDetachedFromWindow(holder);
    }

    private AdapterDelegate<T> getDelegateForViewType(int viewType) {
        // A view type with no registered delegate resolves to fallbackDelegate; with no fallback
        // either, this throws.
        AdapterDelegate<T> delegate = delegates.get(viewType, fallbackDelegate);
        if (delegate == null) {
            throw new NullPointerException("No AdapterDelegate added for ViewType " + viewType);
        }
        return delegate;
    }
}
