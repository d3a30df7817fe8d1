/*
 * Delegate that renders the job title block of the detail list for items of type "jobTitleInfo".
 * It fills the title, an optional icon, the address, a "·"-separated description line and the
 * salary, and logs a show trace each time it creates a holder.
 */
package com.midavik.android.m.c.home.simple.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.detail.adapter.DetailBaseAdapterDelegate;
import com.midavik.android.m.c.detail.bean.DetailContext;
import com.midavik.android.m.c.detail.bean.TitleInfoBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.utils.FontUtil;
import com.dortefen.client_framework.utils.viewutil.TextViewUtil;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.hrg.utils.StringUtils;
import com.dortefen.hrg.utils.log.Logger;

public class SimpleTitleInfoAdapter extends DetailBaseAdapterDelegate<TitleInfoBean, SimpleTitleInfoAdapter.ViewHolder> {

    /**
     * Package-private, so only classes in this package can create it.
     */
    SimpleTitleInfoAdapter(DetailContext detailContext) {
        super(detailContext);
    }

    @Override
    protected void onBindViewHolder(TitleInfoBean data, int position, ViewHolder holder) {

        // The holder's showTitle flag blanks the title when false; it defaults to true.
        holder.mTxtTitle.setText(holder.showTitle ? data.title : "");
        // Only the first icon URL is used, and only when it is non-empty. Otherwise the image's
        // visibility is left unchanged.
        if(data.jobIcon!=null  && data.jobIcon.size()>0 && !TextUtils.isEmpty(data.jobIcon.get(0))){
            holder.mInfoImage.setVisibility(View.VISIBLE);
            holder.mInfoImage.setImageURI(Uri.parse(data.jobIcon.get(0)));
        }
        TextViewUtil.setText(holder.mTxtArea, data.workAddress);
        // Employee size, years of working and education are combined with "·" as the separator.
        TextViewUtil.setText(holder.mTxtDes, StringUtils.getStringWithSplit("·",data.employeeSize,data.yearsOfWorking,data.educationRequired));

        // The medium font is applied to both salary views on every bind.
        FontUtil.setDon58MediumFont(holder.mTxtSalaryNum);
        FontUtil.setDon58MediumFont(holder.mTxtSalaryUnit);

        // The unit is shown only with a salary. An empty salary blanks both views, so a reused
        // holder keeps no old figures.
        if (!TextUtils.isEmpty(data.salary)) {
            holder.mTxtSalaryNum.setText(data.salary);
            holder.mTxtSalaryUnit.setText(data.unit);
        }else{
            holder.mTxtSalaryNum.setText("");
            holder.mTxtSalaryUnit.setText("");
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Traced on holder creation, not on bind, so the show event follows view creation rather
        // than every rebind while scrolling. tjfrom is taken from the detail context.
        new ActionTrace.Builder(PageInfo.get(mContext.getContext()))
                .with("visitor_detail",
                        "position_information_show",
                        "viewshow")
                .tjfrom(mContext.getTjfrom())
                .trace();
        Logger.d("TAG","TitleInfoAdapter onCreateViewHolder()");
        // attachToRoot is false because RecyclerView attaches the view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_item_title_info, parent, false));
    }

    @Override
    protected String getItemType() {
        return "jobTitleInfo";
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTxtTitle;
        private final SimpleDraweeView mInfoImage;
        private final TextView mTxtArea;
        private final TextView mTxtDes;
        private final TextView mTxtSalaryNum;
        private final TextView mTxtSalaryUnit;

        public ViewHolder(View itemView) {
            super(itemView);
            mTxtTitle = itemView.findViewById(R.id.txt_info_title);
            mInfoImage = itemView.findViewById(R.id.sdv_info_image);
            mTxtArea = itemView.findViewById(R.id.txt_info_area);
            mTxtDes = itemView.findViewById(R.id.txt_info_des);

            mTxtSalaryNum = itemView.findViewById(R.id.txt_info_salary_num);
            mTxtSalaryUnit = itemView.findViewById(R.id.txt_info_salary_unit);
        }

        /**
         * Public mutable flag that onBindViewHolder reads to decide whether the title text is set.
         */
        public boolean showTitle = true;
    }
}
