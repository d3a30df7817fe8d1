/*
 * Callback for a row click, given the clicked view, the position and the row item.
 */
package com.dortefen.client_framework.base.adapter;

import android.view.View;

public interface OnItemClickListener<T> {

    void onItemClick(View view, int position, T data);
}
