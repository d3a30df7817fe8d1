/*
 * Maps a parsed LocationCardMsg into a LocationMessage by copying its address, coordinates, URL,
 * company name, title and action URL; it returns null for any other message type.
 */
package com.midavik.android.m.c.im.msg.location;

import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.msg.base.BaseMsgToVMsgConverter;
import com.common.gmacs.msg.IMMessage;

public class LocationMsgConverter extends BaseMsgToVMsgConverter {

    @Override
    protected UIMessage imMsgToMsg(IMMessage message) {
        if (message instanceof LocationCardMsg) {
            LocationCardMsg locationMsg = (LocationCardMsg) message;
            // Arguments follow the constructor's order, with lat before lon.
            return new LocationMessage(locationMsg.getAddress(), locationMsg.getLat(), locationMsg.getLon()
            ,locationMsg.getUrl(),locationMsg.getCompanyName(),locationMsg.getHrTitle(),locationMsg.getActionYingcaiUrl());
        }
        return null;
    }
}
