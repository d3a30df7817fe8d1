/*
 * Builds a delegation adapter over a list of search module beans: the constructor stores the list,
 * registers a history delegate through addDelegate, and then adds an empty-cell delegate that
 * accepts every position.
 */
package com.midavik.android.m.c.search.adapter;

import android.app.Activity;
import android.content.Context;

import com.midavik.android.m.c.search.bean.SearchModuleBean;
import com.dortefen.client_framework.base.adapterdelegate.AbsDelegationAdapter;

import java.util.ArrayList;

public class SearchPageAdapter extends AbsDelegationAdapter<ArrayList<SearchModuleBean>> {
    private Context context;

    public SearchPageAdapter(Activity context, ArrayList<SearchModuleBean> mAreas) {
        super();
        items = mAreas;
        setItems(items);
        this.context = context;
        addDelegate(context);
        delegatesManager.addDelegate(new SearchEmptyCellViewDelegate(context));
    }

    private void addDelegate(Activity context) {
        delegatesManager.addDelegate(new SearchHistoryDelegate(context,this));

    }

    /**
     * A null list reports zero rows instead of failing.
     */
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
