/*
 * Turns SDK text, image and audio messages into view models, each tagged with a Type code and a
 * description string; any other message type yields null. A text message gets an auto-reply label
 * prefix when its extra JSON flags it. An image records its size, or -1 for both sides when the
 * size is unknown. For audio, a download starts when only an uncached remote http(s) url exists,
 * so the audio holder can later find the file in cache.
 */
package com.midavik.android.m.c.im.msg.normal;

import android.text.TextUtils;

import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.msg.base.BaseMsgToVMsgConverter;
import com.midavik.android.m.c.im.utils.IMLog;
import com.midavik.android.m.c.im.utils.ImUtils;
import com.midavik.android.m.c.im.view.RichText;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMAudioMsg;
import com.common.gmacs.msg.data.IMImageMsg;
import com.common.gmacs.msg.data.IMTextMsg;

import org.json.JSONException;
import org.json.JSONObject;

public class NormalMsgConverter extends BaseMsgToVMsgConverter {

    @Override
    protected UIMessage imMsgToMsg(final IMMessage message) {
        IMLog.log("NormalMsgConverter imMsgToMsg");
        final UIMessage result;
        if (message instanceof IMTextMsg) {
            result = convertTextMessage((IMTextMsg) message);
        } else if (message instanceof IMImageMsg) {
            result = convertImageMessage((IMImageMsg) message);
        } else if (message instanceof IMAudioMsg) {
            result = convertAudioMessage((IMAudioMsg) message);
        } else {
            result = null;
        }
        return result;
    }

    private static NormalTextMessage convertTextMessage(final IMTextMsg message) {
        final NormalTextMessage result = new NormalTextMessage();
        result.setType(NormalMessage.Type.TEXT);
        // The prefix stays empty unless extra parses and zcmclient.isaihrautoack is true.
        // optBoolean also accepts the string "true", so {"zcmclient":{"isaihrautoack":"true"}}
        // adds the label too. Malformed JSON is printed and the text is shown without a prefix.
        String prefix = "";
        final String extra = message.extra;
        if (!TextUtils.isEmpty(extra)) {
            try {
                final JSONObject extraJsonObject = new JSONObject(extra);
                if (extraJsonObject.has("zcmclient")) {
                    final JSONObject zcmClient = extraJsonObject.optJSONObject("zcmclient");
                    if (zcmClient != null && zcmClient.has("isaihrautoack")
                            && zcmClient.optBoolean("isaihrautoack")) {
                        prefix = "【自动回复】";
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A null message body becomes an empty string, so the result is never built from "null";
        // extra is also handed to getTextContent.
        result.setText(RichText.getTextContent(prefix + (message.mMsg == null ?
                "" : message.mMsg.toString()), message.extra));
        // The description comes from the SDK's plain text, so it never carries the auto-reply
        // prefix.
        result.setDescription(message.getPlainText());
        IMLog.log("NormalMsgConverter NormalTextMessage : " + result);
        return result;
    }

    private static NormalImageMessage convertImageMessage(final IMImageMsg message) {
        final NormalImageMessage result = new NormalImageMessage();
        result.setType(NormalMessage.Type.IMAGE);

        final String mUrl = message.getNetworkPath();
        final String mLocalUrl = message.getLocalPath();

        result.setImageUrl(mUrl);
        result.setImageLocalPath(mLocalUrl);

        final float width = message.getWidth();
        final float height = message.getHeight();
        // Both sides must be positive or both become -1; the float-to-int cast truncates, so 640.7
        // becomes 640.
        if (width > 0 && height > 0) {
            try {
                result.setImageWidth((int) width);
                result.setImageHeight((int) height);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                result.setImageWidth(-1);
                result.setImageHeight(-1);
            }
        } else {
            result.setImageWidth(-1);
            result.setImageHeight(-1);
        }
        result.setDescription("[图片信息]");
        IMLog.log("NormalMsgConverter NormalImageMessage : " + result);
        return result;
    }

    private static NormalAudioMessage convertAudioMessage(final IMAudioMsg message) {
        final NormalAudioMessage result = new NormalAudioMessage();
        result.setType(NormalMessage.Type.VOICE);
        result.setVoiceUrl(message.mUrl);
        result.setVoiceLocalPath(message.mLocalUrl);
        // The duration is cast to int for the display time, while the description uses the uncast
        // value followed by a double-quote mark; a duration of 12 gives time 12 and description
        // 12".
        result.setVoiceTime((int) message.mDuration);
        result.setDescription(message.mDuration + "\"");
        IMLog.log("NormalMsgConverter NormalAudioMessage : " + result);
        // The startsWith check covers both http and https. The download runs only when there is no
        // local path and no cached copy, so repeated conversions of a cached message do not fetch
        // it again.
        if (TextUtils.isEmpty(message.mLocalUrl) && !TextUtils.isEmpty(message.mUrl) && message.mUrl.startsWith(
                "http") && !ImUtils.isExistCacheFile(message.mUrl)) {
            ImUtils.startDownload(message.mUrl);
        }
        return result;
    }

}
