/*
 * Fills rows of the applications the user has sent. Each row is inflated once and its views are
 * cached in a tagged ViewHolder. The whole bind runs inside one try block: job, company, location,
 * salary and a formatted apply time are written, and location, salary and separator visibility
 * follow which values are present. A status label and colours are chosen from the numeric state,
 * and a direct-delivery label and the medal icon are toggled. Any exception is reported as a
 * caught crash and the row is still returned.
 */
package com.midavik.android.m.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.MessageDeliverBean;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 已投递
 */
public class MessageDeliverAdapter extends CommonListAdapter<MessageDeliverBean> {

    private Context mContext;

    public MessageDeliverAdapter(Context context) {
        super();
        this.mContext = context;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(this.mContext).inflate(R.layout.messagedeliver_item, null);
            holder = new ViewHolder();
            holder.timeLinear = ((LinearLayout) view.findViewById(R.id.messagedeliver_timelinear));
            // Here the separator is a TextView; it only changes visibility and never gets text.
            holder.view = ((TextView) view.findViewById(R.id.messagedeliver_line));
            holder.jobName = ((TextView) view.findViewById(R.id.messagedeliver_job));
            holder.companyType = ((TextView) view.findViewById(R.id.messagedeliver_company));
            holder.location = ((TextView) view.findViewById(R.id.messagedeliver_type));
            holder.salary = ((TextView) view.findViewById(R.id.messagedeliver_number));
            holder.time = ((TextView) view.findViewById(R.id.messagedeliver_time));
            holder.state = ((TextView) view.findViewById(R.id.messagedeliver_islook));
            holder.lookimg = ((ImageView) view.findViewById(R.id.messagedeliver_medalImage));
            holder.deliveryText = ((TextView) view.findViewById(R.id.messagedeliver_deliveryText));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Parsing applyDate and medal can throw NumberFormatException. The catch leaves any fields
        // after the failure as they were on the recycled row.
        try {
            MessageDeliverBean deliverBean = dataSource.get(i);
            holder.jobName.setText(deliverBean.jobName);
            holder.companyType.setText(deliverBean.companyName);
            holder.location.setText(deliverBean.jobLocalString);
            holder.salary.setText(deliverBean.salarySpan);
            // applyDate must be a numeric string. Integer division by 1000 drops three digits,
            // e.g. "1234567" passes "1234" to DateTimeUtil.getTime.
            String time = DateTimeUtil.getTime(String.valueOf(Long.parseLong(deliverBean.applyDate) / 1000));
            holder.time.setText(time);
            int flag = deliverBean.state;
            //判读是否显示的勋章标志
            int medal = Integer.parseInt(deliverBean.medal);


            // The four branches cover every mix of empty and non-empty jobLocalString and
            // salarySpan, so exactly one runs. The separator is shown only when both are present;
            // e.g. a location with an empty salary shows the location alone.
            if ((!StrUtil.isEmpty(deliverBean.jobLocalString)) && (!StrUtil.isEmpty(deliverBean.salarySpan))) {
                //判断时候为空
                holder.view.setVisibility(View.VISIBLE);
                holder.location.setVisibility(View.VISIBLE);
                holder.salary.setVisibility(View.VISIBLE);
            } else if ((!StrUtil.isEmpty(deliverBean.jobLocalString)) && (StrUtil.isEmpty(deliverBean.salarySpan))) {
                holder.view.setVisibility(View.GONE);
                holder.location.setVisibility(View.VISIBLE);
                holder.salary.setVisibility(View.GONE);
            } else if ((StrUtil.isEmpty(deliverBean.jobLocalString)) && (!StrUtil.isEmpty(deliverBean.salarySpan))) {
                holder.view.setVisibility(View.GONE);
                holder.location.setVisibility(View.GONE);
                holder.salary.setVisibility(View.VISIBLE);
            } else if ((StrUtil.isEmpty(deliverBean.jobLocalString)) && (StrUtil.isEmpty(deliverBean.salarySpan))) {
                holder.view.setVisibility(View.GONE);
                holder.location.setVisibility(View.GONE);
                holder.salary.setVisibility(View.GONE);
            }

            // States 1 to 3 share one fixed colour for the time and label, and state 4 uses the
            // search_hint colour resource. Any other value, including 0, falls through to "全部"
            // with the fixed colour. Each branch sets both colours, so a recycled row never keeps
            // the previous state's colour.
            if (1 == flag) {
                holder.state.setText("投递成功");
                holder.time.setTextColor(Color.parseColor("#FFF5A623"));
                holder.state.setTextColor(Color.parseColor("#FFF5A623"));
            } else if (2 == flag) {
                holder.state.setText("已查看");
                holder.time.setTextColor(Color.parseColor("#FFF5A623"));
                holder.state.setTextColor(Color.parseColor("#FFF5A623"));
            } else if (3 == flag) {
                holder.state.setText("感兴趣");
                holder.time.setTextColor(Color.parseColor("#FFF5A623"));
                holder.state.setTextColor(Color.parseColor("#FFF5A623"));
            } else if (4 == flag) {
                holder.time.setTextColor(mContext.getResources().getColor(R.color.search_hint));
                holder.state.setTextColor(mContext.getResources().getColor(R.color.search_hint));
                holder.state.setText("不合适");
            } else {
                holder.state.setText("全部");
                holder.time.setTextColor(Color.parseColor("#FFF5A623"));
                holder.state.setTextColor(Color.parseColor("#FFF5A623"));
            }
            // Only source 11 shows the delivery label; every other value hides it.
            if (deliverBean.source == 11) {
                holder.deliveryText.setVisibility(View.VISIBLE);
            } else {
                holder.deliveryText.setVisibility(View.GONE);
            }
            // Any medal value other than zero, including a negative one, shows the icon.
            if (medal == 0) {

                holder.lookimg.setVisibility(View.GONE);
            } else {

                holder.lookimg.setVisibility(View.VISIBLE);


            }

        } catch (Exception e) {
            // The exception is sent to the crash reporter instead of propagating. The method
            // returns the view normally, so one bad item does not stop the list from drawing.
            CrashReport.postCatchedException(e);
        }


        return view;
    }

    class ViewHolder {

        TextView jobName;// 职位名称
        TextView companyType;// 公司名称
        TextView location; // 地区
        TextView salary;//薪水
        TextView time;// 时间
        TextView state;// 状态
        TextView deliveryText;//直接投递标识
        LinearLayout timeLinear;
        TextView view;
        ImageView lookimg;//是否显示勋章


    }

}
