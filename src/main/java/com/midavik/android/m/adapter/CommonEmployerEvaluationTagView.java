/*
 * Shows employer evaluation strings as single-line tags in a TagView flow, building each tag as a
 * TextView in code rather than from a layout.
 */
package com.midavik.android.m.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midavik.android.common.utils.ScreenUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.util.widget.TagView;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业评价标签流布局
 */
public class CommonEmployerEvaluationTagView extends TagView<String>{

    public CommonEmployerEvaluationTagView(Context context) {
        super(context);
    }

    public CommonEmployerEvaluationTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the width in the inherited screenWidth field.
     */
    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /**
     * Every tag gets the same look: a fixed text color, 14sp text, the tag background drawable and
     * wrap-content RelativeLayout parameters. Ids start at 1, so each is distinct and positive.
     */
    @Override
    protected View getView(ViewGroup parent, int pos) {
        TextView convertView = new TextView(getContext());
        convertView.setId(pos + 1);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        convertView.setLayoutParams(params);
        convertView.setSingleLine(true);
        // Padding is built from the pixel size of 1dp: 7 units on the left, 6 on the right and 1
        // above and below.
        int padding = ScreenUtil.dip2px(getContext(), 1);
        convertView.setPadding(padding * 7, padding, padding * 6, padding);
        convertView.setText(dataSource.get(pos));
        convertView.setTextColor(Color.parseColor("#FF5A5A"));
        convertView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        convertView.setBackgroundResource(R.drawable.common_employer_evaluation_tag_bg);
        return convertView;
    }

    /**
     * Tags are spaced 9dp apart in both directions.
     */
    @Override
    protected int setHorizontalSpace() {
        return ScreenUtil.dip2px(getContext(), 9);
    }

    @Override
    protected int setVerticalSpace() {
        return ScreenUtil.dip2px(getContext(), 9);
    }

    /**
     * An empty list is the starting data source.
     */
    @Override
    protected List<String> setDataSource() {
        return new ArrayList<>();
    }

}
