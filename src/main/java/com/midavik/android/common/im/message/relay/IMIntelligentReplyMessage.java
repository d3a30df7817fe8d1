/*
 * Carries a smart-reply message whose payload is mapped by fastjson into an AutoReplyBean.
 * Previews show the fixed label "[智能回复]", passed through emoji conversion like the other message
 * types.
 */
package com.midavik.android.common.im.message.relay;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.alibaba.fastjson.JSON;
import com.android.gmacs.view.emoji.FaceConversionUtil;
import com.midavik.android.common.utils.LogUtil;
import com.common.gmacs.msg.IMMessage;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

public class IMIntelligentReplyMessage extends IMMessage {

    public AutoReplyBean autoReplyBean;


    public IMIntelligentReplyMessage() {
        super("yingcai_get_smartReply");
    }

    @Override
    public void parse(JSONObject jsonObject) {
        // Logs the raw payload text before mapping, using the same string conversion as the parse
        // below.
        LogUtil.e("lz", "parse:" + (!(jsonObject instanceof JSONObject) ? jsonObject.toString()
                : NBSJSONObjectInstrumentation.toString(jsonObject)));
        // fastjson fills AutoReplyBean from the JSON text by property name, replacing any earlier
        // bean.
        autoReplyBean = JSON.parseObject(!(jsonObject instanceof JSONObject) ? jsonObject.toString()
                : NBSJSONObjectInstrumentation.toString(jsonObject), AutoReplyBean.class);
    }

    @Override
    public String getPlainText() {
        return "[智能回复]";
    }

    @Override
    public SpannableStringBuilder getPlainTextSpannableStringBuilder(Context context) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(FaceConversionUtil.getInstace().getExpressionString(getPlainText(), 20));
        return ssb;
    }

    @Override
    public void putInfoToJson(JSONObject json) {
    }

    @Override
    public boolean isShowSenderName() {
        return true;
    }
}
