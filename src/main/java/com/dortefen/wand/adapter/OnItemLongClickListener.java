/*
 * Long-press callback for a list item, given its view, position and data.
 */
package com.dortefen.wand.adapter;

import android.view.View;

public interface OnItemLongClickListener<T> {

    boolean onItemLongClick(View view, int position, T data);
}
