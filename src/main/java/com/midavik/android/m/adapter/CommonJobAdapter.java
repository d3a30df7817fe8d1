/*
 * Binds CompanyDetailJobBean rows into recycled list items. getView reuses a ViewHolder kept as
 * the view's tag, then fills in the row from the bean at that position: job name, salary, relative
 * time, company name with an optional verified icon, a workplace prefix and two badge images. Each
 * branch sets visibility or text explicitly, because a recycled row would otherwise keep values
 * from a previous bean.
 */
package com.midavik.android.m.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.CompanyDetailJobBean;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CommonJobAdapter extends CommonListAdapter<CompanyDetailJobBean> {
    private LayoutInflater inflater;
    private Context context;

    /**
     * Caches the child views, which are found once per inflated row.
     */
    class ViewHolder {
        public TextView jobName;
        public TextView jobCompany;
        public TextView jobArea;
        public TextView jobTime;
        public TextView jobSalary;
        public ImageView specialImage;
        public ImageView company_item_jipin_icon;

        public ViewHolder(View view) {
            this.jobName = (TextView) view.findViewById(R.id.jobName);
            this.jobCompany = (TextView) view.findViewById(R.id.jobCompany);
            this.jobArea = (TextView) view.findViewById(R.id.jobArea);
            this.jobTime = (TextView) view.findViewById(R.id.jobTime);
            this.jobSalary = (TextView) view.findViewById(R.id.jobSalary);
            this.specialImage = (ImageView) view.findViewById(R.id.job_best_employer);
            this.company_item_jipin_icon = (ImageView) view.findViewById(R.id.company_item_jipin_icon);
        }
    }

    public CommonJobAdapter(Context context) {
        this.context = context;
        createInflater(context);
    }

    private void createInflater(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_company_detail_item2, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Without a middle icon URL the badge is made INVISIBLE, so it still takes its space in
        // the row.
        if (!StrUtil.isEmpty(dataSource.get(position).specialIconUrlMiddle)) {//优秀雇主
            viewHolder.specialImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(dataSource.get(position).specialIconUrlMiddle, viewHolder.specialImage);
        } else {
            viewHolder.specialImage.setVisibility(View.INVISIBLE);
        }
        // refTime is parsed as a long and divided by 1000 before formatting, so "123456789000"
        // becomes "123456789". A null or non-numeric refTime throws NumberFormatException.
        String time = DateTimeUtil.getTime(String.valueOf(Long.parseLong(dataSource.get(position).refTime) / 1000));
        viewHolder.jobTime.setText(time);
        // A non-empty comAuditFlag adds the verified icon to the right of the company name. The
        // text set here is replaced by the block below.
        if (TextUtils.isEmpty(dataSource.get(position).comAuditFlag)) {
            viewHolder.jobCompany.setText(dataSource.get(position).name);
            viewHolder.jobCompany.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            viewHolder.jobCompany.setText(dataSource.get(position).name);
            viewHolder.jobCompany.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.new_auth_icon, 0);
        }
        viewHolder.jobName.setText(dataSource.get(position).jobName);
        // Every job name gets the talk icon on its right.
        viewHolder.jobName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.comany_jobdetail_talk, 0);
        viewHolder.jobSalary.setText(dataSource.get(position).salary);
        // The second badge shows only when the medal count is positive and is removed from the
        // layout otherwise.
        if (dataSource.get(position).medal > 0) {
            viewHolder.company_item_jipin_icon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.company_item_jipin_icon.setVisibility(View.GONE);
        }
        String workplaceList = dataSource.get(position).workplaceList;
        String name = dataSource.get(position).name;
        // The four branches cover every combination of empty and non-empty workplace and company
        // name. The separator is added only when both are present, so workplace "A" and name "B"
        // give "A | " and "B".
        if (StrUtil.isEmpty(workplaceList) && StrUtil.isEmpty(name)) {//工作地点和公司名字都为空
            viewHolder.jobArea.setText("");
            viewHolder.jobCompany.setText("");
        } else if (!StrUtil.isEmpty(workplaceList) && !StrUtil.isEmpty(name)) {//工作地点和公司名字都不为空
            viewHolder.jobArea.setText(workplaceList + " | ");
            viewHolder.jobCompany.setText(name);
        } else if (!StrUtil.isEmpty(workplaceList) && StrUtil.isEmpty(name)) {//工作地点不空，公司名字为空
            viewHolder.jobArea.setText(workplaceList);
            viewHolder.jobCompany.setText("");
        } else if (StrUtil.isEmpty(workplaceList) && !StrUtil.isEmpty(name)) {//工作地点为空，公司名字不为空
            viewHolder.jobArea.setText("");
            viewHolder.jobCompany.setText(name);
        }
        return convertView;
    }
}
