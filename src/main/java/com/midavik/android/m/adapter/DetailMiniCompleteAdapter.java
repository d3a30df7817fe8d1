/*
 * Fills list rows for completed mini-resume sections. Each row is inflated once and its views are
 * cached in a ViewHolder kept as the row's tag. On every bind the title is written and the long
 * line is hidden only on the last row.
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
 * 微简历已完成详情页模块adapter
 */
public class DetailMiniCompleteAdapter extends CommonListAdapter<ResumeMiniListBean.Data> {

    private Context mContext;

    public DetailMiniCompleteAdapter(Context context) {
        super();
        this.mContext = context;
    }

    /**
     * Binds a completed mini-resume row: its title, and the connecting line by position.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means no recycled row is available, so the layout is inflated and its views
        // are looked up once; later binds read them back from the tag.
        if (view == null) {
            view = LayoutInflater.from(this.mContext).inflate(R.layout.deliver_completeitem, null);
            holder = new ViewHolder();
            holder.detailName = (TextView) view.findViewById(R.id.deliver_complete);
            holder.hintimage = view.findViewById(R.id.deliver_complete_hintview);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.detailName.setText(dataSource.get(i).title);
        // With four items, rows 0 to 2 keep the line and row 3 hides it. Visibility is set in both
        // branches because a reused row may come from any position.
        if ((i + 1) == dataSource.size()) {
            holder.hintimage.setVisibility(View.GONE);
        } else {
            holder.hintimage.setVisibility(View.VISIBLE);
        }
        return view;
    }

    class ViewHolder {

        TextView detailName;// 标题
        View hintimage;//长线
    }

}
