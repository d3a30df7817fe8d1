package com.midavik.android.b.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.android.common.utils.FileCache;
import com.midavik.android.m.R;
import com.midavik.android.m.adapter.CommonListAdapter;
import com.midavik.android.m.main.ChrApplication;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

public class B_SearchListAdapter extends CommonListAdapter<String> {
    /**
     * A view outside the list whose visibility this adapter sets from the mode and from whether
     * the data is empty.
     */
    private View clearTv;
    private Context mContext;
    private int mlistviewType;

    static class viewHolder {
        ImageView search_delete;
        ImageView search_item_history;
        TextView textview;

        viewHolder() {
        }
    }

    public B_SearchListAdapter(Context context, View clearTv, int listviewType) {
        this.mContext = context;
        this.clearTv = clearTv;
        this.mlistviewType = listviewType;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            holder = new viewHolder();
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.activity_b_search_item, null);
            holder.search_item_history = (ImageView) convertView.findViewById(R.id.search_item_history);
            holder.textview = (TextView) convertView.findViewById(com.common.gmacs.R.id.text);
            holder.search_delete = (ImageView) convertView.findViewById(R.id.search_delete);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        holder.textview.setText((String) getItem(position));
        // A new listener is set on each draw and captures the current position, so a recycled
        // row's delete button removes the entry the row now shows.
        holder.search_delete.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                WmdaAgent.onViewClick(v);
                B_SearchListAdapter.this.dataSource.remove(position);
                FileCache.save(ChrApplication.mContext, B_SearchListAdapter.this.dataSource, "B_search_native_history");
                B_SearchListAdapter.this.notifyDataSetChanged();
                // With the last entry gone, no row is drawn, so doClearTV does not run again and
                // the clear view stays hidden.
                B_SearchListAdapter.this.checkDatalistview();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Any other mode leaves both icons as the recycled row last had them.
        if (this.mlistviewType == 1) {
            holder.search_item_history.setVisibility(View.VISIBLE);
            holder.search_delete.setVisibility(View.VISIBLE);
        } else if (this.mlistviewType == 2) {
            holder.search_item_history.setVisibility(View.GONE);
            holder.search_delete.setVisibility(View.GONE);
        }
        // Runs for every drawn row, so the clear view follows the mode rather than the data while
        // rows exist.
        doClearTV();
        return convertView;
    }

    /**
     * Refreshing makes the visible rows and, through doClearTV, the clear view take on the new
     * mode.
     */
    public void setmlistviewType(int mlistviewType) {
        this.mlistviewType = mlistviewType;
        notifyDataSetChanged();
    }

    public void checkDatalistview() {
        if (this.dataSource.isEmpty()) {
            this.clearTv.setVisibility(View.GONE);
        } else {
            this.clearTv.setVisibility(View.VISIBLE);
        }
    }

    public void doClearTV() {
        if (this.mlistviewType == 2) {
            this.clearTv.setVisibility(View.GONE);
        } else if (this.mlistviewType == 1) {
            this.clearTv.setVisibility(View.VISIBLE);
        }
    }
}
