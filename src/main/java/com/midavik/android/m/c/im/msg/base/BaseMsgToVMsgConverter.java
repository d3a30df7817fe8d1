/*
 * Turns an SDK Message into a UIMessage. The subclass first builds the typed message from the
 * content. When that result is an AbstractMessage, the shared fields are then copied from the SDK
 * Message. Finally, afterAssigning lets the subclass adjust the result. A null message, null
 * content or null subclass result yields null.
 */
package com.midavik.android.m.c.im.msg.base;

import android.text.TextUtils;

import com.midavik.android.m.c.im.interfaces.MsgToVMsgConverter;
import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.msg.AbstractMessage;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.parse.message.Message;

public abstract class BaseMsgToVMsgConverter implements MsgToVMsgConverter {

	@Override
	public UIMessage convert(Message oriMsg) {
		if (oriMsg == null) {
			return null;
		}
		IMMessage imMsg = oriMsg.getMsgContent();
		if (imMsg == null) {
			return null;
		}

		UIMessage ret = imMsgToMsg(imMsg);
		if (ret == null) {
			return null;
		}

		if (ret instanceof AbstractMessage) {
			assigning((AbstractMessage) ret, oriMsg);
		}

		// Runs even when the result is not an AbstractMessage and the shared fields were not
		// copied.
		afterAssigning(imMsg, ret);

		return ret;
	}

	/**
	 * v-msg与sdkIM-msg一些共同的属性赋值
	 */
	private void assigning(AbstractMessage desMsg, Message oriMsg) {
		if (desMsg == null || oriMsg == null) {
			throw new NullPointerException("[MsgToVMsgConverterManager.assigning] desMsg 和 oriMsg 不能为空");
		}

		desMsg.setOriMsg(oriMsg);
		desMsg.setLocalId(oriMsg.mLocalId);
		desMsg.setMsgId(oriMsg.mMsgId);
		long time = oriMsg.mMsgUpdateTime;
		// An update time of 0 is replaced with the current clock, so the row still gets a time to
		// show and to group by minute.
		if (time == 0) {
			desMsg.setTime(System.currentTimeMillis());
		} else {
			desMsg.setTime(time);
		}
		desMsg.setTouid(oriMsg.mReceiverInfo.mUserId);
		desMsg.setFromuid(oriMsg.mSenderInfo.mUserId);
		desMsg.setSelfSendMsg(oriMsg.isSentBySelf);
		desMsg.setSendFail(oriMsg.isMsgSendFailed());
		// Keeps a description the subclass already set and falls back to the content's plain text
		// only when it is empty.
		if (TextUtils.isEmpty(desMsg.getDescription())) {
			desMsg.setDescription(oriMsg.getMsgContent().getPlainText());
		}
	}

	/**
	 * 赋值后，为msg的属性赋值
	 */
	protected void afterAssigning(IMMessage imMsg, UIMessage msg) {
	}

	/**
	 * 将sdkIM-msg转换为v-msg
	 */
	protected abstract UIMessage imMsgToMsg(IMMessage imMsg);
}
