/*
 * Renders each job in the data source as a row showing the job name. The row whose job id equals
 * the selected id is colored differently from the rest. Rows reuse inflated views through a holder
 * kept in the view tag, and the count badge in every row is always hidden.
 */
package com.midavik.android.b.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.android.b.me.JobManagerBean;
import com.midavik.android.b.me.JobManagerPresenter;
import com.midavik.android.m.R;
import com.midavik.android.m.adapter.CommonListAdapter;
import com.midavik.android.m.util.widget.BadgeView;

public class ChooseHireJobAdapter extends CommonListAdapter<JobManagerBean> {
    private Context mContext;
    private JobManagerPresenter.ShowStyle showStyle;
    /**
     * Starts empty, so no row is highlighted until setSelected is called.
     */
    private String selectJobId = "";

    public ChooseHireJobAdapter(Context context, JobManagerPresenter.ShowStyle showStyle) {
        this.mContext = context;
        this.showStyle = showStyle;
    }

    /**
     * Affects only rows rendered afterwards, since nothing here refreshes the list; callers must
     * refresh it for visible rows to change color.
     */
    public void setSelected(String jobId) {
        selectJobId = jobId;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.choosehirejob_item, null);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);

        } else {
            // Recycled rows already carry their holder, so the findViewById lookups run once per
            // inflated row only.
            holder = (ViewHolder) convertView.getTag();
        }
        JobManagerBean jobBean = dataSource.get(position);

        holder.chooseHireJob_tv_jobCvCount.setVisibility(View.GONE);
        holder.chooseHireJob_tv_jobName.setText(jobBean.jobName);
        // The job's jobId must be non-null because equals is called on it. A null selected id
        // simply matches nothing, since equals(null) is false.
        if (jobBean.jobId.equals(selectJobId)) {
            holder.chooseHireJob_tv_jobName.setTextColor(mContext.getResources().getColor(com.common.gmacs.R.color.titlebar_text_color));
        } else {
            holder.chooseHireJob_tv_jobName.setTextColor(mContext.getResources().getColor(R.color.blackbg));
        }
        return convertView;
    }

    class ViewHolder {
        TextView chooseHireJob_tv_jobName;
        BadgeView chooseHireJob_tv_jobCvCount;

        public ViewHolder(View itemView) {
            chooseHireJob_tv_jobName = (TextView) itemView.findViewById(R.id.choosehirejob_tv_jobName);
            chooseHireJob_tv_jobCvCount = (BadgeView) itemView.findViewById(R.id.choosehirejob_tv_jobCvCount);
        }
    }
}
