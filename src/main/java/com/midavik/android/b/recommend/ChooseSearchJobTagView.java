/*
 * TagView of plain strings that inflates a flowtv layout per entry and shows the string in its
 * TextView. Gaps between tags are 5dp in both directions, converted to pixels for the device.
 * Callers fill the list through addAll and can set screenWidth through setScreenWidth.
 */
package com.midavik.android.b.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.android.common.utils.ScreenUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.util.widget.TagView;

import java.util.ArrayList;
import java.util.List;

public class ChooseSearchJobTagView extends TagView<String>
{
    /**
     * Both gaps are 5dp; at a density of 2.0, dip2px gives 10 pixels.
     */
    protected int setHorizontalSpace() {
        return ScreenUtil.dip2px(this.getContext(), 5.0f);
    }
    
    protected int setVerticalSpace() {
        return ScreenUtil.dip2px(this.getContext(), 5.0f);
    }
    
    public ChooseSearchJobTagView(final Context context) {
        super(context);
    }
    
    public ChooseSearchJobTagView(final Context context, final AttributeSet set) {
        super(context, set);
    }
    
    public void setScreenWidth(final int screenWidth) {
        this.screenWidth = screenWidth;
    }
    
    /**
     * Starts as a fresh empty list; entries arrive later through addAll.
     */
    protected List<String> setDataSource() {
        return new ArrayList<String>();
    }
    
    protected View getView(final ViewGroup viewGroup, final int id) {
        final View inflate = LayoutInflater.from(this.getContext()).inflate(R.layout.flowtv, viewGroup, false);
        // The view id is position plus one, so the tag at position 0 gets id 1.
        inflate.setId(id + 1);
        // The holder is used once to find the TextView and is not stored on the view.
        new ViewHolder(inflate).textView.setText((CharSequence)this.dataSource.get(id));
        return inflate;
    }
    
    @Override
    public void addAll(final List<String> list) {
        // Appends to any entries already held rather than replacing them, and duplicates are kept.
        this.dataSource.addAll(list);
    }
    
    private static final class ViewHolder
    {
        private TextView textView;
        
        public ViewHolder(final View view) {
            this.textView = (TextView)view.findViewById(R.id.flowtv);
        }
    }
}
