/*
 * Shows a horizontal, padded row of sub-tab labels. setData rebuilds one inflated label per
 * non-null item, tags each label with its item and reports clicks by list index. refreshView later
 * updates the text, bold and selected state from those same tagged items without rebuilding, so a
 * caller can change isSelect on an item and then call it.
 */
package com.midavik.android.m.c.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.home.beans.HomeJobSubTabItem;
import com.midavik.android.m.common.interfaces.OnPositionClickListener;
import com.dortefen.hrg.utils.ui.ScreenUtils;

import java.util.List;

public class HomeSubLabelView extends LinearLayout {
    private LayoutInflater mInflater;
    private int dp5;
    private int dp3;

    private OnPositionClickListener onTabClickListener;

    public HomeSubLabelView(Context context) {
        super(context);
        init(context);
    }

    public HomeSubLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeSubLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnTabClickListener(OnPositionClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    private void init(Context context) {
        dp3 = ScreenUtils.dp2px(3f);
        dp5 = ScreenUtils.dp2px(5f);

        mInflater = LayoutInflater.from(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setPadding(dp5, dp3, dp5, dp3);

        setBackgroundResource(R.drawable.bg_home_job_list_subtab_layout);
    }

    public void setData(List<HomeJobSubTabItem> dataList) {
        // A null or empty list returns early and keeps the current labels.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        this.removeAllViews();

        // A single params object is shared by every label.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The reported position is the index in dataList, counting skipped nulls. Example: for [a,
        // null, b], b is child 1 but reports 2.
        for (int i = 0; i < dataList.size(); i++) {
            final HomeJobSubTabItem item = dataList.get(i);
            if (item == null) {
                continue;
            }
            final View itemView = createItemView(dataList.get(i));
            final int finalI = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTabClickListener != null) {
                        onTabClickListener.onPositionClick(finalI);
                    }
                }
            });
            itemView.setTag(item);
            addView(itemView, params);
        }
    }

    private View createItemView(HomeJobSubTabItem tagItem) {
        // Inflated with no parent, so the layout's root params are dropped and the shared params
        // above are used.
        View view = mInflater.inflate(R.layout.item_home_job_filter_label_layout, null);
        updateWithData(view, tagItem);
        return view;
    }

    private void updateWithData(View view, HomeJobSubTabItem tagItem) {
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText(tagItem.tagName);
        // The bold text and the selected state both follow isSelect, so a selector drawable or
        // color on the label can react to it.
        textView.getPaint().setFakeBoldText(tagItem.isSelect);
        if (tagItem.isSelect) {
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
        }
    }

    public void refreshView() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            Object object = view.getTag();
            // Only children tagged by setData are updated; any other child is skipped.
            if (object instanceof HomeJobSubTabItem) {
                updateWithData(view, (HomeJobSubTabItem) object);
            }
        }
    }
}
