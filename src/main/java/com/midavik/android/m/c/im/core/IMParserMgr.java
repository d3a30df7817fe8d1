/*
 * Turns SDK messages into UI messages in two ways: it maps message type strings to IMMessage
 * classes so the channel parser can build instances, and it keeps an ordered chain of converters
 * that produce UIMessage objects. init() must run first: it fills the type map and the converter
 * list, then hands the lambda parser to ChannelMsgParser. converter() walks the chain in
 * registration order and returns the first non-null result.
 */
package com.midavik.android.m.c.im.core;

import com.midavik.android.m.c.im.interfaces.MsgToVMsgConverter;
import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.msg.error.IMUnknownMessage;
import com.midavik.android.m.c.im.msg.error.UnknownMessageConverter;
import com.midavik.android.m.c.im.msg.location.LocationCardMsg;
import com.midavik.android.m.c.im.msg.location.LocationMsgConverter;
import com.midavik.android.m.c.im.msg.nopasstip.SDKTipMessageConverter;
import com.midavik.android.m.c.im.msg.normal.NormalMsgConverter;
import com.midavik.android.m.c.im.msg.notifymsg.IMNotifyMsgConverter;
import com.midavik.android.m.c.im.msg.notifymsg.IMNotifyMsgMsg;
import com.midavik.android.m.c.im.msg.positioncard.IMPostCardConverter;
import com.midavik.android.m.c.im.msg.positioncard.IMPostCardMsg;
import com.midavik.android.m.c.im.msg.tip.IMTipMessage;
import com.midavik.android.m.c.im.msg.tip.TipMessageConverter;
import com.midavik.android.m.c.im.msg.video.VideoMsgConverter;
import com.common.gmacs.msg.ChannelMsgParser;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMTipMsg;
import com.common.gmacs.parse.message.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IM消息解析管理器
 * 1. IM消息转换为UI消息
 * 2. IM消息与Class的映射关系
 */
class IMParserMgr {

    /**
     * Type string to class; the first class registered for a type wins and later ones are ignored.
     */
    private Map<String, Class<? extends IMMessage>> imMessageMap = new HashMap<>();
    private ChannelMsgParser.IMMessageParser imMessageParser;
    private final List<MsgToVMsgConverter> converterList;

    IMParserMgr() {
        // 按类型实例化对应的IMMessage，未注册或实例化失败时返回未知消息
        imMessageParser = type -> {
            Class<? extends IMMessage> clz = imMessageMap.get(type);
            if (clz == null) {
                return new IMUnknownMessage();
            }
            try {
                // newInstance needs an accessible no-arg constructor; if it throws, the catch
                // blocks log and control falls through to the IMUnknownMessage fallback below.
                return clz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return new IMUnknownMessage();
        };
        converterList = new ArrayList<>();
    }

    /**
     * 注册IMMessage与InstanceClass对应的关系
     */
    private void registerIMMessageParser(String type, Class<? extends IMMessage> clz) {
        // Keeps the first registration, so registering "tip" twice leaves the original class in
        // place.
        if (imMessageMap.containsKey(type)) {
            return;
        }
        imMessageMap.put(type, clz);
    }


    void init() {
        setIMMessageParsers();
        setUIMessageConverters();

        // Both registries are filled before the parser is handed over, so the first parse already
        // sees every registered type.
        ChannelMsgParser.getInstance().init(imMessageParser, null, null);
    }

    /**
     * 注册消息转化器
     */
    private void registerConverter(MsgToVMsgConverter converter) {
        if (converter == null) {
            return;
        }
        // contains relies on equals, so two separate instances of one converter class are both
        // kept unless equals treats them as equal.
        if (converterList.contains(converter)) {
            return;
        }
        converterList.add(converter);
    }

    UIMessage converter(com.common.gmacs.parse.message.Message message) {

        if (message == null) return null;

        // The order of the list is the priority: the first non-null result wins, a converter that
        // throws is logged and skipped, and null is returned when none matches.
        for (int i = 0; i < converterList.size(); i++) {
            MsgToVMsgConverter converter = converterList.get(i);
            try {
                UIMessage uiMessage = converter.convert(message);
                if (uiMessage != null) {
                    return uiMessage;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * UnknownMessageConverter is registered before the SDKTip and notify converters, so those two
     * only see messages it returns null for.
     */
    private void setUIMessageConverters() {
        registerConverter(new NormalMsgConverter());
        registerConverter(new TipMessageConverter());

        registerConverter(new VideoMsgConverter());

        registerConverter(new LocationMsgConverter());
        registerConverter(new IMPostCardConverter());

        registerConverter(new UnknownMessageConverter());

        //SDKTip
        registerConverter(new SDKTipMessageConverter());
        //收到App通知类消息转换
        registerConverter(new IMNotifyMsgConverter());
    }


    /**
     * Type keys must match the type strings the channel parser passes to imMessageParser, or those
     * messages become IMUnknownMessage.
     */
    private void setIMMessageParsers() {
        registerIMMessageParser("zcm_tip", IMTipMessage.class);
        registerIMMessageParser("zcm_error", IMUnknownMessage.class);

        registerIMMessageParser("tip", IMTipMsg.class);

        // 职位卡片
        registerIMMessageParser("job_card_9", IMPostCardMsg.class);

        // 位置卡片
        registerIMMessageParser("job_card_14", LocationCardMsg.class);

        // gmacs应用通知类型消息
        registerIMMessageParser("job_card_yctz", IMNotifyMsgMsg.class);
    }
}
