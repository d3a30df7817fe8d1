/*
 * Fills job rows for a job detail screen. Rows come from one LayoutInflater built in the
 * constructor and reuse a ViewHolder that looks up all views once. On each bind the row gets the
 * job name with a talk icon, and the company name with or without an authentication icon chosen by
 * the audit flag. It also sets two badge visibilities, the workplace, the salary and a formatted
 * refresh time.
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
import com.midavik.android.m.json.NewJobDetailJson;

public class JobDetailListAdapter extends CommonListAdapter<NewJobDetailJson.DataBean.OtherRecruitJobListBean> {

    private Context context;
    private LayoutInflater inflater;

    public JobDetailListAdapter(Context context) {
        this.context = context;
        createInflater(context);
    }

    /**
     * The inflater is created once here and reused by every getView call instead of being fetched
     * per row.
     */
    private void createInflater(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // The row is inflated with a null parent, and the ViewHolder constructor does all view
            // lookups for it.
            view = this.inflater.inflate(R.layout.activity_job_detail_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.jobName.setText(dataSource.get(i).getJobName());


        // This clears the company drawables when there is no medal, but the audit-flag branch
        // below sets them again in both cases, so that branch decides the final icon.
        if (dataSource.get(i).getMedal() <= 0) {/*无勋章*/
            holder.jobCompany.setCompoundDrawables(null, null, null, null);
        }
        holder.jobCompany.setText(dataSource.get(i).getName());
        // Only visibility is set here; the icon URL is tested for emptiness but no image is loaded
        // from it.
        if (!StrUtil.isEmpty(dataSource.get(i).getSpecialIconUrlMiddle())) {
            holder.specialImage.setVisibility(View.VISIBLE);
        } else {
            holder.specialImage.setVisibility(View.GONE);
        }
        // An empty or null audit flag leaves the company name with no icon; any non-empty value
        // puts new_auth_icon on its right, sized to the drawable's own bounds.
        if (TextUtils.isEmpty(dataSource.get(i).getComAuditFlag())) {
            holder.jobCompany.setText(dataSource.get(i).getName());
            holder.jobCompany.setCompoundDrawables(null, null, null, null);


        } else {
            holder.jobCompany.setText(dataSource.get(i).getName());
            holder.jobCompany.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.new_auth_icon, 0);
        }
        holder.jobName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.comany_jobdetail_talk, 0);

        // This uses the medal field directly, with the same threshold as above: any value above
        // zero shows the icon.
        if (dataSource.get(i).medal > 0) {
            holder.company_item_jipin_icon.setVisibility(View.VISIBLE);
        } else {
            holder.company_item_jipin_icon.setVisibility(View.GONE);
        }

        // Integer division by 1000 drops the last three digits before the value is passed on as a
        // string, e.g. 1234567 becomes "1234".
        String timeStr = DateTimeUtil.getTime(String.valueOf(dataSource.get(i).getRefTime() / 1000));
        holder.jobArea.setText(dataSource.get(i).getWorkplaceList());
        holder.jobTime.setText(timeStr);
        holder.jobSalary.setText(dataSource.get(i).getSalary());


        return view;
    }

    /**
     * Holds one row's views, found once when the row is inflated so later binds skip findViewById.
     */
    class ViewHolder {

        public TextView jobName;
        public TextView jobCompany;
        public TextView jobArea;
        public TextView jobTime;
        public TextView jobSalary;
        public ImageView company_item_jipin_icon;
        public ImageView specialImage;

        public ViewHolder(View convertView) {
            jobName = (TextView) convertView.findViewById(R.id.jobName);
            jobCompany = (TextView) convertView.findViewById(R.id.jobCompany);
            jobArea = (TextView) convertView.findViewById(R.id.jobArea);
            jobTime = (TextView) convertView.findViewById(R.id.jobTime);
            jobSalary = (TextView) convertView.findViewById(R.id.jobSalary);
            company_item_jipin_icon = (ImageView) convertView.findViewById(R.id.company_item_jipin_icon);
            specialImage = (ImageView) convertView.findViewById(R.id.job_best_employer);


        }
    }
}
