/*
 * Shows ranking categories, each row with a title, an optional icon and a divider that is hidden
 * on the last row. Clicks are forwarded to the listener set on the adapter the holder is bound to,
 * with the row view, position and item.
 */
package com.midavik.android.m.c.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.midavik.android.m.R;
import com.midavik.android.m.c.home.beans.RankPartItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.client_framework.base.adapter.BaseRecyclerAdapter;
import com.dortefen.client_framework.base.adapter.BaseViewHolder;
import com.dortefen.client_framework.base.adapter.OnItemClickListener;
import com.dortefen.client_framework.zlog.page.PageInfo;

public class SearchMidRankAdapter extends BaseRecyclerAdapter<RankPartItem.RankPartItemBean> {

    /**
     * Per instance, so each adapter keeps the listener set by its own setOnItemClickListener call.
     */
    private OnItemClickListener mOnItemClickListener;

    public SearchMidRankAdapter(PageInfo pageInfo, Context context) {
        super(pageInfo, context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_searchmid_rank_item, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public static class ViewHolder extends BaseViewHolder<RankPartItem.RankPartItemBean>{

        protected SimpleDraweeView ivRank;
        protected IMTextView tvTitle;
        protected View viewSplit;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_rankitem_title);
            ivRank = itemView.findViewById(R.id.iv_rank);
            viewSplit = itemView.findViewById(R.id.view_rankitem_split);
        }

        @Override
        public void onBind(RankPartItem.RankPartItemBean data, int pos) {
            super.onBind(data, pos);

            // data must not be null here, since its fields are read directly.
            tvTitle.setText(data.cateName);

            // With an empty icon the image is left as it was, so a recycled row can keep an
            // earlier icon.
            if (!TextUtils.isEmpty(data.icon)) {
                ivRank.setImageURI(data.icon);
            }


            // Example: with 5 items, pos 4 hides the divider and positions 0 to 3 show it.
            if (pos == getBindingAdapter().getItemCount()-1) {
                viewSplit.setVisibility(View.GONE);
            } else {
                viewSplit.setVisibility(View.VISIBLE);
            }

            // Re-set on every bind, capturing that bind's pos and data. The bound adapter's listener
            // must be set before any click.
            itemView.setOnClickListener(v -> {
                ((SearchMidRankAdapter) getBindingAdapter()).mOnItemClickListener.onItemClick(itemView, pos, data);
            });

        }
    }

}
