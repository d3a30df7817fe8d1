/*
 * Base for the detail page's list delegates: it matches beans to a delegate by comparing type
 * strings and passes binding on to a typed method. Rows whose bean is null are hidden, and
 * payloads are not passed on.
 */
package com.midavik.android.m.c.detail.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.c.detail.bean.BaseItemBean;
import com.midavik.android.m.c.detail.bean.DetailContext;
import com.dortefen.client_framework.base.adapterdelegate.AdapterDelegate;

import java.util.List;

public abstract class DetailBaseAdapterDelegate<T extends BaseItemBean, VH extends RecyclerView.ViewHolder> extends AdapterDelegate<List<BaseItemBean>> {
    protected final DetailContext mContext;

    public DetailBaseAdapterDelegate(DetailContext detailContext) {
        mContext = detailContext;
    }

    @Override
    protected boolean isForViewType(@NonNull List<BaseItemBean> items, int position) {
        BaseItemBean bean = items.get(position);
        // A null entry is accepted by any delegate; otherwise the bean's getItemType must equal
        // this delegate's, which is what makes the unchecked casts in the bind below hold.
        return bean == null || TextUtils.equals(getItemType(), bean.getItemType());
    }

    @Override
    protected void onBindViewHolder(@NonNull List<BaseItemBean> items, int position, @NonNull RecyclerView.ViewHolder holder, List<Object> payloads) {
        BaseItemBean bean = items.get(position);
        if (bean == null) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            // Set back to visible because a recycled holder may have been hidden earlier for a
            // null bean.
            holder.itemView.setVisibility(View.VISIBLE);
            onBindViewHolder((T) bean, position, (VH) holder);
        }
    }

    protected abstract void onBindViewHolder(T item, int position, VH holder);

    protected abstract String getItemType();
}
