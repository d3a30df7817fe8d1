/*
 * Chat list adapter that adds thirteen custom message view types on top of GmacsChatAdapter.
 * getItemViewType defers to the base class first. Only when that yields ITEM_TYPE_EMPTY does it
 * map the content type string and the sender side to a custom type. getConvertParentView then
 * gives any such type the base class cannot build a shared notice layout. Default avatars depend
 * on the client selected in SelectClientInstance and on a gender value.
 */
package com.midavik.android.common.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.gmacs.activity.GmacsChatActivity;
import com.android.gmacs.adapter.GmacsChatAdapter;
import com.midavik.android.common.im.factory.MessageIMViewFactory;
import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.m.R;
import com.common.gmacs.parse.contact.Contact;
import com.common.gmacs.parse.talk.Talk;

public class MessageChatAdapter extends GmacsChatAdapter {
    /**
     * Each declaration takes the current BASE_NUM and increments it, so these thirteen types get
     * consecutive values in declaration order, and ITEM_TYPE_SEND_MIDAVIK_MERGA_MSG ends up the
     * largest.
     */
    public static int ITEM_TYPE_SEND_YINGCAI_JOB = BASE_NUM++;//发送应聘某职位
    public static int ITEM_TYPE_SEND_YINGCAI_RESUME = BASE_NUM++;//发送简历
    public static int ITEM_TYPE_SEND_YINGCAI_ASK_PHONE = BASE_NUM++;//求对方的联系方式
    public static int ITEM_TYPE_SEND_YINGCAI_CONFIRM_PHONE = BASE_NUM++;//确认把联系方式告知对方
    public static int ITEM_TYPE_SEND_YINGCAI_ASK_RESUME = BASE_NUM++;//求对方的简历

    public static int ITEM_TYPE_RECEIVER_YINGCAI_JOB = BASE_NUM++;//收到应聘某职位
    public static int ITEM_TYPE_RECEIVER_YINGCAI_RESUME = BASE_NUM++;//收到简历
    public static int ITEM_TYPE_RECEIVER_YINGCAI_ASK_PHONE = BASE_NUM++;//收到对方的联系方式
    public static int ITEM_TYPE_RECEIVER_YINGCAI_CONFIRM_PHONE = BASE_NUM++;//收到确认把联系方式告知对方
    public static int ITEM_TYPE_RECEIVER_YINGCAI_ASK_RESUME = BASE_NUM++;//收到对方的简历

    public static int ITEM_TYPE_SEND_MIDAVIK_EMOJI_CUSTOMER = BASE_NUM++; //emoji表情
    public static int ITEM_TYPE_YINGCAI_GET_SMARTREPLY = BASE_NUM++; //yingcai收到建议回复消息

    public static int ITEM_TYPE_SEND_MIDAVIK_MERGA_MSG = BASE_NUM++; //合并消息


    private GmacsChatActivity mChatActivity;

    public MessageChatAdapter(Context c, Talk talk) {
        super(c, talk);
        // The context must be a GmacsChatActivity; any other Context makes this cast throw
        // ClassCastException.
        mChatActivity = (GmacsChatActivity) c;
        setIMViewFactory(new MessageIMViewFactory());
    }

    @Override
    public int getItemViewType(int position) {
        // Types the base class recognises win, so a message it already handles never reaches the
        // string checks below.
        int itemType = super.getItemViewType(position);
        if (itemType != ITEM_TYPE_EMPTY) {
            return itemType;
        }

        // An unrecognized type string leaves the result as ITEM_TYPE_EMPTY. Send and receive kinds
        // share their type strings, so the sender side picks the send types.
        String type = mAllMessage.get(position).getMsgContent().mType;
        boolean self = mAllMessage.get(position).isSentBySelf;
        // A "yingcai_get_cv" message sent by the current user maps to
        // ITEM_TYPE_SEND_YINGCAI_RESUME. The same type from the other side falls past the five
        // self checks to ITEM_TYPE_RECEIVER_YINGCAI_RESUME.
        if (self && "yingcai_get_zhiwei".equals(type)) {
            itemType = ITEM_TYPE_SEND_YINGCAI_JOB;
        } else if (self && "yingcai_get_cv".equals(type)) {
            itemType = ITEM_TYPE_SEND_YINGCAI_RESUME;
        } else if (self && "yingcai_get_want_phone".equals(type)) {
            itemType = ITEM_TYPE_SEND_YINGCAI_ASK_PHONE;
        } else if (self && "yingcai_get_confirm_phone".equals(type)) {
            itemType = ITEM_TYPE_SEND_YINGCAI_CONFIRM_PHONE;
        } else if (self && "yingcai_get_want_resume".equals(type)) {
            itemType = ITEM_TYPE_SEND_YINGCAI_ASK_RESUME;
        } else if ("yingcai_get_zhiwei".equals(type)) {
            itemType = ITEM_TYPE_RECEIVER_YINGCAI_JOB;
        } else if ("yingcai_get_cv".equals(type)) {
            itemType = ITEM_TYPE_RECEIVER_YINGCAI_RESUME;
        } else if ("yingcai_get_want_phone".equals(type)) {
            itemType = ITEM_TYPE_RECEIVER_YINGCAI_ASK_PHONE;
        } else if ("yingcai_get_confirm_phone".equals(type)) {
            itemType = ITEM_TYPE_RECEIVER_YINGCAI_CONFIRM_PHONE;
        } else if ("yingcai_get_want_resume".equals(type)) {
            itemType = ITEM_TYPE_RECEIVER_YINGCAI_ASK_RESUME;
        } else if ("yingcai_emoji_message".equals(type)) {
            itemType = ITEM_TYPE_SEND_MIDAVIK_EMOJI_CUSTOMER;
        } else if ("yingcai_get_smartReply".equals(type)) {
            itemType = ITEM_TYPE_YINGCAI_GET_SMARTREPLY;
        } else if ("yingcai_get_merge_msg".equals(type)) {
            itemType = ITEM_TYPE_SEND_MIDAVIK_MERGA_MSG;
        }

        return itemType;
    }

    @Override
    protected View getConvertParentView(int itemViewType) {
        View parent = super.getConvertParentView(itemViewType);
        // The custom types count upward and end at ITEM_TYPE_SEND_MIDAVIK_MERGA_MSG, so this bound
        // covers all thirteen. Any smaller type that the base class returns no parent for also
        // gets the notice layout.
        if (parent == null && itemViewType <= ITEM_TYPE_SEND_MIDAVIK_MERGA_MSG) {
            parent = mInflater.inflate(R.layout.gmacs_adapter_chat_notice_item, null);
        }

        return parent;
    }

    @Override
    protected boolean getViewType(MsgViewHolder holder, int position, int itemViewType) {
        boolean res = super.getViewType(holder, position, itemViewType);
        if (res && itemViewType <= ITEM_TYPE_SEND_MIDAVIK_MERGA_MSG) {
        }
        return res;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }


    @Override
    protected int defaultLeftAvatarRes() {
        // The company image stays when the job client is selected or the other contact is null.
        // Otherwise that contact's gender 1 picks me_image_man, 2 picks me_image_woman, and any
        // other value keeps the company image.
        int res = R.drawable.company_default_image;
        if (!SelectClientInstance.getSelectClientInstance().isSelectJobClient()) {
            Contact user = mChatActivity.getotherUserInfo();
            if (user != null) {
                int gender = user.getGender();
                if (gender == 1) {
                    res = R.drawable.me_image_man;
                } else if (gender == 2) {
                    res = R.drawable.me_image_woman;
                }
            }
        }
        return res;
    }

    @Override
    protected int defaultRightAvatarRes() {
        // Uses the current user's own gender from UserInstance only when the job client is
        // selected. Since the left side uses gender only when it is not, at most one side shows a
        // gender picture at a time.
        int res = R.drawable.company_default_image;
        if (SelectClientInstance.getSelectClientInstance().isSelectJobClient()) {
            int gender = UserInstance.getUserInstance().getGender();
            if (gender == 1) {
                res = R.drawable.me_image_man;
            } else if (gender == 2) {
                res = R.drawable.me_image_woman;
            }
        }
        return res;
    }
}
