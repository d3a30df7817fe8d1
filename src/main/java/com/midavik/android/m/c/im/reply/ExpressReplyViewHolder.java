/*
 * Row holder for one quick reply. onBind shows the text in txt_reply_content. The holder registers
 * itself as the click handler for the whole row and for the edit icon, and passes the given
 * ReplyManagerListener to the base class.
 */
package com.midavik.android.m.c.im.reply;

import android.view.View;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.dortefen.client_framework.base.adapter.BaseViewHolder;

/**
 * 快捷回复viewHolder
 */
public class ExpressReplyViewHolder extends BaseViewHolder<String> implements View.OnClickListener {

    private final TextView txtContent;
    private final View txtEdit;
    private final ReplyManagerListener manager;

    public ExpressReplyViewHolder(View itemView, ReplyManagerListener onItemClickListener) {
        super(itemView, onItemClickListener);
        this.manager = onItemClickListener;
        this.txtContent = itemView.findViewById(R.id.txt_reply_content);
        this.txtEdit = itemView.findViewById(R.id.reply_iv);
        // The edit icon is optional in the row layout, so its listener is only set if the view
        // exists.
        if (txtEdit != null) {
            txtEdit.setOnClickListener(this);
        }
        itemView.setOnClickListener(this);
    }

    @Override
    public void onBind(String data, int position) {
        super.onBind(data, position);
        txtContent.setText(data);
    }
}
