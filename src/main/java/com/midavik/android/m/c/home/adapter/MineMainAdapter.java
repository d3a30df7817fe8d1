/*
 * Shows menu rows, each with an icon and a title, all built from one layout whatever the view
 * type. A click on a row whose action is non-empty routes to that action and then records a click
 * trace carrying the item's type. A click on a row with an empty action does nothing.
 */
package com.midavik.android.m.c.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.home.beans.MineMainItemBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.client_framework.base.adapter.BaseViewHolder;
import com.dortefen.client_framework.base.adapter.HeaderAndFooterRecyclerAdapter;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.hrg.platform.router.ZRouter;

public class MineMainAdapter extends HeaderAndFooterRecyclerAdapter<MineMainItemBean> {

    private Context mContext;

    public MineMainAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder<MineMainItemBean> doCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        View view = mInflater.inflate(R.layout.item_mine_main, parent, false);
        return new MineHolder(mContext, view);
    }

    private class MineHolder extends BaseViewHolder<MineMainItemBean> {
        public SimpleDraweeView sdvIcon;
        public TextView tvTitle;
        private Context context;

        public MineHolder(Context context,View itemView) {
            super(itemView);
            this.context = context;

            this.sdvIcon = itemView.findViewById(R.id.mine_list_item_icon);
            this.tvTitle = itemView.findViewById(R.id.mine_list_item_title);

            // The listener is set once per holder and reads the holder's current data when
            // clicked, so it follows whichever item was bound last.
            itemView.setOnClickListener(v -> {
                if (data!= null && !TextUtils.isEmpty(data.action)) {
                    ZRouter.navigation(context,data.action);

                    // The trace is sent only after navigation and only for rows that have an
                    // action.
                    new ActionTrace.Builder(pageInfo())
                            .with("mine_page","mine_item_click","click")
                            .appendParam("type",data.type)
                            .trace();
                }
            });
        }

        @Override
        public void onBind(MineMainItemBean data, int pos) {
            super.onBind(data, pos);
            // Null data returns early and leaves the views showing whatever they showed before.
            if (data == null) {
                return;
            }
            // An empty icon or title clears the view, so a recycled holder shows nothing from
            // an earlier item.
            if (!TextUtils.isEmpty(data.icon)){
                sdvIcon.setImageURI(data.icon);
            } else {
                sdvIcon.setImageURI((String) null);
            }

            if (!TextUtils.isEmpty(data.title)) {
                tvTitle.setText(data.title);
            } else {
                tvTitle.setText("");
            }

        }
    }
}
