/*
 * Builds each row of the job list from JobManagerBean items and reuses recycled row views through
 * a holder stored in the view's tag. The activity sets jobManageStatus before the list draws, and
 * it picks the colours and icons. Statuses 1 and 2 get a dark name, a red salary and the normal
 * icons, and status 3 gets grey text and the offline icons. Location, experience and education are
 * each hidden together with their icon when the field is empty.
 */
package com.midavik.android.b.me;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.adapter.CommonListAdapter;

public class JobManageAdapter extends CommonListAdapter<JobManagerBean> {
    private Context context;
    /**
     * Read on every getView call, so a new value shows only once the list redraws its rows.
     */
    public int jobManageStatus;

    /**
     * Holds the eight child views of one row, looked up once when the row is inflated, so
     * scrolling does not repeat findViewById.
     */
    private static class ViewHolder {
        public TextView jobEducation;
        public ImageView jobEducationIcon;
        public TextView jobExperience;
        public ImageView jobExperienceIcon;
        public TextView jobLocation;
        public ImageView jobLocationIcon;
        public TextView jobName;
        public TextView jobSalary;

        public ViewHolder(View view) {
            this.jobName = (TextView) view.findViewById(R.id.job_manage_jobname_tv);
            this.jobSalary = (TextView) view.findViewById(R.id.job_manage_jobsalary_tv);
            this.jobLocation = (TextView) view.findViewById(R.id.job_manage_joblocation_tv);
            this.jobExperience = (TextView) view.findViewById(R.id.job_manage_jobexperience_tv);
            this.jobEducation = (TextView) view.findViewById(R.id.job_manage_jobeducation_tv);
            this.jobLocationIcon = (ImageView) view.findViewById(R.id.job_manage_joblocation_img);
            this.jobExperienceIcon = (ImageView) view.findViewById(R.id.job_manage_jobexperience_img);
            this.jobEducationIcon = (ImageView) view.findViewById(R.id.job_manage_jobeducation_img);
        }
    }

    public JobManageAdapter(Context context) {
        this.context = context;
    }

    public void jobManageStatus(int jobStatus) {
        this.jobManageStatus = jobStatus;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder is stored as the tag; otherwise the tag already holds the holder made when that
        // view was first inflated.
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.activity_b_job_manage_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Colours and icons are set on every call because a recycled row may last have been drawn
        // under another status. For any value outside 1 to 3, no case runs and the row keeps
        // whatever colours and icons it already had.
        switch (this.jobManageStatus) {
            case 1:
            case 2:
                holder.jobName.setTextColor(Color.parseColor("#FF555555"));
                holder.jobSalary.setTextColor(Color.parseColor("#FFFF5A5A"));
                holder.jobLocationIcon.setImageResource(R.drawable.recommend_item_location);
                holder.jobEducationIcon.setImageResource(R.drawable.recommend_item_education);
                holder.jobExperienceIcon.setImageResource(R.drawable.recommend_item_workexperience);
                break;
            case 3:
                holder.jobName.setTextColor(Color.parseColor("#B3B3B3"));
                holder.jobSalary.setTextColor(Color.parseColor("#B3B3B3"));
                holder.jobLocationIcon.setImageResource(R.drawable.jobmanage_item_offline_location);
                holder.jobEducationIcon.setImageResource(R.drawable.jobmanage_item_offline_education);
                holder.jobExperienceIcon.setImageResource(R.drawable.jobmanage_item_offline_workexperience);
                break;
        }
        // Text is set even when a field is empty; the checks below then decide whether that label
        // and its icon show at all.
        holder.jobName.setText(this.dataSource.get(i).jobName);
        holder.jobSalary.setText(this.dataSource.get(i).salary);
        holder.jobLocation.setText(this.dataSource.get(i).city);
        holder.jobExperience.setText(this.dataSource.get(i).worktime);
        holder.jobEducation.setText(this.dataSource.get(i).degree);
        // Visibility is set in both directions each time: a recycled row that was hidden for an
        // empty city has to be shown again when the new item has one.
        if (StrUtil.isEmpty(this.dataSource.get(i).city)) {
            holder.jobLocationIcon.setVisibility(View.GONE);
            holder.jobLocation.setVisibility(View.GONE);
        } else {
            holder.jobLocationIcon.setVisibility(View.VISIBLE);
            holder.jobLocation.setVisibility(View.VISIBLE);
        }
        if (StrUtil.isEmpty(this.dataSource.get(i).worktime)) {
            holder.jobExperienceIcon.setVisibility(View.GONE);
            holder.jobExperience.setVisibility(View.GONE);
        } else {
            holder.jobExperienceIcon.setVisibility(View.VISIBLE);
            holder.jobExperience.setVisibility(View.VISIBLE);
        }
        if (StrUtil.isEmpty(this.dataSource.get(i).degree)) {
            holder.jobEducationIcon.setVisibility(View.GONE);
            holder.jobEducation.setVisibility(View.GONE);
        } else {
            holder.jobEducationIcon.setVisibility(View.VISIBLE);
            holder.jobEducation.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
