/*
 * Fills rows for companies that viewed the user's resume, using a second layout without the state
 * label. Rows are recycled through a tagged ViewHolder. Each bind writes the company name,
 * industry, type, size and browse time. It then decides which of type, size and their separator
 * are visible, and shows the authentication icon when the audit flag is set.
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

public class MessageAttentionItemAdapter extends CommonListAdapter<MessageAttentionBean> {

    private Context mContext;

    public MessageAttentionItemAdapter(Context context) {
        super();
        this.mContext = context;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(this.mContext).inflate(
                    R.layout.messageattention_items, null);
            holder = new ViewHolder();
            holder.imageview = (ImageView) view.findViewById(R.id.messageattention_medalImage);
            // The separator view sits between company type and size and is toggled only by the
            // branch below.
            holder.view = view.findViewById(R.id.messageattention_line);
            holder.comName = ((TextView) view.findViewById(R.id.messageattention_job));
            // The field is named jobType but gets the industry, and the id it reads differs from
            // the field name; the binding goes by the field.
            holder.jobType = ((TextView) view.findViewById(R.id.messageattention_company));
            holder.companyType = ((TextView) view.findViewById(R.id.messageattention_type));
            holder.companyNumber = ((TextView) view.findViewById(R.id.messageattention_number));
            holder.time = ((TextView) view.findViewById(R.id.messageattention_time));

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
        // Exactly one of the four branches runs, since together they cover every mix of empty and
        // non-empty typeName and sizeName. The separator appears only when both values are there;
        // e.g. an empty typeName with sizeName "B" shows only the size.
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


        //判读是否显示的认证标志
        if (StrUtil.isEmpty(bean.isAudit)) {
            // A null or empty isAudit hides the icon; any other value shows it, and both branches
            // run so recycled rows are reset.
            holder.imageview.setVisibility(View.GONE);
        } else {
            holder.imageview.setVisibility(View.VISIBLE);
        }
        return view;

    }

    class ViewHolder {

        ImageView imageview;// 认证标志
        TextView comName;// 公司名称
        TextView jobType;// 岗位类别
        TextView companyType;// 公司类型
        TextView companyNumber;// 公司人数规模
        TextView time;// 时间
        View view;
    }

}
