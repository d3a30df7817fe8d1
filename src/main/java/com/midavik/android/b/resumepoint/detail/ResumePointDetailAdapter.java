/*
 * Supplies rows for a list of coin detail entries, each row showing reason, time and count. The
 * constructor's ifConsume flag fixes the sign and color of the count for the adapter's whole life.
 * Callers add pages through addData, which can first empty the list.
 */
package com.midavik.android.b.resumepoint.detail;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midavik.android.b.resumepoint.model.GetResumeCoinDetail;
import com.midavik.android.m.R;

import java.util.ArrayList;
import java.util.List;

public class ResumePointDetailAdapter extends BaseAdapter {
    private Activity mActivity;
    /**
     * The constructor replaces this initial list with the caller's own list, not a copy, so
     * addData also changes the caller's list.
     */
    private List<GetResumeCoinDetail.DataEntity.DetailEntity> mDetailEntityList = new ArrayList<>();
    private boolean ifConsume;
    public ResumePointDetailAdapter(
	    Activity activity,
	    List<GetResumeCoinDetail.DataEntity.DetailEntity> detailEntityList, boolean ifconsume) {
	mActivity = activity;
	mDetailEntityList = detailEntityList;
	ifConsume = ifconsume;
    }

    public void addData(List<GetResumeCoinDetail.DataEntity.DetailEntity> mDetailEntityListNew, boolean clear) {
	if (mDetailEntityListNew != null) {
	    // Removing the list's own elements from itself empties it, so a refresh replaces the rows
	    // instead of appending.
	    if (clear)
		mDetailEntityList.removeAll(mDetailEntityList);
	    mDetailEntityList.addAll(mDetailEntityListNew);
	    notifyDataSetChanged();
	}
    }

    @Override
    public int getCount() {
	return mDetailEntityList == null ? 0 : mDetailEntityList.size();
    }

    @Override
    public Object getItem(int position) {
	// An empty list gives null here; a non-empty list passes the position straight to get.
	return mDetailEntityList != null && mDetailEntityList.size() > 0 ? mDetailEntityList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
	// Every row reports the same id 0, so ids cannot tell rows apart.
	return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	final int pos = position;
	final GetResumeCoinDetail.DataEntity.DetailEntity entity = mDetailEntityList
		.get(pos);
	ViewHolder holder = null;
	// A new row is inflated only when there is no recycled view; the holder rides in the view's
	// tag so a reused row skips the lookups.
	if (convertView == null) {
	    convertView = mActivity.getLayoutInflater().inflate(
		    R.layout.resumepointdetailadapteritem, null);
	    holder = new ViewHolder(convertView);
	    convertView.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	}
	holder.tvReason.setText(entity.reason);
	holder.tvTime.setText(entity.time);
	// For a count of 5, a consume adapter shows "-5" in red and an obtain adapter shows "+5" in
	// amber.
	if (ifConsume) {
	    holder.tvCount.setText("-" + entity.count);
	    holder.tvCount.setTextColor(Color.parseColor("#FF5A5A"));
	} else {
	    holder.tvCount.setText("+" + entity.count);
	    holder.tvCount.setTextColor(Color.parseColor("#FFBB30"));

	}
	return convertView;
    }

    class ViewHolder {
	@BindView(R.id.tv_reason)
	TextView tvReason;

	@BindView(R.id.tv_time)
	TextView tvTime;

	@BindView(R.id.tv_count)
	TextView tvCount;

	ViewHolder(View view) {
	    ButterKnife.bind(this, view);
	}
    }
}
