/*
 * Shows each string of its data source as a centered single-line tag cell: 12sp grey text rgb(153,
 * 153, 153), welfare_bg background and 5dp vertical padding. Cells are created once and reused
 * through convertView.
 */
package com.midavik.android.b.me;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.midavik.android.common.utils.ScreenUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.adapter.CommonListAdapter;

class JobDetailActivity$12 extends CommonListAdapter<String> {
    final JobDetailActivity activity;

    JobDetailActivity$12(final JobDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        TextView mRecommendTV = null;
        // Styling happens only for a fresh view. A recycled view already carries it and, being its
        // own tag, comes back from getTag() as the same TextView.
        if (convertView == null) {
            mRecommendTV = new TextView(this.activity);
            mRecommendTV.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            mRecommendTV.setSingleLine();
            mRecommendTV.setTextSize(12.0f);
            mRecommendTV.setTextColor(Color.rgb(153, 153, 153));
            mRecommendTV.setBackgroundResource(R.drawable.welfare_bg);
            final int padding = ScreenUtil.dip2px(this.activity, 5.0f);
            mRecommendTV.setPadding(0, padding, 0, padding);
            mRecommendTV.setGravity(Gravity.CENTER);
            mRecommendTV.setTag(mRecommendTV);
            convertView = mRecommendTV;

        } else {
            mRecommendTV = (TextView) convertView.getTag();
        }
        // The text is rebound on each call, since a recycled cell still shows the string of the
        // row it last displayed.
        mRecommendTV.setText(dataSource.get(position));
        return convertView;
    }
}
