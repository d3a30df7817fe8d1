package com.dortefen.hrg.zshare.callback;

import android.view.View;

/**
 * @Desc Item click listener
 */
public interface OnItemClickListener<T> {
    /**
     * Receives the clicked view, its position and the item of type T tied to that click.
     */
    void onItemClick(View view, int position, T data);
}
