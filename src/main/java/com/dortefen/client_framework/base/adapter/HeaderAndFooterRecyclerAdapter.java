/*
 * Lays out header views, then data rows, then footer views in one RecyclerView. Headers and
 * footers get their own view types from offset ranges and are wrapped in plain BaseViewHolder
 * objects. Data rows share view type 0 and come from doCreateViewHolder. Binding maps adapter
 * positions back to data indices and skips headers and footers.
 */
package com.dortefen.client_framework.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * 带头部与尾部的列表：头部、数据、尾部依次排列，数据项由 doCreateViewHolder 创建
 */
public abstract class HeaderAndFooterRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {

    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private final SparseArray<View> mHeaderViews = new SparseArray<>();
    private final SparseArray<View> mFootViews = new SparseArray<>();

    public HeaderAndFooterRecyclerAdapter(Context context) {
        super(context);
    }

    public abstract BaseViewHolder<T> doCreateViewHolder(ViewGroup parent, int viewType);

    public void addHeaderView(View view) {
        // Keys run 100000, 100001, and so on in insertion order, since size grows by one per call;
        // they also serve as view types.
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
        // Example with 2 headers, 3 items and 1 footer: positions 0 and 1 give 100000 and 100001,
        // positions 2 to 4 give 0, and position 5 gives the footer key 200000.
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
        if (mHeaderViews.get(viewType) != null) {
            return new BaseViewHolder<T>(mHeaderViews.get(viewType));
        }
        if (mFootViews.get(viewType) != null) {
            return new BaseViewHolder<T>(mFootViews.get(viewType));
        }
        return doCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int dataIndex = position - getHeadersCount();
        // In that example, position 5 yields dataIndex 3, which is outside 0..2, so footers and
        // headers are not bound.
        if (dataIndex < 0 || dataIndex >= getRealItemCount()) {
            return;
        }
        holder.onBind(getData().get(dataIndex), dataIndex);
    }
}
