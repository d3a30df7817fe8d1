/*
 * Binds a job title card: the title, the first icon image, the work address, and a "·"-joined line
 * of employee size, experience and education. It also sets a salary number and unit in a medium
 * font. The show trace is sent when a holder is created, not when it is bound.
 */
package com.midavik.android.m.c.detail.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.detail.bean.DetailContext;
import com.midavik.android.m.c.detail.bean.TitleInfoBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.utils.FontUtil;
import com.dortefen.client_framework.utils.viewutil.TextViewUtil;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.hrg.utils.StringUtils;
import com.dortefen.hrg.utils.log.Logger;

public class TitleInfoAdapter extends DetailBaseAdapterDelegate<TitleInfoBean, TitleInfoAdapter.ViewHolder> {
    TitleInfoAdapter(DetailContext context) {
        super(context);
    }

    @Override
    protected void onBindViewHolder(TitleInfoBean item, int position, ViewHolder holder) {
        // When showTitle is false the title text is set to an empty string, and the view's
        // visibility is left unchanged.
        holder.mTxtTitle.setText(holder.showTitle? item.title : "");
        // Only the first jobIcon entry is used; a null list, an empty list or an empty first URL
        // takes the hide branch.
        if (item.jobIcon != null && item.jobIcon.size() > 0 && !TextUtils.isEmpty(item.jobIcon.get(0))) {
            holder.mInfoImage.setVisibility(View.VISIBLE);
            holder.mInfoImage.setImageURI(Uri.parse(item.jobIcon.get(0)));
        } else {
            // The URI is cleared before hiding so a recycled holder does not keep or reload the
            // previous item's icon.
            holder.mInfoImage.setImageURI((Uri) null);
            holder.mInfoImage.setVisibility(View.GONE);
        }
        TextViewUtil.setText(holder.mTxtArea, item.workAddress);
        TextViewUtil.setText(holder.mTxtDes, StringUtils.getStringWithSplit("·", item.employeeSize, item.yearsOfWorking, item.educationRequired));
        // The font is applied on every bind, not once in the holder.
        FontUtil.setDon58MediumFont(holder.mTxtSalaryNum);
        FontUtil.setDon58MediumFont(holder.mTxtSalaryUnit);
        // The unit is shown only alongside a non-empty salary; otherwise both fields are blanked
        // so a recycled holder shows no old values.
        if (!TextUtils.isEmpty(item.salary)) {
            holder.mTxtSalaryNum.setText(item.salary);
            holder.mTxtSalaryUnit.setText(item.unit);
        } else {
            holder.mTxtSalaryNum.setText("");
            holder.mTxtSalaryUnit.setText("");
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        new ActionTrace.Builder(PageInfo.get(mContext.getContext()))
                .with(mContext.getPageType(), "position_information_show", "viewshow")
                .tjfrom(mContext.getTjfrom())
                .trace();
        Logger.d("TAG", "TitleInfoAdapter onCreateViewHolder()");
        return new TitleInfoAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_item_title_info, parent, false));
    }

    @Override
    protected String getItemType() {
        return "jobTitleInfo";
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Public and mutable, defaulting to true; onBindViewHolder reads it on every bind.
         */
        public boolean showTitle = true;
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
    }
}
