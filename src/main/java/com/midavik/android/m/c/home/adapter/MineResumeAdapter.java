/*
 * Shows the top menu cells, each with a count and a title, and routes to the item's action on
 * click while recording a click trace with its type. Each holder sets a medium-weight font loaded
 * from the app assets on its count view. The three public static strings are plain, non-final
 * values shared by all instances.
 */
package com.midavik.android.m.c.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.home.beans.MineItemBean;
import com.dortefen.client_framework.base.adapter.BaseViewHolder;
import com.dortefen.client_framework.base.adapter.HeaderAndFooterRecyclerAdapter;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.hrg.platform.router.ZRouter;

public class MineResumeAdapter extends HeaderAndFooterRecyclerAdapter<MineItemBean.MenuTopBean> {

    private Context mContext;

    public static String DELIVERED = "delivered";

    public static String COLLECTION = "collection";

    public static String COMMUNICATION = "communication";

    public MineResumeAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder<MineItemBean.MenuTopBean> doCreateViewHolder(ViewGroup parent, int viewType) {
        // Every cell uses the same layout whatever the view type.
        View view = mInflater.inflate(R.layout.item_mine_header, parent, false);
        return new MineHolder(mContext, view);
    }

    private class MineHolder extends BaseViewHolder<MineItemBean.MenuTopBean> {
        public TextView tvCount;
        public TextView tvTitle;
        private Context context;

        public MineHolder(Context context,View itemView) {
            super(itemView);
            this.context = context;
            this.tvCount = itemView.findViewById(R.id.tv_count);
            this.tvTitle = itemView.findViewById(R.id.tv_title);

            // A new Typeface is loaded from assets each time a holder is created; createFromAsset
            // throws if the asset cannot be found.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/don58-Medium1.49.ttf");
            tvCount.setTypeface(typeface);

            // Only null data is checked here; the action is passed to the router as it is, even
            // when empty.
            itemView.setOnClickListener(v -> {
                if (data == null){
                    return;
                }
                ZRouter.navigation(context,data.action);

                // The trace runs after navigation, with the item's type as the extra parameter.
                new ActionTrace.Builder(pageInfo())
                        .with("mine_page","mine_top_item_click","click")
                        .appendParam("type",data.type)
                        .trace();
            });
        }

        @Override
        public void onBind(MineItemBean.MenuTopBean data, int pos) {
            super.onBind(data, pos);
            if (data == null) {
                return;
            }

            // String.valueOf turns the count into text, e.g. 12 becomes "12".
            tvCount.setText(String.valueOf(data.count));
            // An empty title leaves the title view unchanged.
            if (!TextUtils.isEmpty(data.title)) {
                tvTitle.setText(data.title);
            }

        }
    }
}
