/*
 * Shows industry names as tags in a TagView flow and colors each tag by the isCShow flag of the
 * matching ChooseCIndustryBean. The tag text comes from dataSource and the color from list,
 * matched by position.
 */
package com.midavik.android.m.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.android.common.utils.ScreenUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.ChooseCIndustryBean;
import com.midavik.android.m.util.widget.TagView;

import java.util.ArrayList;
import java.util.List;

public class ChooseIndustryTagView extends TagView<String> {
    private List<ChooseCIndustryBean> list;

    public ChooseIndustryTagView(Context context) {
        super(context);
    }

    public ChooseIndustryTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the width in the inherited screenWidth field.
     */
    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /**
     * Requires setChooseCInddustry to have been called with a list at least as long as dataSource;
     * otherwise list.get throws.
     */
    @Override
    protected View getView(ViewGroup parent, int pos) {
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.flowtv, parent, false);
        // Ids start at 1, so each tag gets a distinct positive id.
        convertView.setId(pos + 1);
        ViewHolder holder = new ViewHolder(convertView);
        holder.textView.setText(dataSource.get(pos));
        if (list.get(pos).isCShow){
            // One text color is used when the bean's isCShow is true and another when it is false.
            holder.textView.setTextColor(Color.parseColor("#FFFF5A5A"));
        }else {
            holder.textView.setTextColor(Color.parseColor("#FF555555"));
        }
        return convertView;
    }

    /**
     * The gap between tags is 5dp in each direction, converted to pixels for the current screen.
     */
    @Override
    protected int setHorizontalSpace() {
        return ScreenUtil.dip2px(getContext(), 5);
    }

    @Override
    protected int setVerticalSpace() {
        return ScreenUtil.dip2px(getContext(), 5);
    }

    /**
     * Supplies an empty list as the starting data source.
     */
    @Override
    protected List<String> setDataSource() {
        return new ArrayList<>();
    }

    public void setChooseCInddustry(List<ChooseCIndustryBean> list) {
        this.list = list;
    }

    private static final class ViewHolder {
        private TextView textView;

        public ViewHolder(View view) {
            textView = (TextView) view.findViewById(R.id.flowtv);
        }
    }
}
