/*
 * Handles tid 001 messages. It reads the raw XML into a SystemMsg: tid and type come from
 * attributes of the msg element, and pic, body and url go into reserve1, reserve2 and reserve3. It
 * then renders HTML through handSysMsgConent, builds the notification extras and passes the record
 * to updateConversation.
 */
package com.midavik.android.m.c.im.msg.sysmsg;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 用户消息
 */
public class System001Message extends SystemMessage {
    @Override
    protected void onDispose() {
        handleSysPersonMsg();
    }

    /**
     * 处理系统消息，收到用户消息时
     */
    private void handleSysPersonMsg() {
        try {
            SystemMsg systemMsg = new SystemMsg();

            // The id and timestamp come from the base message; content keeps the whole XML string
            // unchanged.
            systemMsg.msgid = getLocalId();
            systemMsg.time = getTime();
            systemMsg.content = getXmlData();
            String content = systemMsg.content;
            XmlPullParser pullParser = null;
            pullParser = XmlPullParserFactory.newInstance().newPullParser();
            pullParser.setInput(new ByteArrayInputStream(content.getBytes()), "utf-8");
            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {

                if (eventType == XmlPullParser.START_TAG) {
                    String nodeName = pullParser.getName();
                    if ("msg".equals(nodeName)) {
                        systemMsg.tid = pullParser.getAttributeValue("", "tid");
                        // A missing or non-numeric type attribute throws, and the catch below
                        // logs it and drops the whole message without notifying.
                        systemMsg.type = Integer.valueOf(pullParser.getAttributeValue("", "type"));
                    } else if ("title".equals(nodeName)) {
                        // nextText reads the element's text and leaves the parser on its end tag,
                        // so the next() below moves past the element.
                        systemMsg.title = pullParser.nextText();
                    } else if ("pic".equals(nodeName)) {
                        systemMsg.reserve1 = pullParser.nextText();
                    } else if ("url".equals(nodeName)) {
                        systemMsg.reserve3 = pullParser.nextText();
                    } else if ("body".equals(nodeName)) {
                        systemMsg.reserve2 = pullParser.nextText();
                    }
                }
                eventType = pullParser.next();

            }
            // Rendering runs only after the loop has read every field the template uses. A failure
            // here, such as the asset failing to open, jumps to the catch and skips both the
            // notification and the conversation update.
            systemMsg.htmlmsg = handSysMsgConent(systemMsg);
            sendNotification("有新的用户通知到来", "有新的用户通知到来");
            updateConversation(systemMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
