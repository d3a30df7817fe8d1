/*
 * Base for the system-message handlers. It holds the raw XML that the converter sets, and
 * doDispose runs the subclass's onDispose only when that XML is non-empty. It also provides shared
 * helpers: handSysMsgConent fills an HTML template from a SystemMsg, and sendNotification
 * assembles notification extras for the subclasses.
 */
package com.midavik.android.m.c.im.msg.sysmsg;

import android.content.Intent;
import android.text.TextUtils;

import com.midavik.android.m.c.im.msg.AbstractMessage;
import com.dortefen.client_core.utils.InputStreamUtils;
import com.dortefen.client_core.utils.StringUtils;
import com.dortefen.hrg.utils.DateUtils;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.io.InputStream;

/**
 * 基础的系统消息
 */
public abstract class SystemMessage extends AbstractMessage {

    private String xmlData;

    public void doDispose() {
        // Null or empty XML returns without calling onDispose, so subclasses can read getXmlData
        // without a null check.
        if (TextUtils.isEmpty(xmlData))
            return;
        onDispose();
    }

    protected abstract void onDispose();

    public String getXmlData() {
        return xmlData;
    }

    public void setXmlData(String xmlData) {
        this.xmlData = xmlData;
    }

    /**
     * Loads the bangbang.html asset as text and fills its bracketed placeholders from the parsed
     * fields. An asset that cannot be opened throws to the caller.
     */
    protected String handSysMsgConent(SystemMsg systemMsg) throws Exception {
        InputStream inputStream;
        inputStream = ServiceProvider.getApplication().getAssets().open("bangbang.html");
        String html = InputStreamUtils.InputStreamTOString(inputStream);

        String imurl = "sysMsgImsgsrc";
        String sysMsgImgsrcWidh = "width:00%";
        // imurl is a non-empty literal, so this check always chooses width:100%.
        if (!TextUtils.isEmpty(imurl)) {
            sysMsgImgsrcWidh = "width:100%";
        }

        String url = systemMsg.reserve3;

        // Without a detail url, the "查看详情>>" link text is removed from the template before the
        // placeholders are filled.
        if (StringUtils.isNullOrEmpty(url)) {
            html = StringUtils.replace(html, "查看详情>>", "");
        }

        if (TextUtils.isEmpty(systemMsg.reserve2)) {
            // A null or empty body becomes an empty string before substitution.
            systemMsg.reserve2 = "";
        }
        String time = DateUtils.timestampToDateStr(systemMsg.time, "yyyy-MM-dd HH:mm");
        // Placeholders and values pair by index: title, formatted time, reserve1 as the image,
        // width, reserve2 as the body and reserve3 as the url.
        html = StringUtils.replaceEach(html, new String[]{"[sysMsgTitle]", "[sysMsgTime]", "[sysMsgImgsrc]", "[sysMsgImgsrcWidh]",
                "[sysMsgContent]", "[sysMsgDetailUrl]"},
                new String[]{
                        systemMsg.title, time, systemMsg.reserve1, sysMsgImgsrcWidh, systemMsg.reserve2, url
                });
        return html;
    }

    /**
     * 组装通知栏提示的参数（当前并未发出通知）
     */
    protected void sendNotification(String content, String title) {
        Intent i = new Intent();
        i.putExtra("content_text", content);
        i.putExtra("ticker", title);
        i.putExtra("intent", new Intent());
    }


    protected void updateConversation(SystemMsg systemMsg) {
    }
}
