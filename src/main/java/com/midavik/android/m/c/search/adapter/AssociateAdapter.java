/*
 * Builds a delegation adapter over a list of associate search items: the constructor stores the
 * list, then registers an item delegate and, after it, an empty-cell delegate that accepts every
 * position.
 */
package com.midavik.android.m.c.search.adapter;

import android.app.Activity;
import android.content.Context;

import com.midavik.android.m.c.search.bean.SearchAssociateItem;
import com.dortefen.client_framework.base.adapterdelegate.AbsDelegationAdapter;
import com.dortefen.job.business.search.AssociateAdapterDelegate;

import java.util.ArrayList;

public class AssociateAdapter extends AbsDelegationAdapter<ArrayList<SearchAssociateItem>> {

    private Context context;

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return items == null ? 0 : items.size();
    }

    public AssociateAdapter(Activity context, ArrayList<SearchAssociateItem> mAreas) {
        super();
        items = mAreas;
        setItems(items);
        this.context = context;
        delegatesManager.addDelegate(new AssociateAdapterDelegate(context,this));
        delegatesManager.addDelegate(new AssociateEmptyCellViewDelegate(context));
    }
}
