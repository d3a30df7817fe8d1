/*
 * Callback for a tapped list item, given its view, position and data.
 */
package com.dortefen.wand.adapter;

import android.view.View;

public interface OnItemClickListener<T> {

    void onItemClick(View view, int position, T data);
}
