/*
 * Callbacks for deleting or clicking a list item, each given its position.
 */
package com.midavik.android.common.im.message.relay;

import android.view.View;

public interface OnItemClickListener {
    public void onDeleteClick(int position);


    void onItemClick(View view, int position);
}
