/*
 * Turns each chat message object into the integer view type the adapters use to pick a layout and
 * holder. Classification goes by the message's runtime class, checked in a fixed order where the
 * first match wins, and for several kinds also by whether the current user sent it. Anything
 * unmatched, including null, is reported as UNKOWN_TEXT.
 */
package com.midavik.android.m.c.im.adapter;

import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.msg.error.UnknownUIMessage;
import com.midavik.android.m.c.im.msg.location.LocationMessage;
import com.midavik.android.m.c.im.msg.nopasstip.SDKTipMessage;
import com.midavik.android.m.c.im.msg.normal.NormalAudioMessage;
import com.midavik.android.m.c.im.msg.normal.NormalFaceMessage;
import com.midavik.android.m.c.im.msg.normal.NormalImageMessage;
import com.midavik.android.m.c.im.msg.normal.NormalTextMessage;
import com.midavik.android.m.c.im.msg.notifymsg.IMNotifyMsgMessage;
import com.midavik.android.m.c.im.msg.positioncard.IMPostCardMessage;
import com.midavik.android.m.c.im.msg.sysmsg.SystemMessage;
import com.midavik.android.m.c.im.msg.tip.TipMessage;
import com.midavik.android.m.c.im.msg.video.VideoMessage;

/** 
 * 定义不同IM消息的type
 */
public class IMViewType {

    /**
     * The sender split applies to text, audio, image, video and face messages; tips, locations,
     * post cards and notify messages get one type whatever the sender. For example, a VideoMessage
     * whose isSelfSendMsg is false gives TYPE_VIDEO_OTHER.
     */
    public static int getViewType(UIMessage event){
        if(event instanceof NormalTextMessage){
            return event.isSelfSendMsg() ? TEXT_SELF : TEXT_OTHER;
        }else if(event instanceof NormalAudioMessage){
            return event.isSelfSendMsg() ? TYPE_VOICE_SELF : TYPE_VOICE_OTHER;
        }else if(event instanceof NormalImageMessage){
            return event.isSelfSendMsg() ? IMAGE_SELF : IMAGE_OTHER;
        }else if(event instanceof TipMessage){
            return TIP_NORMAL;
        }else if(event instanceof SDKTipMessage){
            return TIP_SDK;
        }else if(event instanceof VideoMessage){
            return event.isSelfSendMsg() ? TYPE_VIDEO_SELF : TYPE_VIDEO_OTHER;
        }else if(event instanceof LocationMessage){
            return TYPE_LOCATION_OTHER;
        }
        else if(event instanceof NormalFaceMessage){
            return event.isSelfSendMsg() ? MSG_FACE_SELF : MSG_FACE_OTHER;
        } else if (event instanceof IMPostCardMessage) {   //职位卡片
            return TYPE_POST_CARD_OTHER;
        } else if (event instanceof SystemMessage) {
            // System and unknown messages are mapped explicitly to the same value the final
            // fallback returns.
            return UNKOWN_TEXT;
        } else if (event instanceof UnknownUIMessage) {
            return UNKOWN_TEXT;
        } else if (event instanceof IMNotifyMsgMessage) {
            return NOTIFY_MSG;
        }
        return UNKOWN_TEXT;
    }

    /**
     * Values must stay distinct: ChatAdapter switches on them, and duplicate case labels would not
     * compile.
     */
    public static final int TEXT_OTHER = 0X00;
    public static final int TEXT_SELF = 0X01;
    public static final int TYPE_VOICE_OTHER = 0x02;
    public static final int TYPE_VOICE_SELF = 0x03;
    public static final int IMAGE_OTHER = 0x04;
    public static final int IMAGE_SELF = 0x05;
    //普通tip
    public static final int TIP_NORMAL = 0X08;
    //类型不合规，而带操作的tip
    public static final int TIP_SDK = 0X15;
    //视频消息
    public static final int TYPE_VIDEO_OTHER = 0X13;
    public static final int TYPE_VIDEO_SELF = 0X14;
    //位置消息
    public static final int TYPE_LOCATION_OTHER = 0X1B;
    //表情消息
    public static final int MSG_FACE_OTHER = 0X0E;
    public static final int MSG_FACE_SELF = 0X0F;
    //未知类型
    public static final int UNKOWN_TEXT = 0X27;

    //职位卡片
    public static final int TYPE_POST_CARD_OTHER = 0X28;

    //系统消息
    public static final int NOTIFY_MSG = 0X2A;
}
