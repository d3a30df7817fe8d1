/*
 * RecyclerView adapter for suggestion names. Each row shows a bean's name with the first
 * occurrence of currentString colored, and a tap on the row's text reports its adapter position to
 * a single OnItemClickListener. The list is held by reference, so changes to it are read on the
 * next bind or count. currentString is written from outside the adapter before new data is bound.
 */
package com.midavik.android.m.me.cv.createcv;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.bean.createcv.AssociationalWorldBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class AssociationalWordAdapter extends RecyclerView.Adapter<AssociationalWordAdapter.VH> {
    private List<AssociationalWorldBean.DataBean> data;
    private OnItemClickListener onItemClickListener;
    public String currentString;

    public AssociationalWordAdapter(List<AssociationalWorldBean.DataBean> data) {
        super();
        this.data = data;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is handed to each holder when it is created. setOnItemClickListener must
        // therefore run before rows are created, or those rows keep the earlier, possibly null,
        // listener.
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.associationalword_item, parent, false), this.onItemClickListener);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        String name = this.data.get(position).name;
        // Only the first match is highlighted. For the name "java developer" and currentString
        // "dev", start is 5 and the span covers 5 to 8.
        int start = name.indexOf(this.currentString);
        if(start >= 0) {
            // Highlight the typed keyword inside the suggestion
            SpannableString highlighted = new SpannableString(this.data.get(position).name);
            // Flag 34 equals Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
            highlighted.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5A5A")), start, start + this.currentString.length(), 34);
            holder.text.setText(highlighted);
        }
        else {
            holder.text.setText(name);
        }
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class VH extends RecyclerView.ViewHolder {
        TextView text;
        OnItemClickListener clickListener;

        public VH(View itemView, OnItemClickListener clickListener) {
            super(itemView);
            this.text = (TextView)itemView.findViewById(R.id.word_tv);
            this.clickListener = clickListener;
            this.text.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    WmdaAgent.onViewClick(view);
                    if(VH.this.clickListener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION while an update is
                        // pending, and that value is passed on unchanged.
                        VH.this.clickListener.clickItem(VH.this.getAdapterPosition());
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * Callback that receives the tapped row's adapter position.
     */
    interface OnItemClickListener {
        void clickItem(int position);
    }
}
