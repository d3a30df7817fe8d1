package com.midavik.android.b.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.adapter.CommonListAdapter;
import com.midavik.android.m.bean.LocationBean;

public class B_SearchChooseCityCAdapter extends CommonListAdapter<Object> {
    private Context mContext;
    private String tag;

    static class ViewHolder {
        TextView chooseTV;

        ViewHolder() {
        }
    }

    /**
     * Does nothing here, because this adapter keeps no selected position.
     */
    public void setchangeSelector(int position) {
    }

    public B_SearchChooseCityCAdapter(Context context, String tag) {
        this.mContext = context;
        this.tag = tag;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        if (convertView == null) {
            vHolder = new ViewHolder();
            // The layout is chosen only when a row is first created; since tag is fixed at
            // construction, every row of one adapter uses the same layout.
            if (this.tag.equals("city")) {
                convertView = View.inflate(this.mContext, R.layout.resultchooseitemright, null);
                vHolder.chooseTV = (TextView) convertView.findViewById(R.id.result_chooseitemtvright);
            } else {
                convertView = LayoutInflater.from(this.mContext).inflate(R.layout.result_b_chooseitemright, null);
                vHolder.chooseTV = (TextView) convertView.findViewById(R.id.result_b_chooseitemtvright);
            }
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        // A tag other than these four leaves a recycled row's old text in place, and an item of
        // the wrong type for the tag throws ClassCastException.
        if (this.tag.equals("city")) {
            vHolder.chooseTV.setText(((LocationBean) this.dataSource.get(position)).cName);
        } else if (this.tag.equals("workexperience")) {
            String workItem = (String) this.dataSource.get(position);
            vHolder.chooseTV.setText(workItem);
        } else if (this.tag.equals("salary")) {
            String salaryItem = (String) this.dataSource.get(position);
            vHolder.chooseTV.setText(salaryItem);
        } else if (this.tag.equals("updatetime")) {
            String timeItem = (String) this.dataSource.get(position);
            vHolder.chooseTV.setText(timeItem);
        }
        return convertView;
    }
}
