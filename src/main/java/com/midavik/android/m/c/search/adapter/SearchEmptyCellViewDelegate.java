/*
 * Supplies a blank row type for lists of search module beans: every holder wraps a new empty View
 * built from the stored context, and binding does nothing, so rows routed here render with no
 * content.
 */
package com.midavik.android.m.c.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.c.search.bean.SearchModuleBean;
import com.dortefen.client_framework.base.adapterdelegate.AdapterDelegate;

import java.util.ArrayList;
import java.util.List;

public class SearchEmptyCellViewDelegate extends AdapterDelegate<ArrayList<SearchModuleBean>> {
    private Context context;

    public SearchEmptyCellViewDelegate(Context context) {
        this.context = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new EmptyHolder(new View(context));
    }

    /**
     * Claims every position without reading the list or any of its items.
     */
    @Override
    protected boolean isForViewType(ArrayList<SearchModuleBean> items, int position) {
        return true;
    }

    /**
     * No binding is needed, since the plain View has nothing to fill and payloads are ignored.
     */
    @Override
    protected void onBindViewHolder(ArrayList<SearchModuleBean> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
    }

    static class EmptyHolder extends RecyclerView.ViewHolder {
        EmptyHolder(View itemView) {
            super(itemView);
        }
    }

}
