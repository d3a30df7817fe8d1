/*
 * Caches the child views of a list item in a SparseArray kept as that item's tag, so repeated
 * lookups by id skip findViewById after the first.
 */
package com.midavik.android.common.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * @description ViewHolder在Adapter中的过度类
 */

public class ViewHolder {

    /**
     * 通过View的ID获取View对象，如果SparseArray中没有，则查找该View并放入SparseArray中
     *
     * @param view 列表中的itemView
     * @param id   View的ID
     * @param <T>  View对象的类型参数
     * @return 对应ID的View
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // Assumes the tag is unset or already this cache; any other tag object makes this cast
        // throw.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }

}
