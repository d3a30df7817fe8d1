/*
 * Holds one chat message's parsed body together with its send, read and play status, update time
 * and refer string, and converts between that state and a CommonPB.Msg. load copies status fields
 * from a Msg, parseMessage turns the Msg's JSON content into an IMMessage chosen by content type,
 * and setImMessage stores that body and takes its type as contentType; parseMessage does not store
 * its result itself. fillBuilder writes the current state back into a Msg.Builder, with the body
 * serialized by the IMMessage into a JSON object that starts with the type key.
 */
package com.common.gmacs.parse.message;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.common.gmacs.R;
import com.common.gmacs.msg.ChannelMsgParser;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMAudioMsg;
import com.common.gmacs.msg.data.IMGifMsg;
import com.common.gmacs.msg.data.IMImageMsg;
import com.common.gmacs.msg.data.IMLocationMsg;
import com.common.gmacs.msg.data.IMTextMsg;
import com.common.gmacs.msg.data.IMTipMsg;
import com.common.gmacs.utils.GmacsEnvi;
import com.common.gmacs.utils.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.dalsarix.gmacs.proto.CommonPB;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetail {
	private IMMessage imMessage;// 消息体的内容

	/**
	 * Set by setImMessage or load; fillBuilder writes it both as the builder's content type and as
	 * the JSON type key.
	 */
	private String contentType; // 消息类型（图片、文字、位置信息等）


	private CommonPB.SendStatus sendStatus;  // 发送状态
	private CommonPB.ReadStatus readStatus;	// 已读状态
	private CommonPB.PlayStatus playStatus; // 播放状态（特定类型消息）

	public boolean selfSend;// 是否是自己发送的消息


    public long updateTime;// 消息更新时间

	public Message msg;

	private String refer;

	/**
	 * Links the Message back to this detail and takes its side. A null msg is accepted and left unlinked.
	 */
	public MessageDetail(Message msg) {
		this.msg = msg;
		if (this.msg != null) {
			this.msg.messageDetail = this;
			this.selfSend = msg.isSentBySelf;
		}
	}

	/**
	 * Builds the fallback body used when content cannot be mapped: a tip whose text is a localized
	 * string, so GmacsEnvi.appContext must be set first.
	 */
	private IMMessage createUnsupportedTipMsg() {
		IMTipMsg textMsg = new IMTipMsg();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "tip");
            jsonObject.put("text", GmacsEnvi.appContext.getString(R.string.message_type_cannot_be_supported));
            textMsg.parse(jsonObject);
        } catch (JSONException e) {
            // no-op
        }
        return textMsg;
	}

	public SpannableStringBuilder getPlainText(Context context) {
		return imMessage != null ? imMessage.getPlainTextSpannableStringBuilder(context) : null;
	}

	/**
	 * 获取消息体的解析内容
	 */
	public IMMessage getImMessage() {
		return imMessage;
	}

	/**
	 * Returns a body for msg without storing it; callers pass the result to setImMessage. Empty or
	 * unparsable content, a JSON type that differs from the Msg's content type, or an unknown type
	 * with no channel parser all give the unsupported-type tip.
	 */
	public IMMessage parseMessage(CommonPB.Msg msg) {
		String temp = msg.getContent();
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(temp)) {
            try {
                jsonObject = NBSJSONObjectInstrumentation.init(temp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        IMMessage imMsgObj = null;

        if (jsonObject != null) {
            String msgType = jsonObject.optString("type");
            // Example: content {"type":"image"} with content type "text" fails this check and
            // becomes the tip.
            if (!TextUtils.isEmpty(msgType) && msgType.equals(msg.getContentType())) {
                switch (msg.getContentType()) {
                    case "text":
                        imMsgObj = new IMTextMsg();
                        break;
                    case "image":
                        imMsgObj = new IMImageMsg();
                        break;
                    case "audio":
                        imMsgObj = new IMAudioMsg();
                        break;
					case "location":
						imMsgObj = new IMLocationMsg();
						break;
					case "tip":
						imMsgObj = new IMTipMsg();
						break;
					case "gif":
						imMsgObj = new IMGifMsg();
						break;
					default:
						// Other types go to the registered channel parser, which may also return
						// null and so produce the tip.
						if (ChannelMsgParser.getInstance().getParser() != null) {
							imMsgObj = ChannelMsgParser.getInstance().getParser().parseImMessage(msg.getContentType());
						}
                        break;
                }
            }
        }

        if (imMsgObj == null) {
            imMsgObj = createUnsupportedTipMsg();
        } else {
			// Mapped bodies get this detail as parent before parse; the fallback tip was already
			// parsed and gets no parent here.
			imMsgObj.setParentMsg(this);
            imMsgObj.parse(jsonObject);
        }

        return imMsgObj;
	}

    /**
     * A null body leaves contentType unchanged; otherwise contentType follows the body's mType and
     * the body's parentMsg points back here.
     */
    public void setImMessage(IMMessage msgBody) {
        this.imMessage = msgBody;
        if (this.imMessage != null) {
            this.contentType = this.imMessage.mType;
        }
		if (this.imMessage != null) {
			this.imMessage.parentMsg = this;
		}
    }

	/**
	 * 将当前的消息对象转换为protobuf对象
	 */
	public void fillBuilder(CommonPB.Msg.Builder builder) {
		if (builder == null)
			return;
		// contentType is written unchecked, so setImMessage or load is expected to have set it
		// before this call.
		builder.setContentType(contentType);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", contentType);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (imMessage != null) {
			imMessage.putInfoToJson(jsonObject);
		}

		builder.setContent(jsonObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString());

		// Statuses that were never set are skipped, leaving the builder's own values.
		if (readStatus != null) {
			builder.setReadStatus(readStatus);
		}

		if (sendStatus != null) {
			builder.setSendStatus(sendStatus);
		}

		if (playStatus != null) {
			builder.setPlayStatus(playStatus);
		}

		builder.setUpdateTime(updateTime);

		builder.setRefer(StringUtil.nullToEmpty(refer));
	}

	/**
	 * 从protobuf对象中获得数据，构建messageDetail对象
	 */
	public void load(CommonPB.Msg msgInfo, boolean outgoing) {
		// Copies only status fields, update time and content type; the body and refer are filled
		// separately through setImMessage and loadRefer.
		if (msgInfo == null) {
			return;
		}
		this.updateTime = msgInfo.getUpdateTime();
		this.sendStatus = msgInfo.getSendStatus();
		this.readStatus = msgInfo.getReadStatus();
		this.playStatus = msgInfo.getPlayStatus();
		this.contentType = msgInfo.getContentType();

		this.selfSend = outgoing;
		// Messages marked outgoing are always stored as read, whatever read status the Msg
		// carries.
		if (selfSend) {
			this.readStatus = CommonPB.ReadStatus.MSG_READ;
		}
	}


	public void setPlayStatus(CommonPB.PlayStatus playStatus) {
		this.playStatus = playStatus;
	}

	public void setReadStatus(CommonPB.ReadStatus readStatus) {
		this.readStatus = readStatus;
	}

	public void setSendStatus(CommonPB.SendStatus sendStatus) {
		this.sendStatus = sendStatus;
	}

	public void setRefer(String refer) {
		this.refer = refer;
	}

	public String getRefer() {
		return refer;
	}

	/**
	 * msgInfo must not be null here, unlike in load.
	 */
	public void loadRefer(CommonPB.Msg msgInfo) {
		this.refer = msgInfo.getRefer();
	}

	public boolean isSendFailed() {
		return sendStatus == CommonPB.SendStatus.MSG_SEND_FAILED;
	}

	public CommonPB.SendStatus getSendStatus() {
		return sendStatus;
	}

	public CommonPB.ReadStatus getReadStatus() {
		return readStatus;
	}

	public CommonPB.PlayStatus getPlayStatus() {
		return playStatus;
	}

	public boolean isSending() {
		return sendStatus == CommonPB.SendStatus.MSG_SENDING;
	}

    /**
     * False when no body has been set.
     */
    public boolean isSenderNameShown() {
        return (imMessage != null ? imMessage.isShowSenderName() : false);
    }

	/**
	 * 消息已发送
	 */
	public boolean isSent() {
		return sendStatus == CommonPB.SendStatus.MSG_SENT;
	}

	@Override
	public String toString() {
		return "MessageDetail{"
				+ "mMsgUpdateTime=" + updateTime
				+ ", mMsgContent=" + imMessage
				+ ", mContentType=" + contentType
				+ ", sendStatus=" + sendStatus
				+ ", readStatus=" + readStatus
				+ ", playStatus=" + playStatus
				+ ", mIsSelfSendMsg=" + selfSend
				+ ", refer=" + refer +
				'}';
	}
}
