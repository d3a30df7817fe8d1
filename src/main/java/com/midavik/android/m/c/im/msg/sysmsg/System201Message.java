/*
 * Handles tid 201 messages. It reads the XML into a SystemMsg and passes it to updateConversation,
 * with no HTML rendering and no notification. Unlike the 001 handler, type comes from the text of
 * a type element, thumbpic goes into reserve1, and reportid and hasshare are also kept.
 */
package com.midavik.android.m.c.im.msg.sysmsg;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 新系统消息
 */
public class System201Message extends SystemMessage {
    @Override
    protected void onDispose() {
        disposeNewSysNotify();
    }

    private void disposeNewSysNotify() {
        try {
            SystemMsg systemMsg = new SystemMsg();

            // msgid and time come from the base message, and content keeps the raw XML.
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
                    } else if ("type".equals(nodeName)) {
                        // Blank or non-numeric type text throws NumberFormatException, which the
                        // outer catch logs, so the message is dropped before updateConversation.
                        systemMsg.type = Integer.valueOf(pullParser.nextText());
                    } else if ("title".equals(nodeName)) {
                        systemMsg.title = pullParser.nextText();
                    } else if ("thumbpic".equals(nodeName)) {
                        systemMsg.reserve1 = pullParser.nextText();
                    } else if ("url".equals(nodeName)) {
                        systemMsg.reserve3 = pullParser.nextText();
                    } else if ("body".equals(nodeName)) {
                        systemMsg.reserve2 = pullParser.nextText();
                    } else if ("reportid".equals(nodeName)) {
                        systemMsg.reserve4 = pullParser.nextText();
                    } else if ("hasshare".equals(nodeName)) {
                        systemMsg.hasshare = pullParser.nextText();
                    }
                }
                eventType = pullParser.next();
            }
            // Reached only when the whole document parsed without an exception.
            updateConversation(systemMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
