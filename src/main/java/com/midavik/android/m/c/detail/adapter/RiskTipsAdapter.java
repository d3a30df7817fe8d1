/*
 * Renders a risk-tips card: a title, a description, an optional report link and an optional
 * whole-card tap. The link appears only when a report with a non-empty title is present. Tapping
 * it sends a trace and then routes to the report action. When the item has an action, tapping the
 * card routes first and traces afterwards.
 */
package com.midavik.android.m.c.detail.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.detail.bean.DetailContext;
import com.midavik.android.m.c.detail.bean.RiskTipsBean;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.hrg.utils.log.Logger;

public class RiskTipsAdapter extends DetailBaseAdapterDelegate<RiskTipsBean, RiskTipsAdapter.ViewHolder> {
    RiskTipsAdapter(DetailContext context) {
        super(context);
    }

    @Override
    protected void onBindViewHolder(RiskTipsBean item, int position, ViewHolder holder) {
        holder.txtTitle.setText(item.title);
        holder.txtDes.setText(item.text);
        // Both branches set visibility and the listener, so a recycled holder never keeps the
        // previous item's link.
        if (item.report != null && !TextUtils.isEmpty(item.report.title)) {
            holder.txtRisk.setVisibility(View.VISIBLE);
            holder.txtRisk.setText(item.report.title);
            holder.txtRisk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ActionTrace.Builder(PageInfo.get(mContext.getContext()))
                            .with(mContext.getPageType(), "info_jubao_click", "click")
                            .tjfrom(mContext.getTjfrom())
                            .trace();
                    // The action is read from the captured item when the tap happens, not when the
                    // holder is bound.
                    ZRouter.navigation(mContext.getContext(), item.report.action);
                }
            });
        } else {
            holder.txtRisk.setVisibility(View.GONE);
            holder.txtRisk.setOnClickListener(null);
        }
        // Clearing the listener on an empty action stops a recycled holder from routing to an
        // earlier item's target.
        if (TextUtils.isEmpty(item.action)) {
            holder.itemView.setOnClickListener(null);
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZRouter.navigation(mContext.getContext(), item.action);
                    new ActionTrace.Builder(PageInfo.get(mContext.getContext()))
                            .with(mContext.getPageType(), "info_jubao_module_click", "click")
                            .tjfrom(mContext.getTjfrom())
                            .trace();
                }
            });
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The show trace is sent once per created holder, not once per bind, so scrolling that
        // reuses holders does not report again.
        new ActionTrace.Builder(PageInfo.get(mContext.getContext()))
                .with(mContext.getPageType(), "info_jubao_module_show", "viewshow")
                .tjfrom(mContext.getTjfrom())
                .trace();
        Logger.d("TAG", "RiskTipsAdapter onCreateViewHolder()");
        return new RiskTipsAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_item_risk_tips, parent, false));
    }

    @Override
    protected String getItemType() {
        return "riskTips";
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtTitle;
        private final TextView txtRisk;
        private final TextView txtDes;

        public ViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txt_title);
            txtRisk = itemView.findViewById(R.id.txt_risk);
            txtDes = itemView.findViewById(R.id.txt_risk_des);
        }
    }
}
