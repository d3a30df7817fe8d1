/*
 * A handler for taps on sub-industry tags. It selects or deselects the tapped tag and recolours
 * its text view, and it refuses new picks once the activity reports no room.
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

class IndustryItemClickListener implements TagView.OnItemClickListener {
    final ChooseIndustryActivity activity;
    /**
     * Index into the activity's chooseFIndustrys, naming the parent industry of this tag group.
     */
    final int cTvid;

    IndustryItemClickListener(ChooseIndustryActivity activity, int i) {
        this.activity = activity;
        this.cTvid = i;
    }

    @Override // com.midavik.android.m.util.widget.TagView.OnItemClickListener
    public void onItemClick(View convertView, int position) {
        // position indexes chooseCIndustrys directly, so the tag list must stay in step with that
        // list.
        ChooseCIndustryBean bean = this.activity.chooseCIndustrys.get(position);
        TextView industryLists_tv = (TextView) convertView.findViewById(R.id.flowtv);
        // Already selected: remove it and restore the grey text.
        if (bean.isCShow) {
            this.activity.delIndustryLists(bean);
            industryLists_tv.setTextColor(Color.parseColor("#FF555555"));
        } else if (this.activity.isIndustryLists()) {
            industryLists_tv.setTextColor(Color.parseColor("#FFFF5A5A"));
            this.activity.setIndustryLists(bean);
            // Adding a child also marks its parent entry, chooseFIndustrys.get(cTvid), through
            // setfListShow.
            this.activity.setfListShow(this.activity.chooseFIndustrys.get(this.cTvid));
        } else {
            ToastUtil.showShortToast(this.activity, "最多选择5个", 0, 0);
        }
    }
}
