/*
 * Base class for message bodies. Each subclass fixes its type string and maps its fields to and
 * from JSON. create picks the subclass by type, falls back to the registered channel parser and
 * then to a tip, and fills the body through parse, which reaches decode. toSendingContent writes
 * the type, then the body through encodeForSending, putInfoToJson and encode.
 */
package com.common.gmacs.msg;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.common.gmacs.msg.data.IMAudioMsg;
import com.common.gmacs.msg.data.IMCallMsg;
import com.common.gmacs.msg.data.IMGifMsg;
import com.common.gmacs.msg.data.IMImageMsg;
import com.common.gmacs.msg.data.IMLocationMsg;
import com.common.gmacs.msg.data.IMTextMsg;
import com.common.gmacs.msg.data.IMTipMsg;
import com.common.gmacs.msg.data.IMVideoMsg;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.message.MessageDetail;

import org.json.JSONObject;

/**
 * 消息体。内容以JSON保存，其中 "type" 为消息类型；子类实现 decode/encode（或旧接口 parse/putInfoToJson）。
 */
public abstract class IMMessage {
    public String mType;
    /** 所属消息 */
    public Message message;
    /** 旧接口：所属的消息详情 */
    public MessageDetail parentMsg;

    public IMMessage(String type) {
        this.mType = type;
    }

    /**
     * The default does nothing; bodies without fields, such as gif or video, keep it.
     */
    public void decode(JSONObject jo) {
    }

    public void encode(JSONObject jo) {
    }

    /**
     * Because encodeForSending calls putInfoToJson, which calls encode (and parse calls decode), a
     * subclass can override either the old or the new method and still be reached.
     */
    public void encodeForSending(JSONObject jo) {
        putInfoToJson(jo);
    }

    public void parse(JSONObject jo) {
        decode(jo);
    }

    public void putInfoToJson(JSONObject jo) {
        encode(jo);
    }

    public abstract String getPlainText();

    /**
     * 消息的显示类型（即消息类型）。
     */
    public String getShowType() {
        return mType;
    }

    public SpannableStringBuilder getPlainTextSpannableStringBuilder(Context context) {
        return new SpannableStringBuilder(getPlainText());
    }

    public boolean isShowSenderName() {
        return false;
    }

    public void setParentMsg(MessageDetail parentMsg) {
        this.parentMsg = parentMsg;
    }

    /**
     * 发送时的消息内容，带上 "type"。
     */
    public String toSendingContent() {
        // type is written first, so an encode that puts its own type key replaces it.
        JSONObject jo = new JSONObject();
        try {
            jo.put("type", mType);
        } catch (Exception ignored) {
        }
        encodeForSending(jo);
        return jo.toString();
    }

    /**
     * 按类型建消息体并解析内容：SDK 内置类型之外的交给 ChannelMsgParser 注册的解析器。
     */
    public static IMMessage create(String type, String content) {
        IMMessage msg;
        // A null type becomes empty so the switch on a String does not throw; it then reaches the
        // default branch.
        switch (type == null ? "" : type) {
            case "text": msg = new IMTextMsg(); break;
            case "image": msg = new IMImageMsg(); break;
            case "audio": msg = new IMAudioMsg(); break;
            case "location": msg = new IMLocationMsg(); break;
            case "tip": msg = new IMTipMsg(); break;
            case "gif": msg = new IMGifMsg(); break;
            case "call": msg = new IMCallMsg(); break;
            case "video": msg = new IMVideoMsg(); break;
            default:
                ChannelMsgParser.IMMessageParser parser = ChannelMsgParser.getInstance().getParser();
                // The registered parser receives the original type, which may be null.
                msg = parser == null ? null : parser.parseImMessage(type);
        }
        // Unknown types become a tip with fixed text instead of null, so create always returns a
        // body.
        if (msg == null) {
            IMTipMsg tip = new IMTipMsg();
            tip.mText = "当前版本不支持此消息";
            return tip;
        }
        // Empty content leaves the fields at their defaults. Content that is not valid JSON, or
        // fails to parse, is ignored the same way.
        if (!TextUtils.isEmpty(content)) {
            try {
                msg.parse(new JSONObject(content));
            } catch (Exception ignored) {
            }
        }
        return msg;
    }
}
