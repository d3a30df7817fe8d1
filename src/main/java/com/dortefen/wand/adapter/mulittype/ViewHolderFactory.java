/*
 * Describes one item layout for MulitTypeAdapter: it decides whether a position belongs to it,
 * builds the holder, and may override the recycled, attached and detached hooks, which do nothing
 * by default.
 */
package com.dortefen.wand.adapter.mulittype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortefen.wand.adapter.BaseViewHolder;

import java.util.List;

public abstract class ViewHolderFactory {

    protected final LayoutInflater inflater;

    public ViewHolderFactory(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public abstract boolean isForViewType(List items, int position);

    public abstract BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public void onViewRecycled(BaseViewHolder holder) {
    }

    public void onViewAttachedToWindow(BaseViewHolder holder) {
    }

    public void onViewDetachedFromWindow(BaseViewHolder holder) {
    }

}
