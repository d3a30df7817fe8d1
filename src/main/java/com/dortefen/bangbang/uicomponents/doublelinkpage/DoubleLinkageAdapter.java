/*
 * Callbacks that a two-level list view uses to create and bind parent and sub rows, and to get a
 * parent's sub items either directly or, when the direct lookup returns null, in the background.
 */
package com.dortefen.bangbang.uicomponents.doublelinkpage;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface DoubleLinkageAdapter<P, VH extends RecyclerView.ViewHolder, VH_SUB extends RecyclerView.ViewHolder> {
    VH onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(VH holder, P item, int position);

    VH_SUB onCreateSubViewHolder(ViewGroup parent, int viewType);

    void onBindSubViewHolder(VH_SUB holder, P item, int position);

    List<P> getSubListSync(P parent);

    List<P> getSubListAsync(P parent);
}
