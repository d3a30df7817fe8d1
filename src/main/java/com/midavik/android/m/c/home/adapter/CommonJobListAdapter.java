/*
 * Shows a list of job beans by handing each position to view delegates registered with the
 * inherited delegate manager, with a fallback cell for positions no delegate claims. The
 * constructor stores the list, passes it to setItems and runs the caller's init callback, which
 * can register delegates through addDelegate before the fallback is installed. Header and footer
 * views live in two sparse arrays keyed by insertion order. The item count adds both to the list
 * size, and the position tests treat headers as first, then list items, then footers.
 */
package com.midavik.android.m.c.home.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.midavik.android.m.c.home.beans.base.IJobBaseBean;
import com.dortefen.client_framework.base.adapterdelegate.AbsDelegationAdapter;
import com.dortefen.client_framework.base.adapterdelegate.AdapterDelegate;
import com.dortefen.client_framework.base.adapterdelegate.DefaultFallbackItemCell;

import java.util.List;

/**
 * 通用的列表适配器
 */

public class CommonJobListAdapter extends AbsDelegationAdapter<List<IJobBaseBean>> {
    public interface InitCallBack{
        void init(CommonJobListAdapter commonJobListAdapter);
    }
    protected Context context;
    protected List<IJobBaseBean> items;
    protected Fragment fragment;
    private SparseArray<View> mHeaderViews = new SparseArray<>();//header 集合
    private SparseArray<View> mFootViews = new SparseArray<>();//footer集合

    public CommonJobListAdapter(Context context, Fragment fragment,List<IJobBaseBean> items, InitCallBack init) {
        this.context = context;
        this.fragment = fragment;
        this.items = items;
        setItems(items);
        // init must not be null; it runs after the items are set and before the fallback delegate
        // is installed.
        init.init(this);
        delegatesManager.setFallbackDelegate(new DefaultFallbackItemCell<List<IJobBaseBean>>(context));
    }

    public Fragment getFragment() {
        return fragment;
    }

    public Context getContext() {
        return context;
    }

    public SparseArray<View> getmFootViews() {
        return mFootViews;
    }

    public SparseArray<View> getmHeaderViews() {
        return mHeaderViews;
    }

    public void addDelegate(AdapterDelegate<List<IJobBaseBean>> itemCell){
        delegatesManager.addDelegate(itemCell);
    }

    public void addDelegate(int viewType, boolean allowReplacingDelegate,AdapterDelegate<List<IJobBaseBean>> itemCell){
        delegatesManager.addDelegate(viewType,allowReplacingDelegate,itemCell);
    }

    public int getDelegateSize(){
        // Returns 0 when the manager is null instead of throwing.
        return delegatesManager==null?0:delegatesManager.delegates.size();
    }

    public int getNexDelegateIndex(){
        // One more than the current delegate count, e.g. 3 registered delegates give 4.
        return getDelegateSize()+1;
    }

    @Override
    public List<IJobBaseBean> getItems() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(items,position);
    }

    @Override
    public int getItemCount() {
        // Example: 1 header, 10 items and 2 footers give 13.
        return getHeadersCount() + getFootersCount() + getNormalCount();
    }

    public int addFooterView(View mFootView) {
        // The key is the size before insertion, so the first footer gets 0 and the next 1; after
        // clearFooterView keys start at 0 again.
        int pos = mFootViews.size();
        mFootViews.put(pos, mFootView);

        return pos;
    }

    public int addHeaderView(View mFootheadView) {
        // Headers use the same size-based keys as footers.
        int pos = mHeaderViews.size();
        mHeaderViews.put(pos, mFootheadView);
        return pos;
    }

    public void clearFooterView() {
         mFootViews.clear();
    }

    public void clearHeaderView() {
        mHeaderViews.clear();
    }

    public boolean isFooterViewPos(int position) {
        // Example: with 1 header and 10 items, positions 11 and higher count as footers.
        return position >= (getNormalCount() + getHeadersCount());
    }

    public boolean isHeaderViewPos(int position) {
        // With no headers this is false for every position.
        return position < getHeadersCount();
    }

    public int getNormalCount() {
        return items==null?0: items.size();
    }

    public int getFootersCount() {
        return mFootViews==null?0:mFootViews.size();
    }

    public int getHeadersCount() {
        return mHeaderViews==null?0:mHeaderViews.size();
    }


    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever it moves.
        return position;
    }

    public interface  ItemOperation {
        void remove(int index);
    }
}
