/*
 * Handles tid 202 messages. It parses the XML like the 201 handler, with icon in reserve1, desc in
 * reserve5, and eventid. It also reads an endtime and passes the record to updateMsg only while
 * that endtime has not passed.
 */
package com.midavik.android.m.c.im.msg.sysmsg;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 新系统消息
 */
public class System202Message extends SystemMessage {
    @Override
    protected void onDispose() {
        disposeNewSysNotify();
    }

    private void disposeNewSysNotify() {
        try {
            SystemMsg systemMsg = new SystemMsg();

            systemMsg.msgid = getLocalId();
            systemMsg.time = getTime();
            systemMsg.content = getXmlData();
            String content = systemMsg.content;
            XmlPullParser pullParser = null;
            pullParser = XmlPullParserFactory.newInstance().newPullParser();
            pullParser.setInput(new ByteArrayInputStream(content.getBytes()), "utf-8");
            int eventType = pullParser.getEventType();
            // The -1 default means no expiry when the document has no endtime element.
            String endtime = "-1";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String nodeName = pullParser.getName();
                    if ("msg".equals(nodeName)) {
                        systemMsg.tid = pullParser.getAttributeValue("", "tid");
                    } else if ("type".equals(nodeName)) {
                        systemMsg.type = Integer.valueOf(pullParser.nextText());
                    } else if ("title".equals(nodeName)) {
                        systemMsg.title = pullParser.nextText();
                    } else if ("icon".equals(nodeName)) {
                        systemMsg.reserve1 = pullParser.nextText();
                    } else if ("url".equals(nodeName)) {
                        systemMsg.reserve3 = pullParser.nextText();
                    } else if ("body".equals(nodeName)) {
                        systemMsg.reserve2 = pullParser.nextText();
                    } else if ("reportid".equals(nodeName)) {
                        systemMsg.reserve4 = pullParser.nextText();
                    } else if ("desc".equals(nodeName)) {
                        systemMsg.reserve5= pullParser.nextText();
                    } else if ("hasshare".equals(nodeName)) {
                        systemMsg.hasshare = pullParser.nextText();
                    } else if ("endtime".equals(nodeName)) {
                        // Compared below with System.currentTimeMillis, so this is epoch
                        // milliseconds.
                        endtime = pullParser.nextText();
                    }else if ("eventid".equals(nodeName)) {
                        systemMsg.eventid = pullParser.nextText();
                    }

                }
                eventType = pullParser.next();
            }
            long endtimeL = -1;
            try {
                // Unparseable text falls back to -1 and is then treated as having no expiry.
                endtimeL = Long.parseLong(endtime);
            }catch (Exception e){
                e.printStackTrace();
                endtimeL = -1;
            }
            // Example: an endtime of 1000 with the current time at 2000 drops the message, while
            // an endtime of 5000, or -1, keeps it.
            if (endtimeL == -1 || System.currentTimeMillis() <= endtimeL)
            updateMsg(systemMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateMsg(SystemMsg systemMsg) {
    }

}
