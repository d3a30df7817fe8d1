/*
 * Lays out a list as header views, then data items, then footer views, and maps adapter positions
 * onto the base adapter's data. Each added header or footer view gets its own view type.
 * onCreateViewHolder uses that type to wrap the view as it is, while type 0 goes to the subclass's
 * item holders.
 */
package com.dortefen.wand.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * 带头部与尾部的列表：头部、数据、尾部依次排列，数据项由 onCreateItemViewHolder 创建
 */
public abstract class HeaderAndFooterRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {

    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private final SparseArray<View> mHeaderViews = new SparseArray<>();
    private final SparseArray<View> mFootViews = new SparseArray<>();

    public HeaderAndFooterRecyclerAdapter(Context context) {
        super(context);
    }

    public abstract BaseViewHolder<T> onCreateItemViewHolder(ViewGroup parent, int viewType);

    public void addHeaderView(View view) {
        // Keys run 100000, 100001 and so on in insertion order, so keyAt(position) in
        // getItemViewType maps header position 0 to type 100000.
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }

    public void addFootView(View view) {
        mFootViews.put(mFootViews.size() + BASE_ITEM_TYPE_FOOTER, view);
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }

    public int getRealItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getRealItemCount() + getFootersCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 headers, 5 items and 1 footer, positions 0 and 1 give 100000 and 100001,
        // positions 2 to 6 give 0, and position 7 gives footer key 200000.
        if (position < getHeadersCount()) {
            return mHeaderViews.keyAt(position);
        }
        if (position >= getHeadersCount() + getRealItemCount()) {
            return mFootViews.keyAt(position - getHeadersCount() - getRealItemCount());
        }
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View fixed = mHeaderViews.get(viewType) != null ? mHeaderViews.get(viewType) : mFootViews.get(viewType);
        if (fixed != null) {
            return new SimpleViewHolder<T>(fixed);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Header and footer views are never bound; in the example above, position 4 binds data
        // index 2.
        int dataIndex = position - getHeadersCount();
        if (dataIndex < 0 || dataIndex >= getRealItemCount()) {
            return;
        }
        super.onBindViewHolder(holder, dataIndex);
    }
}
