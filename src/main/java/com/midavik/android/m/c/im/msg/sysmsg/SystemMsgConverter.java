/*
 * Turns a legacy IMSystemMessage into the SystemMessage handler that will process it. msgtype 1
 * gives SystemCommMessage. msgtype 2 reads the tid attribute of the first msg element and picks
 * the 001, 003, 004, 201, 202 or 203 handler. Any other msgtype or tid, including the -1 default,
 * returns null. The chosen handler receives the same XML through setXmlData, so its doDispose has
 * data to parse.
 */
package com.midavik.android.m.c.im.msg.sysmsg;

import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.msg.base.BaseMsgToVMsgConverter;
import com.common.gmacs.msg.IMMessage;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SystemMsgConverter extends BaseMsgToVMsgConverter {

    @Override
    protected UIMessage imMsgToMsg(IMMessage message) {
        // 老系统消息
        if (message instanceof IMSystemMessage) {
            IMSystemMessage imSysMessage = (IMSystemMessage) message;
            // msgtype stays -1 when the refer JSON did not supply one, which matches no case and
            // yields null.
            int msgtype = imSysMessage.getMsgtype();
            SystemMessage systemMessage = null;
            switch (msgtype) {
                case 1: // 系统消息
                    systemMessage = new SystemCommMessage();
                    break;
                case 2: // 个人系统消息，按tid区分
                    // Only the tid is read here; the chosen handler parses the same XML again for
                    // its own fields.
                    String tid = getPersonalSystemMessageTid(imSysMessage.getData());
                    if ("001".equals(tid)) {
                        systemMessage = new System001Message();
                    } else if ("003".equals(tid)) {
                        systemMessage = new System003Message();
                    } else if ("004".equals(tid)) {
                        systemMessage = new System004Message();
                    } else if ("201".equals(tid)) {
                        systemMessage = new System201Message();
                    } else if ("202".equals(tid)) {
                        systemMessage = new System202Message();
                    } else if ("203".equals(tid)) {
                        systemMessage = new System203Message();
                    }
                    break;
            }
            // Null when msgtype or tid matched nothing, so only a real handler gets the XML.
            if (systemMessage != null) {
                systemMessage.setXmlData(imSysMessage.getData());
            }
            return systemMessage;
        }
        return null;
    }

    /**
     * Returns an empty string when no msg element is found or parsing fails, and null when msg has
     * no tid attribute. Neither value matches any tid case.
     */
    private String getPersonalSystemMessageTid(String msgXMLStr) {
        String tid = "";
        XmlPullParser pullParser = null;
        try {
            pullParser = XmlPullParserFactory.newInstance().newPullParser();
            // Only parser and IO exceptions are caught below, so null XML text is not handled by
            // this method.
            pullParser.setInput(new ByteArrayInputStream(msgXMLStr.getBytes()), "utf-8");
            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String nodeName = pullParser.getName();
                    if ("msg".equals(nodeName)) {
                        tid = pullParser.getAttributeValue("", "tid");
                        // The first msg element decides the tid; the rest of the document is not
                        // read.
                        break;
                    }
                }
                eventType = pullParser.next();
            }
        } catch (XmlPullParserException | IOException ignore) {

        }
        return tid;
    }
}
