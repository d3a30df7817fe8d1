/*
 * Shows a publisher card: an avatar, a name, a "post · company" line and a liveness label.
 * onCreateViewHolder sends the exposure trace, and onBindViewHolder fills the views and attaches a
 * click handler on each bind. A tap always traces publisher_click, then routes to the item's
 * action only when the action is non-empty.
 */
package com.midavik.android.m.c.detail.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.detail.bean.DetailContext;
import com.midavik.android.m.c.detail.bean.PublisherInfoBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.utils.viewutil.TextViewUtil;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.hrg.utils.StringUtils;
import com.dortefen.hrg.utils.UriUtil;
import com.dortefen.hrg.utils.log.Logger;

public class PublisherInfoAdapter extends DetailBaseAdapterDelegate<PublisherInfoBean, PublisherInfoAdapter.ViewHolder> {

    PublisherInfoAdapter(DetailContext context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        new ActionTrace.Builder(PageInfo.get(mContext.getContext())).with(mContext.getPageType(), "publisher_show", "viewshow").tjfrom(mContext.getTjfrom()).trace();
        Logger.d("TAG", "PublisherInfoAdapter onCreateViewHolder()");
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_item_publisher_info, parent, false));
    }

    @Override
    protected void onBindViewHolder(PublisherInfoBean item, int position, ViewHolder holder) {

        // A new listener is set on every bind and captures the current item, replacing the
        // listener from the holder's previous item.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 发布者信息模块卡片 点击事件
                new ActionTrace.Builder(PageInfo.get(mContext.getContext())).with(mContext.getPageType(), "publisher_click", "click").tjfrom(mContext.getTjfrom()).trace();
                // With an empty or null action, the click is still traced but nothing navigates.
                if (!TextUtils.isEmpty(item.action)) {
                    ZRouter.navigation(mContext.getContext(), item.action);
                }
            }
        });

        holder.mHeader.setImageURI(UriUtil.parseUriOrNull(item.iconUrl));
        holder.mTxtName.setText(item.name);
        // Post and company alias are joined through StringUtils with a middle dot as the
        // separator.
        holder.mTxtCompany.setText(StringUtils.getStringWithSplit("·", item.post, item.companyAlias));
        // Liveness goes through TextViewUtil.setText rather than TextView.setText directly.
        TextViewUtil.setText(holder.mTxtLiveness, item.liveness);
    }

    @Override
    protected String getItemType() {
        return "jobPublisherInfo";
    }

    /**
     * Caches the card root, avatar, name, liveness and company views, looked up once from the
     * inflated layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ConstraintLayout rootLayout;
        private final SimpleDraweeView mHeader;
        private final TextView mTxtName;
        private final TextView mTxtLiveness;
        private final TextView mTxtCompany;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.cl_root_layout);
            mHeader = itemView.findViewById(R.id.publish_header);
            mTxtName = itemView.findViewById(R.id.publish_name);
            mTxtLiveness = itemView.findViewById(R.id.publish_liveness);
            mTxtCompany = itemView.findViewById(R.id.publish_company);
        }
    }

}
