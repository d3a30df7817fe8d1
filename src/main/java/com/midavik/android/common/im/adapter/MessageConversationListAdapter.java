/*
 * Conversation list adapter over ConversationListAdapter that formats message times with
 * DateTimeUtil.getIMTime. It chooses default avatars and names by whether SelectClientInstance
 * reports the job client as selected.
 */
package com.midavik.android.common.im.adapter;

import android.content.Context;

import com.android.gmacs.adapter.ConversationListAdapter;
import com.android.gmacs.adapter.MTalk;
import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.m.R;

import java.util.ArrayList;

/**
 * 对话列表
 */
public class MessageConversationListAdapter extends ConversationListAdapter {

    /**
     * Starts false whatever bShowGender the constructor gets, since only the base class receives
     * that argument; setShowGender is the only thing that changes it.
     */
    private boolean showGender;

    public MessageConversationListAdapter(Context context, ArrayList<MTalk> mTalkList, boolean bShowGender) {
        super(context, mTalkList, bShowGender);
    }

    @Override
    protected String messageTimeFormat(long timestamp) {
        return DateTimeUtil.getIMTime(timestamp);
    }


    //显示性别
    protected boolean showGender() {
        return showGender;
    }

    public void setShowGender(boolean isShow) {
        showGender = isShow;
    }

    //获取默认头像
    @Override
    protected int defaultAvatarRes(int gender) {
        // With the job client selected, every conversation gets the company image. Otherwise
        // gender 1 gives me_image_man, 2 gives me_image_woman, and anything else the company
        // image.
        int res = R.drawable.company_default_image;
        if (!SelectClientInstance.getSelectClientInstance().isSelectJobClient()) {
            if (gender == 1) {
                res = R.drawable.me_image_man;
            } else if (gender == 2) {
                res = R.drawable.me_image_woman;
            }
        }
        return res;
    }

    //默认名称
    @Override
    protected String defaultName() {
        // Picks one of two fixed labels by the same job client flag the avatar choice uses.
        return SelectClientInstance.getSelectClientInstance().isSelectJobClient() ? "\u62db\u8058\u65b9" : "\u6c42\u804c\u8005";
    }


}
