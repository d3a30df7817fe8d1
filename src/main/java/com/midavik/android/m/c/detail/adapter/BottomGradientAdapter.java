/*
 * Delegate that shows the bottom gradient layout for beans of type "sit_position"; it binds
 * nothing, because the row carries no data.
 */
package com.midavik.android.m.c.detail.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.detail.bean.BaseItemBean;
import com.midavik.android.m.c.detail.bean.DetailContext;

public class BottomGradientAdapter extends DetailBaseAdapterDelegate<BottomGradientAdapter.BottomGradientBean, RecyclerView.ViewHolder> {

    BottomGradientAdapter(DetailContext detailContext) {
        super(detailContext);
    }

    @Override
    protected void onBindViewHolder(BottomGradientBean item, int position, RecyclerView.ViewHolder holder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_item_bottom_gradient, parent, false)) {
        };
    }

    @Override
    protected String getItemType() {
        // Must stay equal to BottomGradientBean.getItemType, because the base delegate pairs beans
        // with delegates by comparing these strings.
        return "sit_position";
    }


    /**
     * Marker bean with no fields; adding one to the list is enough to make the gradient row
     * appear.
     */
    public static class BottomGradientBean extends BaseItemBean {

        @Override
        public String getItemType() {
            return "sit_position";
        }
    }
}
