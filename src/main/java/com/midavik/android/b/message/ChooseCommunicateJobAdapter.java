/*
 * Binds JobManagerBean items from the inherited dataSource to list rows. Rows are inflated once
 * and reused: a ViewHolder caching the row's views is stored as the view tag and read back when
 * convertView is recycled. Each row shows the job name and salary. City, work time and degree
 * appear with their icons only when the value is non-empty.
 */
package com.midavik.android.b.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.android.b.me.JobManagerBean;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.adapter.CommonListAdapter;

public class ChooseCommunicateJobAdapter extends CommonListAdapter<JobManagerBean>{

    /**
     * 上下文
     */
    private Context mContext;

    public ChooseCommunicateJobAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null)
        {
            // Inflated with a null parent, so the layout parameters on the item root in the XML
            // are not applied.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.activity_b_choosecommunicatejob_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }
        else
        {
            vh = (ViewHolder) convertView.getTag();
        }

        // position is used directly, so it must lie within dataSource.
        JobManagerBean jobManagerBean = dataSource.get(position);

        vh.jobName.setText(jobManagerBean.jobName);
        vh.jobSalary.setText(jobManagerBean.salary);
        vh.jobWorkplace.setText(jobManagerBean.city);
        vh.jobWorkexperience.setText(jobManagerBean.worktime);
        vh.jobDegree.setText(jobManagerBean.degree);

        // Both branches set visibility because recycled rows keep the state of their previous
        // item: a row that hid the city for one item must show it again for the next.
        if(StrUtil.isEmpty(jobManagerBean.city)){
            vh.jobWorkplaceIcon.setVisibility(View.GONE);
            vh.jobWorkplace.setVisibility(View.GONE);

        }else{
            vh.jobWorkplaceIcon.setVisibility(View.VISIBLE);
            vh.jobWorkplace.setVisibility(View.VISIBLE);
        }

        if(StrUtil.isEmpty(jobManagerBean.worktime)){
            vh.jobWorkexperienceIcon.setVisibility(View.GONE);
            vh.jobWorkexperience.setVisibility(View.GONE);
        }else{
            vh.jobWorkexperienceIcon.setVisibility(View.VISIBLE);
            vh.jobWorkexperience.setVisibility(View.VISIBLE);
        }

        if(StrUtil.isEmpty(jobManagerBean.degree)){
            vh.jobDegreeIcon.setVisibility(View.GONE);
            vh.jobDegree.setVisibility(View.GONE);
        }else{
            vh.jobDegreeIcon.setVisibility(View.VISIBLE);
            vh.jobDegree.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Looks up the eight row views once per inflated row, so getView does not call findViewById on
     * every bind.
     */
    class ViewHolder{
        TextView jobName;
        TextView jobSalary;
        TextView jobWorkplace;
        TextView jobWorkexperience;
        TextView jobDegree;

        ImageView jobWorkplaceIcon;
        ImageView jobWorkexperienceIcon;
        ImageView jobDegreeIcon;

        public ViewHolder(View view){
            jobName =(TextView) view.findViewById(R.id.choosecommunicatejob_tv_jobName);
            jobSalary =(TextView) view.findViewById(R.id.choosecommunicatejob_tv_jobSalary);
            jobWorkplace =(TextView) view.findViewById(R.id.choosecommunicatejob_tv_jobWorkplace);
            jobWorkexperience =(TextView) view.findViewById(R.id.choosecommunicatejob_tv_jobWorkexperience);
            jobDegree =(TextView) view.findViewById(R.id.choosecommunicatejob_tv_jobDegree);

            jobWorkplaceIcon =(ImageView) view.findViewById(R.id.choosecommunicatejob_img_jobWorkplace);
            jobWorkexperienceIcon =(ImageView) view.findViewById(R.id.choosecommunicatejob_img_jobWorkexperience);
            jobDegreeIcon =(ImageView) view.findViewById(R.id.choosecommunicatejob_img_jobDegree);
        }
    }

}
