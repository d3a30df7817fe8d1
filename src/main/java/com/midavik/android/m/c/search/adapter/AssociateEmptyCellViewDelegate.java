/*
 * Gives associate item lists a fallback row type: each holder wraps a fresh empty View made from
 * the stored context, and binding does nothing, so any row handled here appears as a blank cell.
 */
package com.midavik.android.m.c.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.c.search.bean.SearchAssociateItem;
import com.dortefen.client_framework.base.adapterdelegate.AdapterDelegate;

import java.util.ArrayList;
import java.util.List;

public class AssociateEmptyCellViewDelegate extends AdapterDelegate<ArrayList<SearchAssociateItem>> {
    private Context context;

    public AssociateEmptyCellViewDelegate(Context context) {
        this.context = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new EmptyHolder(new View(context));
    }

    /**
     * Matches every position unconditionally; neither the list nor its items are inspected.
     */
    @Override
    protected boolean isForViewType(ArrayList<SearchAssociateItem> items, int position) {
        return true;
    }

    /**
     * Nothing is bound because the empty View carries no content, and payloads are ignored as
     * well.
     */
    @Override
    protected void onBindViewHolder(ArrayList<SearchAssociateItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
    }

    static class EmptyHolder extends RecyclerView.ViewHolder {
        EmptyHolder(View itemView) {
            super(itemView);
        }
    }

}
