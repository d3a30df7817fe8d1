/*
 * Dispatches recruitment notifications by the text of the XML's dataType element. Each dataType is
 * checked in order. zpCheckPhone stores the resume as a phone-invitation type. zptalents calls
 * robTalentNotify. appupdate calls imUpdateHandler. zpdownload, jobsysmiscrecu, zpmodifyreason and
 * zpfaceinterview only stop parsing. Any break leaves the whole parse loop, while zpquickrecruit
 * and unknown types keep reading later elements.
 */
package com.midavik.android.m.c.im.msg.sysmsg;

import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_core.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 招聘系统消息
 */
public class System004Message extends SystemMessage {

    private static final String JOB_CHECK_PHONE_DATATYPE = "zpCheckPhone";
    private static final String JOB_DOWNLOAD_DATATYPE = "zpdownload";
    private static final String JOB_TALENTS_DATATYPE = "zptalents";
    private static final String JOB_MISC_RECU_DATATYPE = "jobsysmiscrecu";
    private static final String JOB_MODIFY_REASON = "zpmodifyreason";


    public static final String DATA_TYPE_UPDATE = "appupdate";

    private static final String CIRCLE_NEW_STATES = "zpstates";
    private static final String CIRCLE_NEW_COMMENT = "zpstatescomment";

    private static final String CIRCLE_NEW_GOOD = "zpstatesgood";

    private static final String CIRCLE_STATE_APPROVE = "zpstateapprove";

    private static final String CIRCLE_QUIT_GOOD = "zpstatesbad";

    private static final String PERSIONAL_LETTER = "zpstatesprivate";
    public static final String JOB_FACE_INTERVIEW = "zpfaceinterview";

    public static final String ZP_QUICK_RECRUIT = "zpquickrecruit";

    @Override
    protected void onDispose() {
        String xmlData = null;
        // Only XML and IO errors are caught here; doDispose has already returned for empty data,
        // so getBytes always has text to read.
        try {
            xmlData = getXmlData();
            Logger.td("System004Message", "收到招聘业务线通知：" + xmlData);
            XmlPullParser pullParser = null;
            pullParser = XmlPullParserFactory.newInstance().newPullParser();
            pullParser.setInput(new ByteArrayInputStream(xmlData.getBytes()), "utf-8");
            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    final String nodeName = pullParser.getName();
                    // Elements other than dataType are passed over, so the order of dataType
                    // within the document decides when dispatch happens.
                    if ("dataType".equals(nodeName)) {
                        String type = pullParser.nextText();
                        Logger.td("msicRecy", type + "msicRecy");
                        if (type.equals(JOB_CHECK_PHONE_DATATYPE)) {//关于电话信息提醒
                            // 电话邀请面试
                            ResumeHelper.resumeInsertDBAndNotify(getXmlData(), ResumeHelper.RESUME_TYPE_CHECKPHONE);
                            // This break exits the while loop, not only the if, so no later
                            // elements are read.
                            break;
                        }
                        if (type.equals(JOB_DOWNLOAD_DATATYPE)) {//关于我已发送邮件为你发送的简历已被公司下载

                            break;
                        }
                        if (type.equals(JOB_TALENTS_DATATYPE)) {//关于火Bang拉到新的员工！
                            robTalentNotify();
                            break;
                        }

                        if (type.equals(JOB_MISC_RECU_DATATYPE) || type.equals(JOB_MODIFY_REASON)) {//关于毕业生投递简历API接口无效
                            break;
                        }
                        // 快速招聘消息不结束解析，继续读取后续节点
                        if(!type.equals(ZP_QUICK_RECRUIT)){
                            // Reached only for types that are not quick-recruit, so a
                            // zpquickrecruit value never matches the update or face-interview
                            // checks.
                            if( type.equals(DATA_TYPE_UPDATE)){
                                imUpdateHandler(xmlData);
                                break;
                            }

                            // This literal equals JOB_FACE_INTERVIEW, so face-interview notices
                            // end parsing with no further action.
                            if(type.equals("zpfaceinterview")){
                                break;
                            }
                        }
                    }
                }
                eventType = pullParser.next();
                // This log runs after every parser step, not once at the end, and is skipped
                // whenever a break leaves the loop.
                Logger.td("JobService", "xml解析完毕");
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理版本更新消息
     */
    @Deprecated
    private void imUpdateHandler(String msgXMLStr) {
        if (StringUtils.isNullOrEmpty(msgXMLStr)) {
            return;
        }
    }

    /**
     * 收到“火bang拉到新员工”的hr后的处理、通知
     */
    private void robTalentNotify() {
        getXmlData();
    }
}
