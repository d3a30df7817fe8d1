/*
 * Tag view over plain strings. For each position it inflates the flowtv layout, shows the string,
 * and colors it dark when canClick is set and light grey otherwise. Spacing is 5dp both ways, and
 * the data source starts empty and grows only through addAll.
 */
package com.midavik.android.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.android.common.utils.ScreenUtil;
import com.midavik.android.m.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseDefaultQuestionTagView extends NewTagView<String> {
    public ChooseDefaultQuestionTagView(Context context) {
        super(context);
    }

    public ChooseDefaultQuestionTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.flowtv, parent, false);
        // Ids run from 1 upward in data order, so position 0 gets id 1.
        view.setId(position+1);
        ViewHolder viewHolder = new ViewHolder(view);
        /**
         * 我设置了子xml的字体颜色
         */
        if (canClick){
            // canClick is read only when a child is created. setChildsCanClick therefore changes
            // children built afterwards, not existing ones.
            viewHolder.textView.setTextColor(Color.parseColor("#333333"));
        }else {
            viewHolder.textView.setTextColor(Color.parseColor("#B3B3B3"));
        }
        /**
         * 往child添加数据
         */
        viewHolder.textView.setText(dataSource.get(position));

        return view;
    }

    public void setScreenWidth(int screenWidth){
        this.screenWidth=screenWidth;
    }

    public void setChildsCanClick(boolean canClickk){
        canClick=canClickk;
    }

    /**
     * 子xml只有一个TextView
     */
    private static final class ViewHolder {
        private TextView textView;
        public ViewHolder(View view) {
            textView = (TextView) view.findViewById(R.id.flowtv);
        }
    }

    @Override
    protected int setHorizontalSpace() {
        // Converted to pixels on every call, using this view's context.
        return ScreenUtil.dip2px(getContext(), 5);
    }

    @Override
    protected int setVerticalSpace() {
        return ScreenUtil.dip2px(getContext(), 5);
    }

    @Override
    public void addAll(List<String> datas){
        // Only appends to dataSource; nothing here asks for a new layout.
        dataSource.addAll(datas);
    }

    @Override
    protected List<String> setDataSource() {
        return new ArrayList<>();
    }
}
