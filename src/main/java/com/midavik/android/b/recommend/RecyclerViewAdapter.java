/*
 * Shows a list of strings as dropdown rows, binding each string to the tv_dropdown_item text of
 * the item_dropdown layout. Each ItemViewHolder captures the click listener when it is created and
 * forwards row clicks with the row position. Because of this, setOnItemClickListener must run
 * before rows are created, or those rows will not report clicks. Every click is also reported to
 * the tracking agents before and after the listener runs.
 */
package com.midavik.android.b.recommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is kept by reference, so getItemCount and binding read it live. The caller must
     * notify the adapter after changing it.
     */
    public List<String> list;
    private static final int TYPE_ITEM = 0;
    public Context mcontext;
    NativeItemClickListener adpaterItemClickListener;

    public RecyclerViewAdapter(List<String> list, Context context) {
        this.list = list;
        this.mcontext = context;

    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, so the switch in onCreateViewHolder always reaches
        // TYPE_ITEM and never returns null.
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mviewholder = null;
        switch (viewType) {
            case TYPE_ITEM:
                View views = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dropdown, parent, false);
                // The current listener is copied into the holder. A listener set later reaches
                // only holders created afterwards.
                mviewholder = new ItemViewHolder(views, adpaterItemClickListener);
                break;
        }

        return mviewholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).tv_dropdown_item.setText(list.get(position));

        }

    }

    public void setOnItemClickListener(NativeItemClickListener itemClickListener) {
        this.adpaterItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_dropdown_item;
        private NativeItemClickListener itemVHItemClickListener;

        public ItemViewHolder(View itemView, NativeItemClickListener itemClickListener) {
            super(itemView);
            this.itemVHItemClickListener = itemClickListener;
            tv_dropdown_item = (TextView) itemView.findViewById(R.id.tv_dropdown_item);
            itemView.setOnClickListener(this);
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // The trace engine's enter and exit calls bracket the listener call so that its work
            // is attributed to this click.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            WmdaAgent.onViewClick(view);
            if (itemVHItemClickListener != null) {
                // getPosition gives the adapter position of the clicked row, for example 2 for the
                // third string.
                itemVHItemClickListener.onItemClick(view, getPosition());
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

}
