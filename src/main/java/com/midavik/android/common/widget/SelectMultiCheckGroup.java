/*
 * A LinearLayout that treats every CheckBox in its inflated subtree as one item of a multi-select
 * list. onFinishInflate walks the tree once, numbering the boxes in order. Each box gets a change
 * listener that reports the box, its number and its new state to the single registered
 * OnItemSelectedListener. The other methods read or set check states through that same numbered
 * list, so boxes added after inflation are not part of it.
 */
package com.midavik.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选组：子 View 中的 CheckBox 按出现顺序编号，勾选变化回调 OnItemSelectedListener
 */
public class SelectMultiCheckGroup extends LinearLayout {

    public interface OnItemSelectedListener {
        void checked(View view, int position, boolean isChecked);
    }

    private final List<CheckBox> items = new ArrayList<>();
    private OnItemSelectedListener listener;

    public SelectMultiCheckGroup(Context context) {
        super(context);
    }

    public SelectMultiCheckGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        collect(this);
    }

    /**
     * Depth-first, children in order. For example, a row holding boxes A and B followed by box C
     * gives A=0, B=1, C=2. The position is read before the box is added, so it always equals the
     * box's index in items.
     */
    private void collect(View view) {
        if (view instanceof CheckBox) {
            final CheckBox box = (CheckBox) view;
            final int position = items.size();
            items.add(box);
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The listener is read when the change happens, so one set after inflation
                    // still receives every later change. Changes made through setSelected or
                    // resetSelect are reported too, whenever the state actually changes.
                    if (listener != null) {
                        listener.checked(box, position, isChecked);
                    }
                }
            });
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i));
            }
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** 只留第一项，其余取消勾选 */
    public void resetSelect() {
        // The loop starts at index 1, so item 0 keeps whatever state it had. With zero or one
        // item, the loop does nothing.
        for (int i = 1; i < items.size(); i++) {
            items.get(i).setChecked(false);
        }
    }

    public void setSelected(int position) {
        // position must be between 0 and items.size()-1; any other value makes the list throw.
        items.get(position).setChecked(true);
    }

    /** 已勾选的位置 */
    public List<Integer> getSelectedAll() {
        // Positions come out in ascending order. For example, with boxes 0 and 2 checked the
        // result is [0, 2].
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isChecked()) {
                selected.add(i);
            }
        }
        return selected;
    }

    public List<View> getSelectedAllView() {
        List<View> selected = new ArrayList<>();
        for (CheckBox box : items) {
            if (box.isChecked()) {
                selected.add(box);
            }
        }
        return selected;
    }
}
