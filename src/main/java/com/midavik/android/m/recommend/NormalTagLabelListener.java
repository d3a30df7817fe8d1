/*
 * Receives the name confirmed in the add-label dialog when fewer than four tags exist, removes
 * every space character and passes it to the activity's insetNormalTag.
 */
package com.midavik.android.m.recommend;

import com.midavik.android.common.utils.DialogUtil;

/**
 * 少于4个标签，新增标签
 */
class NormalTagLabelListener implements DialogUtil.addLabelListener
{
    final TagItemClickListener itemListener;
    NormalTagLabelListener(TagItemClickListener itemListener)
    {
        this.itemListener = itemListener;
    }


    @Override
    public void onOkClickListener(String name)
    {
        itemListener.activity.insetNormalTag(name.replaceAll(" ",""));
    }
}
