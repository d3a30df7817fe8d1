/*
 * Carries a custom emoji as a chat message of type yingcai_emoji_message. parse reads the fields
 * from JSON and putInfoToJson writes them back. The text preview is the image tag, converted into
 * spans by FaceConversionUtil. The two resource-id ints are neither read by parse nor written to
 * JSON, so they keep 0 unless a caller assigns them directly.
 */
package com.android.gmacs.view.bean;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.android.gmacs.view.emoji.FaceConversionUtil;
import com.common.gmacs.msg.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理收发的IM消息message 类型yingcai_emoji_message
 */
public class EmojiImMessage extends IMMessage {

    public static final String TYPE_SEND_MIDAVIK_EMOJI_CUSTOMER = "yingcai_emoji_message";

    /***版本id**/
    public static final String ARIVERSIONID_KEY = "emojiVersionId";

    /***表情包id**/
    public static final String ARIVERSIONPACKID_KEY = "emojiPackageId";

    /***表情图片的基础地址**/
    public static final String ARIIMGBASEURL_KEY = "emojiImgBaseUrl";

    /***图片标签**/
    public static final String ARIIMAGEBASEDESCR_KEY = "emojiImgBaseDesc";

    /***图片id**/
    public static final String ARIIMGID_KEY = "emojiImgId";

    /***gif id**/
    public static final String ARIGIFID_KEY = "emojiGifId";

    public int ariVersionId;// 版本ID
    public int ariImgResouce;// 图片资源ID
    public int ariGifResouce;// gif资源ID
    public String ariVersionPackId;// 表情包ID
    public String imgBaseUrl;// 表情图片的基础地址
    public String ariImgBaseDescr;// 图片标签
    public String ariImgId;// 图片ID
    public String ariGifId;// gif ID

    public EmojiImMessage() {
        super(TYPE_SEND_MIDAVIK_EMOJI_CUSTOMER);
    }

    @Override
    public void parse(JSONObject jsonObject) {
        // optInt and optString fill in defaults for absent keys instead of throwing, so partial
        // JSON still yields a message.
        ariVersionId = jsonObject.optInt(ARIVERSIONID_KEY);
        ariVersionPackId = jsonObject.optString(ARIVERSIONPACKID_KEY);
        imgBaseUrl = jsonObject.optString(ARIIMGBASEURL_KEY);
        ariImgBaseDescr = jsonObject.optString(ARIIMAGEBASEDESCR_KEY);
        ariImgId = jsonObject.optString(ARIIMGID_KEY);
        ariGifId = jsonObject.optString(ARIGIFID_KEY);
    }

    @Override
    public String getPlainText() {
        // The tag is returned exactly as parsed. Because putInfoToJson wraps it in brackets before
        // sending, a tag "smile" sent and then received reads "[smile]" here.
        return ariImgBaseDescr;
    }

    @Override
    public SpannableStringBuilder getPlainTextSpannableStringBuilder(Context context) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The tag text goes through the shared FaceConversionUtil instance, with 20 passed
        // unchanged as the second argument, and the result becomes the only content of the
        // builder.
        sb.append(FaceConversionUtil.getInstace().getExpressionString(getPlainText(), 20));
        return sb;
    }

    @Override
    public boolean isShowSenderName() {
        return true;
    }

    @Override
    public void putInfoToJson(JSONObject json) {
        try {
            json.put(ARIVERSIONID_KEY, ariVersionId);
            json.put(ARIVERSIONPACKID_KEY, ariVersionPackId);
            json.put(ARIIMGBASEURL_KEY, imgBaseUrl);
            // Brackets are added on every write and never stripped by parse, so writing a received
            // instance again turns "[smile]" into "[[smile]]".
            json.put(ARIIMAGEBASEDESCR_KEY, "[" + ariImgBaseDescr + "]");
            json.put(ARIIMGID_KEY, ariImgId);
            json.put(ARIGIFID_KEY, ariGifId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
