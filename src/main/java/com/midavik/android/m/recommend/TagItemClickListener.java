/*
 * Decides what a tap on the tag list does, based on the activity's tagCount. With five tags, any
 * tap goes to deleteMaxCountTag. A tap at index tagCount (the slot after the last tag) opens the
 * add-label dialog. Any other index deletes that tag.
 */
package com.midavik.android.m.recommend;

import android.view.View;

import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.m.util.widget.TagView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签点击监听
 */
class TagItemClickListener implements TagView.OnItemClickListener
{
    final RecommendRegisterActivity activity;
    TagItemClickListener(RecommendRegisterActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onItemClick(View view, int position)
    {
        //已有5个标签
        if (activity.tagCount == 5)
        {
            activity.deleteMaxCountTag(position);
            return;
        }
        //点击标签之后的位置，弹框新增标签
        if (position == activity.tagCount)
        {
            // The dialog is given the current tag names, which are the first tagCount entries of
            // subscript_edit_keyword; for example, three tags give a list of three.
            List<String> nameList = new ArrayList<>();
            for (int i = 0; i < activity.tagCount; i++)
            {
                nameList.add(activity.subscript_edit_keyword.get(i));
            }

            // With four tags the new one is the fifth, so the last-tag listener is used; fewer
            // tags use the normal one.
            if (activity.tagCount == 4)
            { //已有4个标签
                DialogUtil.showAddLabelDialog(activity, new LastTagLabelListener(this), nameList);
                return;
            }

            DialogUtil.showAddLabelDialog(activity, new NormalTagLabelListener(this), nameList);
            return;
        }

        /**
         * 点击已有标签，即删除标签
         */
        activity.deleteNormalTag(position);
    }
}
