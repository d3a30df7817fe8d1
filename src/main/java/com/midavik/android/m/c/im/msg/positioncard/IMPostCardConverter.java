/*
 * Turns a raw job-card IM message into the UI model for the chat list. For an IMPostCardMsg it
 * reads all seven fields through the getters and builds an IMPostCardMessage; any other IMMessage
 * yields null.
 */
package com.midavik.android.m.c.im.msg.positioncard;

import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.msg.base.BaseMsgToVMsgConverter;
import com.common.gmacs.msg.IMMessage;

import java.util.List;

/**
 * ClassName IMPostCardConverter.java
 * Describe 职位卡片 转 通用业务消息
 */

public class IMPostCardConverter extends BaseMsgToVMsgConverter {

    @Override
    protected UIMessage imMsgToMsg(IMMessage message){
        if(message instanceof IMPostCardMsg){
            IMPostCardMsg postCardMsg = (IMPostCardMsg) message;
            String title = postCardMsg.getTitle();
            String salary = postCardMsg.getSalary();
            String bizId = postCardMsg.getBizID();
            // The tag list is handed over by reference, so both messages share one list. That list
            // is null when the card had no tags.
            List<IMPostCardTagVo> tags = postCardMsg.getTags();
            String company = postCardMsg.getCompany();
            String infoId = postCardMsg.getInfoId();
            String actionMidaVikUrl = postCardMsg.getActionMidaVikUrl();
            return new IMPostCardMessage(title,salary,bizId,tags,company, infoId, actionMidaVikUrl);
        }
        return null;
    }
}
