/*
 * Builds the one-line preview text for a conversation from its last message. It picks a fixed
 * bracketed label by message type, the message's own text for text messages, or the title for
 * notify messages. A missing message or content, an empty text or title, or an unrecognised type
 * falls back to the generic received-a-message label.
 */
package com.midavik.android.m.c.im.core;

import android.text.TextUtils;

import com.midavik.android.m.c.im.msg.location.LocationCardMsg;
import com.midavik.android.m.c.im.msg.notifymsg.IMNotifyMsgMsg;
import com.midavik.android.m.c.im.msg.positioncard.IMPostCardMsg;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMAudioMsg;
import com.common.gmacs.msg.data.IMCallMsg;
import com.common.gmacs.msg.data.IMImageMsg;
import com.common.gmacs.msg.data.IMTextMsg;
import com.common.gmacs.msg.data.IMVideoMsg;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.talk.Talk;

public class TalkDesManager {


    /**
     * The instanceof checks run in order, so a class matching an earlier check gets that earlier
     * label.
     */
    public static String doDesc(Talk talk){
        Message message = talk.getLastMessage();
        String msgDes = "[你收到一条消息]";

        if(message == null){
            return msgDes;
        }

        IMMessage imMessage = message.getMsgContent();

        if(imMessage == null){
            return msgDes;
        }

        // The plain text is read for every type but only used for text messages.
        String content = imMessage.getPlainText();

        if (imMessage instanceof IMTextMsg) {
            if (!TextUtils.isEmpty(content)) {
                msgDes = content;
            }
        } else if (imMessage instanceof IMImageMsg) {
            msgDes = "[图片消息]";
        } else if (imMessage instanceof IMAudioMsg) {
            msgDes = "[语音消息]";
        } else if (imMessage instanceof IMVideoMsg) {
            // Video messages share the label used for call type 2.
            msgDes = "[视频通话]";
        } else if (imMessage instanceof IMPostCardMsg) {
            msgDes = "[职位信息卡片]";
        } else if (imMessage instanceof LocationCardMsg) {
            msgDes = "[位置消息]";
        } else if (imMessage instanceof IMNotifyMsgMsg) {
            IMNotifyMsgMsg msg = (IMNotifyMsgMsg)imMessage;
            if(!TextUtils.isEmpty(msg.title)){
                msgDes = msg.title;
            }
        } else if (imMessage instanceof IMCallMsg) {
            IMCallMsg imCallMsg = (IMCallMsg) imMessage;
            
            // Call types 2 to 5 have their own labels; any other value gets the voice-call label.
            switch (imCallMsg.callType) {
                case 2:
                    msgDes = "[视频通话]";                      
                    break;

                case 3:
                    msgDes = "[免费电话]";
                    break;

                case 4:
                    msgDes = "[微聊电话]";
                    break;

                case 5:
                    msgDes = "[带看通话]";
                    break;

                default:
                    msgDes = "[语音通话]";
                    break;
            }
        }
        return msgDes;
    }

}
