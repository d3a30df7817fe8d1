/*
 * Supplies the item views for a menu list on the mine page, each showing a count and a title taken
 * from a MenuTopBean. Every item, whatever its view type, uses the same layout wrapped in a
 * MineHolder; header and footer handling is inherited from the base adapter. Tapping an item opens
 * the bean's action through ZRouter and then records a click event whose name depends on the
 * holder's position.
 */
package com.midavik.android.m.c.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.midavik.android.m.R;
import com.midavik.android.m.c.home.beans.MineItemBean;
import com.dortefen.client_framework.base.adapter.BaseViewHolder;
import com.dortefen.client_framework.base.adapter.HeaderAndFooterRecyclerAdapter;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.hrg.platform.router.ZRouter;

public class MineAdapter extends HeaderAndFooterRecyclerAdapter<MineItemBean.MenuTopBean> {

    private Context mContext;

    public MineAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @NonNull
    @Override
    public BaseViewHolder<MineItemBean.MenuTopBean> doCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so all items share one layout. mInflater is inherited from the base
        // adapter.
        View view = mInflater.inflate(R.layout.item_mine_header, parent, false);
        return new MineHolder(mContext, view);
    }

    private static class MineHolder extends BaseViewHolder<MineItemBean.MenuTopBean> {

        private Context context;
        public TextView tvCount;
        public TextView tvTitle;

        public MineHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            tvCount = itemView.findViewById(R.id.tv_count);
            tvTitle = itemView.findViewById(R.id.tv_title);
            // Each new holder loads this typeface from the app's assets, and createFromAsset
            // throws if the font file is absent.
            tvCount.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/don58-Medium1.49.ttf"));
            itemView.setOnClickListener(v -> {
                // While the holder's data is null, a tap does nothing: no navigation and no trace.
                if (data == null) {
                    return;
                }
                ZRouter.navigation(context, data.action);
                String trace1;
                // Position 1 gives delivery_click, position 2 gives collect_click, and any other
                // position, including 0, falls to communiace_click.
                if (position == 1) {
                    trace1 =  "delivery_click";
                } else if (position == 2) {
                    trace1 =  "collect_click";
                } else {
                    trace1 =  "communiace_click";
                }
                new ActionTrace
                        .Builder(pageInfo())
                        .with("mine_page", trace1, "click")
                        .trace();
            });
        }

        @Override
        public void onBind(MineItemBean.MenuTopBean data, int dataIndex) {
            // The base onBind runs even for a null bean. A null bean then leaves whatever texts
            // the recycled view already showed.
            super.onBind(data, dataIndex);
            if (data == null) {
                return;
            }
            tvCount.setText(String.valueOf(data.count));
            tvTitle.setText(data.title);
        }
    }

}
