package com.midavik.android.b.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.adapter.CommonListAdapter;
import com.midavik.android.m.bean.FilterBean;
import com.midavik.android.m.bean.IndustryBean;
import com.midavik.android.m.bean.LocationBean;

public class B_SearchChooseCityFAdapter extends CommonListAdapter<Object> {
    private Context mContext;
    private OnSelectorListener mOnSelectorListener;
    /**
     * Selected position; it starts at 0, so the first row is marked until setchangeSelector
     * changes it.
     */
    private int mSelect = 0;
    private String tag;

    public interface OnSelectorListener {
        void onSelect(int i);
    }

    static class ViewHolder {
        TextView chooseTV;
        View chooseVI;

        ViewHolder() {
        }
    }

    /**
     * Only stores the position and does not refresh the list, so rows change look on their next
     * getView.
     */
    public void setchangeSelector(int position) {
        this.mSelect = position;
    }

    public B_SearchChooseCityFAdapter(Context context, String tag, OnSelectorListener onSelectorListener) {
        this.mContext = context;
        this.tag = tag;
        this.mOnSelectorListener = onSelectorListener;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.resultchooseitemleft, null);
            vHolder = new ViewHolder();
            vHolder.chooseTV = (TextView) convertView.findViewById(R.id.result_chooseitemtv);
            vHolder.chooseVI = convertView.findViewById(R.id.result_chooseitemvi);
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        if (this.mOnSelectorListener != null) {
            // The listener receives 0 on every row draw, whatever the position or the selection.
            this.mOnSelectorListener.onSelect(0);
            if (this.mSelect == position) {
                convertView.setBackgroundResource(com.common.gmacs.R.color.white);
                vHolder.chooseVI.setVisibility(View.INVISIBLE);
            } else {
                convertView.setBackgroundResource(R.color.resultchoosetv);
                vHolder.chooseVI.setVisibility(View.VISIBLE);
            }
        }
        // Any other tag leaves a recycled row's old text in place.
        if (this.tag.equals("city")) {
            vHolder.chooseTV.setText(((LocationBean) this.dataSource.get(position)).pName);
        } else if (this.tag.equals("industry")) {
            vHolder.chooseTV.setText(((IndustryBean) this.dataSource.get(position)).fName);
        } else if (this.tag.equals("updatetime")) {
            FilterBean filterBean = (FilterBean) this.dataSource.get(position);
            vHolder.chooseTV.setText(filterBean.name);
        }
        return convertView;
    }
}
