/*
 * Tag view over BaseModel items. Each position becomes an inflated TextView that shows the model's
 * name, with its selected state copied from isSelect. Both spacings are 5dp, converted once at
 * class load through the application context from ServiceProvider. The data source starts as an
 * empty list.
 */
package com.midavik.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.android.common.model.BaseModel;
import com.midavik.android.common.utils.ScreenUtil;
import com.midavik.android.m.R;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.midavik.android.m.util.widget.TagView;

import java.util.ArrayList;
import java.util.List;

public class ChooseTagView extends TagView<BaseModel>{

    /**
     * Kept only so both constructors can create the LayoutInflater.
     */
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Computed once when the class loads, so ServiceProvider.getApplication() must already be set the first
     * time this class is used.
     */
    private static final int HORIZONTALSPACE = ScreenUtil.dip2px(ServiceProvider.getApplication(), 5);
    /**
     * Follows the same load-time rule as HORIZONTALSPACE.
     */
    private static final int VERTICALSPACE = ScreenUtil.dip2px(ServiceProvider.getApplication(), 5);

    public ChooseTagView(Context context) {
        super(context);
        this.context = context;
        initLayoutInflater();
    }


    public ChooseTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayoutInflater();
    }

    /**
     * Writes the inherited screenWidth field directly.
     */
    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    private void initLayoutInflater() {
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected View getView(ViewGroup parent, int position) {
        TextView textView = (TextView) layoutInflater.inflate(R.layout.activity_common_choose_right_tag_item, parent, false);
        // Ids run from 1 upward, so position 0 gets id 1.
        textView.setId(position + 1);
        textView.setText(dataSource.get(position).name);
        // Selection is copied once, so later changes to isSelect do not reach a TextView that is
        // already built.
        textView.setSelected(dataSource.get(position).isSelect);
        return textView;
    }

    @Override
    protected int setHorizontalSpace() {
        return HORIZONTALSPACE;
    }

    @Override
    protected int setVerticalSpace() {
        return VERTICALSPACE;
    }

    @Override
    protected List setDataSource() {
        return new ArrayList<>();
    }

}
