/*
 * List adapter for string tags that treats position 7, the eighth cell, specially. When that
 * cell's text is "更多...", it is drawn in the jobdetailmore color and gets a click listener that
 * calls setWelfare(false) on the activity. Every other cell is a grey tag on welfare_bg. New cells
 * are styled in full, and recycled cells reset color, background and listener for their new
 * position.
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

class JobDetailActivity$11 extends CommonListAdapter<String> {
    final JobDetailActivity activity;

    JobDetailActivity$11(final JobDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        TextView mRecommendTV = null;
        if (convertView == null) {
            mRecommendTV = new TextView(this.activity);
            mRecommendTV.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            mRecommendTV.setSingleLine();
            mRecommendTV.setTextSize(12.0f);
            mRecommendTV.setTextColor(Color.rgb(153, 153, 153));
            mRecommendTV.setGravity(Gravity.CENTER);
            final int padding = ScreenUtil.dip2px(this.activity, 5.0f);
            mRecommendTV.setPadding(0, padding, 0, padding);
            // Only index 7 is checked, so a "更多..." string at any other index shows as a plain
            // tag. On a new view the more-cell gets no background, which matches the look the
            // recycling branch gives it with background 0.
            if (position == 7) {
                if (dataSource.get(position).equals("更多...")) {
                    mRecommendTV.setTextColor(this.activity.getResources().getColor(R.color.jobdetailmore));
                    mRecommendTV.setOnClickListener(new JobDetailActivity$11$1(this));
                } else {
                    mRecommendTV.setBackgroundResource(R.drawable.welfare_bg);
                    mRecommendTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            } else {
                mRecommendTV.setBackgroundResource(R.drawable.welfare_bg);
            }
            // The view is its own tag, so the cast in the recycling branch gets back this same
            // TextView.
            mRecommendTV.setTag(mRecommendTV);
            convertView = mRecommendTV;
        } else {
            mRecommendTV = (TextView) convertView.getTag();
            // A recycled view may have been the "更多..." cell or a plain tag, so its text color,
            // background and click listener are set again for this position.
            if (position == 7 && dataSource.get(position).equals("更多...")) {
                mRecommendTV.setTextColor(this.activity.getResources().getColor(R.color.jobdetailmore));
                mRecommendTV.setBackgroundResource(0);
                mRecommendTV.setOnClickListener(new JobDetailActivity$11$1(this));
            } else {
                mRecommendTV.setTextColor(Color.rgb(153, 153, 153));
                mRecommendTV.setBackgroundResource(R.drawable.welfare_bg);
                mRecommendTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mRecommendTV.setOnClickListener(null);
                // setOnClickListener(null) leaves the view clickable. setClickable(false) is
                // needed so that a view that was once the more-cell no longer takes clicks.
                mRecommendTV.setClickable(false);
            }
        }

        // Text is set after styling in both branches, because a recycled cell still shows the
        // string of its previous row.
        mRecommendTV.setText(dataSource.get(position));
        return convertView;
    }
}
