/*
 * Receives the name confirmed in the add-label dialog when four tags already exist, removes every
 * space character and passes it to the activity's insertLastTag.
 */
package com.midavik.android.m.recommend;

import com.midavik.android.common.utils.DialogUtil;

/**
 * 已有4个标签，新增标签
 */
class LastTagLabelListener implements DialogUtil.addLabelListener
{
    final TagItemClickListener itemListener;
    LastTagLabelListener(TagItemClickListener itemListener)
    {
        this.itemListener = itemListener;
    }


    @Override
    public void onOkClickListener(String name)
    {
        itemListener.activity.insertLastTag(name.replaceAll(" ",""));
    }
}
