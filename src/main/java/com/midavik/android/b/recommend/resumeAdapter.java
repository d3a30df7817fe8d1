/*
 * Fills each row of the recommended-resume list from the JobSeekerBean at the same position in the
 * inherited dataSource. A row is inflated from resumemanager_item only when the list has no view
 * to recycle. The ViewHolder built for it is kept in the row's tag, so later binds reuse its views
 * instead of searching the layout again.
 */
package com.midavik.android.b.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.adapter.CommonListAdapter;

/**
 * 推荐简历列表：姓名、期望职位、上份工作、所在地、经验、学历、刷新时间
 */
public class resumeAdapter extends CommonListAdapter<JobSeekerBean> {

    /**
     * Used only to inflate new rows.
     */
    private final Context context;

    public resumeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse. A recycled row already carries
        // the ViewHolder set in its tag here.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.resumemanager_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JobSeekerBean bean = dataSource.get(position);
        holder.name.setText(bean.cname);
        holder.job.setText(bean.forJob);
        holder.company.setText(bean.comOrSchool);
        holder.workplace.setText(bean.location);
        holder.jobAge.setText(bean.workExperience);
        holder.degree.setText(bean.degree);
        holder.time.setText(bean.refDate);
        // Only the exact string "2" picks the woman icon. "1", an empty string or null all get the
        // man icon, since equals is called on the literal.
        holder.sex.setImageResource("2".equals(bean.gender) ? R.drawable.resumesex_woman : R.drawable.resumesex_man);
        // A hasReport of 1 or more shows the report badge; 0 or a negative value hides it.
        holder.report.setVisibility(bean.hasReport > 0 ? View.VISIBLE : View.GONE);
        // Visibility is set on every bind, not only when showing, because a recycled row may still
        // be visible from an earlier bean. An empty or null forSalary hides the label.
        holder.deliverName.setVisibility(TextUtils.isEmpty(bean.forSalary) ? View.GONE : View.VISIBLE);
        holder.deliverName.setText(bean.forSalary);
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; all ten views are resolved once in the
     * constructor.
     */
    static class ViewHolder {
        final TextView name, job, company, workplace, jobAge, degree, time, deliverName;
        final ImageView sex, report;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.resumemanager_tv_resumeName);
            job = (TextView) view.findViewById(R.id.resumemanager_tv_resumeJob);
            company = (TextView) view.findViewById(R.id.resumemanager_tv_resumeCompany);
            workplace = (TextView) view.findViewById(R.id.resumemanager_tv_resumeWorkplace);
            jobAge = (TextView) view.findViewById(R.id.resumemanager_tv_resumeJobAge);
            degree = (TextView) view.findViewById(R.id.resumemanager_tv_resumeDegree);
            time = (TextView) view.findViewById(R.id.resumemanager_tv_resumeTime);
            deliverName = (TextView) view.findViewById(R.id.resumemanager_tv_resumeDeliverName);
            sex = (ImageView) view.findViewById(R.id.resumemanager_img_resumeSex);
            report = (ImageView) view.findViewById(R.id.resumemanager_img_hasreport);
        }
    }
}
