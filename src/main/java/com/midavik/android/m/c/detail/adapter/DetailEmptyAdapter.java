/*
 * Delegate for beans of type "empty": it creates a bare View with no layout and hides it on every
 * bind, so such entries take no space in the list.
 */
package com.midavik.android.m.c.detail.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.c.detail.bean.DetailContext;
import com.midavik.android.m.c.detail.bean.DetailEmptyBean;

public class DetailEmptyAdapter extends DetailBaseAdapterDelegate<DetailEmptyBean, RecyclerView.ViewHolder> {

    DetailEmptyAdapter(DetailContext detailContext) {
        super(detailContext);
    }

    @Override
    protected void onBindViewHolder(@NonNull DetailEmptyBean item, int position, @NonNull RecyclerView.ViewHolder holder) {
        // Runs after the base class has made the view visible, so the row always ends up hidden.
        holder.itemView.setVisibility(View.GONE);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    protected String getItemType() {
        return "empty";
    }

}
