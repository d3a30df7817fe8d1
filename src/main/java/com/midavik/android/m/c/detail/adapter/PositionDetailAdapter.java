/*
 * Shows the position description section: an optional title, a foldable HTML body with a "show
 * all" tail, and a flow of welfare tags. Binding hides the row when the body text is empty.
 * Otherwise it picks the fold line count, sets the parsed HTML and rebuilds the tags. A set-text
 * listener on the body reports the "show all" exposure once per adapter instance, through the
 * hasReportShowAll flag shared by all holders. Holder creation and taps on the tail send their own
 * trace events.
 */
package com.midavik.android.m.c.detail.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.detail.bean.DetailContext;
import com.midavik.android.m.c.detail.bean.PositionDetailInfoBean;
import com.google.android.material.internal.FlowLayout;
import com.dortefen.bangbang.uicomponents.FolderTextView;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.hrg.utils.log.Logger;

public class PositionDetailAdapter extends DetailBaseAdapterDelegate<PositionDetailInfoBean, PositionDetailAdapter.ViewHolder> {

    //“显示全文”是否已经曝光过
    private boolean hasReportShowAll = false;
    /**
     * Fold limit used when rowAmount is neither the no-limit marker nor positive.
     */
    private final int DEFAULT_DETAIL_FOLD_LINE = 20;

    PositionDetailAdapter(DetailContext context) {
        super(context);
    }

    @Override
    protected void onBindViewHolder(PositionDetailInfoBean item, int position, ViewHolder holder) {
        // Empty or null text hides the whole item, including the title and tags.
        if (TextUtils.isEmpty(item.text)) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(item.title)) {
                holder.txtTitle.setVisibility(View.VISIBLE);
                holder.txtTitle.setText(item.title);
            } else {
                holder.txtTitle.setVisibility(View.GONE);
            }

            holder.itemView.setVisibility(View.VISIBLE);

            //是否固定行数全部展示，ROW_AMOUNT_NO_LIMIT 表示不折叠，全部展示
            String foldtring = mContext.getContext().getString(R.string.show_all);
            // The same label string is searched for later in traceShowAllTvExist to detect that
            // the tail is visible.
            holder.txtDetail.setUnFoldText(foldtring);
            // Examples: rowAmount equal to ROW_AMOUNT_NO_LIMIT folds at Integer.MAX_VALUE, so it
            // never folds in practice; 8 folds at 8 lines; 0 or -1 folds at 20.
            if (item.rowAmount == item.ROW_AMOUNT_NO_LIMIT) {
                holder.txtDetail.setFoldLine(Integer.MAX_VALUE);
            } else {
                //做接口健壮性处理,如果服务端传过来的木有填，默认按20行显示
                if (item.rowAmount > 0) {
                    holder.txtDetail.setFoldLine(item.rowAmount);
                } else {
                    holder.txtDetail.setFoldLine(DEFAULT_DETAIL_FOLD_LINE);
                }
            }
            // The body is parsed with Html.fromHtml, so the server text may carry markup.
            holder.txtDetail.setText(TextUtils.isEmpty(item.text) ? "" : Html.fromHtml(item.text));
            holder.txtDetail.setOnclickTailListener(v -> {
                new ActionTrace.Builder(PageInfo.get(mContext.getContext())).with(mContext.getPageType(), "info_more_click", "click").tjfrom(mContext.getTjfrom()).trace();

            });
            //需要曝光查看全文的按钮
            traceShowAllTvExist(holder.txtDetail, foldtring);

            //如果没有数据，隐藏控件，或者暂时不填充数据
            if (item.welfareTagList == null || item.welfareTagList.isEmpty()) {
                holder.flowLayout.setVisibility(View.GONE);
            } else {
                holder.flowLayout.setVisibility(View.VISIBLE);
                // Clears the tags from the holder's previous bind before inflating the new ones.
                holder.flowLayout.removeAllViews();
                int size = item.welfareTagList.size();
                for (int i = 0; i < size; i++) {
                    PositionDetailInfoBean.WelfareTag tag = item.welfareTagList.get(i);
                    // Null tags and tags with an empty title are skipped, so the flow can be
                    // visible yet empty if every tag is skipped.
                    if (tag == null || TextUtils.isEmpty(tag.title)) {
                        continue;
                    }
                    TextView textView = (TextView) LayoutInflater.from(mContext.getContext()).inflate(R.layout.item_detail_info_tag, holder.flowLayout, false);
                    textView.setText(tag.title);
                    // Only a highlight value of 1 puts the tag in the selected state; any other
                    // value leaves it unselected.
                    textView.setSelected(tag.highlight == 1);
                    holder.flowLayout.addView(textView);
                }
            }
        }
    }

    /**
     * Replaces the body's set-text listener on every bind. When the text contains the unfold label
     * and nothing has been reported yet, it sends info_more_exist and sets the flag. After that,
     * no later bind of any item reports again.
     */
    private void traceShowAllTvExist(FolderTextView txtDetail, final String targetStr) {
        txtDetail.setOnSetTextListener(new FolderTextView.IOnSetTextListener() {
            @Override
            public void onSetText(CharSequence text, TextView.BufferType type) {
                Logger.d("TAG", "onSetText() called.");
                if (!hasReportShowAll && text != null && text.toString() != null) {
                    //当文本上出现全文按钮的时候，才进行曝光统计，否则麻木地认为用户看到了并无意义。
                    if (text.toString().contains(targetStr)) {
                        hasReportShowAll = true;
                        new ActionTrace.Builder(PageInfo.get(mContext.getContext())).with(mContext.getPageType(), "info_more_exist", "viewshow").tjfrom(mContext.getTjfrom()).trace();
                    }
                }
            }
        });

    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Exposure is traced per created holder, not per bind.
        new ActionTrace.Builder(PageInfo.get(mContext.getContext())).with(mContext.getPageType(), "position_description_show", "viewshow").tjfrom(mContext.getTjfrom()).trace();
        Logger.d("TAG", "PositionDetailAdapter onCreateViewHolder()");
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_item_postion_detail, parent, false));
    }

    @Override
    protected String getItemType() {
        return "jobDetailInfo";
    }

    /**
     * Caches the tag flow, the title and the folding body view, looked up once from the inflated
     * layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final FlowLayout flowLayout;
        private final TextView txtTitle;
        private final FolderTextView txtDetail;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            flowLayout = itemView.findViewById(R.id.txt_position_tags);
            txtTitle = itemView.findViewById(R.id.txt_position_title);
            txtDetail = itemView.findViewById(R.id.txt_position_detail);
        }
    }

}
