/*
 * Accepts every item and renders it as a blank row of full width and zero height, so nothing
 * visible is drawn and nothing is bound.
 */
package com.dortefen.client_framework.base.adapterdelegate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Row for data no delegate handles: an empty view of no height.
 */
public class DefaultFallbackItemCell<T> extends AdapterDelegate<T> {

    /**
     * The blank row's View is created from this context; the parent passed to onCreateViewHolder
     * is not used for it.
     */
    private final Context context;

    public DefaultFallbackItemCell(Context context) {
        this.context = context;
    }

    @Override
    protected boolean isForViewType(@NonNull T items, int position) {
        // There is no check on items or position, so this delegate matches anything it is asked
        // about.
        return true;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = new View(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    protected void onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
    }
}
