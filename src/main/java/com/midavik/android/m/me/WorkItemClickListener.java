/*
 * Toggles one work item in ChooseWorkActivity's selection when its tag is tapped, recoloring its
 * text and respecting the activity's limit before adding.
 */
package com.midavik.android.m.me;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.ChooseFWorKBean;
import com.midavik.android.m.bean.ChooseJWorkBean;
import com.midavik.android.m.util.widget.TagView;

import java.util.List;

class WorkItemClickListener implements TagView.OnItemClickListener {
    final ChooseWorkActivity activity;
    final List chooseJWorkBeanList;
    WorkItemClickListener (ChooseWorkActivity activity, List chooseJWorkBeanList) {
        this.activity = activity;
        this.chooseJWorkBeanList = chooseJWorkBeanList;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The raw list is cast per item, so every element must be a ChooseJWorkBean and position
        // must follow the list's order.
        ChooseJWorkBean chooseJWorkBean = (ChooseJWorkBean) chooseJWorkBeanList.get(position);
        TextView tv = (TextView) view.findViewById(R.id.flowtv);
        if (chooseJWorkBean.isCShow) {
            //如果已经是选中状态
            tv.setTextColor(Color.parseColor("#FF555555"));
            activity.delWorkLists(chooseJWorkBean);
        } else {
            // isWorkLists decides whether another item fits; if not, the toast quotes workMaxSize
            // (3 gives a limit of 3) and nothing changes.
            if (activity.isWorkLists()) {
                tv.setTextColor(Color.parseColor("#FFFF5A5A"));
                activity.setWorkLists(chooseJWorkBean);
                // After adding, the workFLists entry at onFClick is refreshed and showFListTv
                // redraws that list.
                activity.setFListShowTV(activity.workFLists.get(activity.onFClick));
                activity.showFListTv();
            } else {
                ToastUtil.showShortToast(activity, "最多选" + activity.workMaxSize + "个", 0, 0);
            }
        }
    }
}
