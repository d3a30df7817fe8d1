/*
 * Toggles one industry in ChooseIndustryOldActivity's selection when its tag is tapped, recoloring
 * the tag's text and respecting the activity's limit check before adding.
 */
package com.midavik.android.m.me;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.ChooseCIndustryBean;
import com.midavik.android.m.bean.ChooseFIndustryBean;
import com.midavik.android.m.util.widget.TagView;

class CIndustryItemClickListener implements TagView.OnItemClickListener {
    final ChooseIndustryOldActivity activity;
    /**
     * Index into the activity's chooseFIndustrys of the entry whose tags this listener serves.
     */
    final int fIndex;

    CIndustryItemClickListener(ChooseIndustryOldActivity activity, int index) {
        this.activity = activity;
        this.fIndex = index;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the activity's shared chooseCIndustrys list, so the tag order in the
        // TagView must match that list.
        ChooseCIndustryBean chooseCIndustryBean = activity.chooseCIndustrys.get(position);
        TextView tv = (TextView) view.findViewById(R.id.flowtv);
        if (chooseCIndustryBean.isCShow) {
            //如果已经是选中状态
            activity.delIndustryLists(chooseCIndustryBean);
            tv.setTextColor(Color.parseColor("#FF555555"));
        } else {
            // isIndustryLists gates every add; when it refuses, the toast says at most 5 may be
            // chosen and neither the color nor the selection changes.
            if (activity.isIndustryLists()) {
                tv.setTextColor(Color.parseColor("#FFFF5A5A"));
                activity.setIndustryLists(chooseCIndustryBean);
                activity.setfListShow(activity.chooseFIndustrys.get(fIndex));
            } else {
                ToastUtil.showShortToast(activity, "最多选择5个", 0, 0);
            }
        }
    }
}
