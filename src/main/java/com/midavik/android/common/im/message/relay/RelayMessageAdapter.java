/*
 * RecyclerView adapter that shows each RelayMessageBean's text in a row. It reports row taps and
 * delete taps to an OnItemClickListener with the row's current position.
 */
package com.midavik.android.common.im.message.relay;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.android.m.R;

import java.util.List;

/**
 * 常用语列表；可删除时每行显示删除按钮
 */
class RelayMessageAdapter extends RecyclerView.Adapter<RelayMessageAdapter.Holder> {

    /**
     * The list is held by reference, not copied: the owner changes it and then calls resetItem()
     * to redraw.
     */
    private final List<RelayMessageBean> list;
    private final boolean deletable;
    private final OnItemClickListener listener;

    RelayMessageAdapter(List<RelayMessageBean> list, boolean deletable, OnItemClickListener listener) {
        this.list = list;
        this.deletable = deletable;
        this.listener = listener;
    }

    /** 列表内容变了，整体刷新 */
    void resetItem() {
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_relay_message, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.text.setText(list.get(position).relayMessage);
        // GONE rather than INVISIBLE, so a row takes no space for the hidden button.
        holder.delete.setVisibility(deletable ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition() is read at tap time instead of using the bound position, so
                // it stays correct after rows shift. It returns NO_POSITION (-1) while a removal
                // is pending.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list directly.
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;
        final View delete;

        Holder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.tv_relay_message);
            delete = itemView.findViewById(R.id.tv_relay_delete);
        }
    }
}
