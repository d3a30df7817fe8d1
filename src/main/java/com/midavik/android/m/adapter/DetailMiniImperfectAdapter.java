/*
 * Fills list rows for unfinished mini-resume sections, using the same row layout as the unfinished
 * detail list. Rows are recycled through a ViewHolder kept in the view's tag. Each bind appends an
 * unfinished suffix to the title and shows the short line on every row but the last.
 */
package com.midavik.android.m.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.bean.ResumeMiniListBean;

/**
 * 微简历未完成详情adapter
 */
public class DetailMiniImperfectAdapter extends CommonListAdapter<ResumeMiniListBean.Data> {

    private Context mContext;

    public DetailMiniImperfectAdapter(Context context) {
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
        ResumeMiniListBean.Data bean = dataSource.get(i);
        // Concatenation turns a null title into "null(未完成)" instead of throwing.
        holder.detailName.setText(bean.title + "(未完成)");
        //判读时候是否需要展示长图或者是短图
        if ((i + 1) == dataSource.size()) {
            // The last position hides the line; with two items, only row 0 shows it. Both branches
            // run on every bind because recycled rows keep their old visibility.
            holder.detailImage.setVisibility(View.GONE);
        } else {
            holder.detailImage.setVisibility(View.VISIBLE);
        }
        return view;
    }

    class ViewHolder {

        TextView detailName;//未完成title
        View detailImage;//短线
    }


}
