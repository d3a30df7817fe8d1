/*
 * Fills list rows for unfinished resume sections. getView inflates a row or reuses a recycled one,
 * keeping its two views in a ViewHolder stored as the row's tag. It then writes the item's title
 * with an unfinished suffix, and shows the short line on every row except the last.
 */
package com.midavik.android.m.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.bean.DetailResumeBean;

public class DetailImperfectAdapter extends CommonListAdapter<DetailResumeBean> {

    private Context mContext;

    public DetailImperfectAdapter(Context context) {
        super();
        this.mContext = context;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(this.mContext).inflate(R.layout.deliver_imperfectitem, null);
            holder = new ViewHolder();
            holder.detailName = (TextView) view.findViewById(R.id.deliver_imperfect);
            holder.detailImage = view.findViewById(R.id.deliver_imperfect_hintimage);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        DetailResumeBean bean = dataSource.get(i);
        // The suffix is appended by string concatenation, so a null title is shown as "null(未完成)".
        holder.detailName.setText(bean.title + "(未完成)");
        //判读时候是否需要展示长图或者是短图
        if ((i + 1) == dataSource.size()) {
            // Only the last position satisfies i + 1 == size. With three items, rows 0 and 1 show
            // the line and row 2 hides it. Both branches set visibility because a recycled row
            // keeps whatever state it had before.
            holder.detailImage.setVisibility(View.GONE);
        } else {
            holder.detailImage.setVisibility(View.VISIBLE);

        }

        return view;
    }

    class ViewHolder {

        TextView detailName;
        View detailImage;//短线
    }
}
