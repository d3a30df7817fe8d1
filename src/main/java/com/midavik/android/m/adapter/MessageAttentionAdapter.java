/*
 * Fills rows for companies that viewed the user's resume. Each row is inflated once and its views
 * are cached in a tagged ViewHolder. Each bind writes the company name, industry, type, size and
 * browse time. It then shows or hides the type, the size and the separator between them by which
 * of the two values are present, writes a viewed or downloaded label from the numeric state, and
 * toggles the authentication icon.
 */
package com.midavik.android.m.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.MessageAttentionBean;

public class MessageAttentionAdapter extends CommonListAdapter<MessageAttentionBean> {

    private Context mContext;

    public MessageAttentionAdapter(Context context) {
        super();
        this.mContext = context;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(this.mContext).inflate(R.layout.messageattention_item, null);
            holder = new ViewHolder();
            // This is the separator drawn between company type and size; it has no text of its
            // own.
            holder.view = view.findViewById(R.id.messageattention_line);
            holder.comName = ((TextView) view.findViewById(R.id.messageattention_job));
            // The id names look swapped against the field names, but the binding below goes by the
            // field: jobType gets the industry and comName the company name.
            holder.jobType = ((TextView) view.findViewById(R.id.messageattention_company));
            holder.companyType = ((TextView) view.findViewById(R.id.messageattention_type));
            holder.companyNumber = ((TextView) view.findViewById(R.id.messageattention_number));
            holder.time = ((TextView) view.findViewById(R.id.messageattention_time));
            holder.state = ((TextView) view.findViewById(R.id.messageattention_islook));
            holder.lookimg = ((ImageView) view.findViewById(R.id.messageattention_medalImage));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MessageAttentionBean bean = dataSource.get(i);
        holder.comName.setText(bean.comName);
        holder.jobType.setText(bean.industry);
        holder.companyType.setText(bean.typeName);
        holder.companyNumber.setText(bean.sizeName);
        holder.time.setText(bean.browseTime);
        // The four branches cover every mix of empty and non-empty typeName and sizeName, so
        // exactly one runs. The separator shows only when both are present; e.g. typeName "A" with
        // an empty sizeName shows the type and hides both the size and the separator.
        if ((!StrUtil.isEmpty(bean.typeName)) && (!StrUtil.isEmpty(bean.sizeName))) {
            //判断时候为空
            holder.view.setVisibility(View.VISIBLE);
            holder.companyType.setVisibility(View.VISIBLE);
            holder.companyNumber.setVisibility(View.VISIBLE);
        } else if ((StrUtil.isEmpty(bean.typeName)) && (!StrUtil.isEmpty(bean.sizeName))) {
            holder.view.setVisibility(View.GONE);
            holder.companyType.setVisibility(View.GONE);
            holder.companyNumber.setVisibility(View.VISIBLE);
        } else if ((!StrUtil.isEmpty(bean.typeName)) && (StrUtil.isEmpty(bean.sizeName))) {
            holder.view.setVisibility(View.GONE);
            holder.companyType.setVisibility(View.VISIBLE);
            holder.companyNumber.setVisibility(View.GONE);
        } else if ((StrUtil.isEmpty(bean.typeName)) && (StrUtil.isEmpty(bean.sizeName))) {
            holder.view.setVisibility(View.GONE);
            holder.companyType.setVisibility(View.GONE);
            holder.companyNumber.setVisibility(View.GONE);

        }
        // Integer.parseInt throws NumberFormatException on a null or non-numeric state, and
        // nothing in this method catches it.
        int state = Integer.parseInt(bean.state);
        if (state == 0) {
            // Only states 0 and 1 set text here; any other value leaves the label as it was last
            // bound.
            holder.state.setText("HR已查看");
        } else if (1 == state)
            holder.state.setText("HR已下载");

//判读是否显示的认证标志
        if (StrUtil.isEmpty(bean.isAudit)) {
            // Any non-empty isAudit value shows the icon; null or empty hides it.
            holder.lookimg.setVisibility(View.GONE);
        } else {
            holder.lookimg.setVisibility(View.VISIBLE);
        }
        return view;

    }

    class ViewHolder {

        TextView comName;// 公司名称
        TextView jobType;// 岗位类别
        TextView companyType;// 公司类型
        TextView companyNumber;// 公司人数规模
        TextView time;// 时间
        TextView state;// 状态
        View view;
        ImageView lookimg;//认证图标

    }

}
