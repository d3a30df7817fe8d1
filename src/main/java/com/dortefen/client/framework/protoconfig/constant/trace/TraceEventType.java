/*
 * Names the trace event types, from page show and click to slide and submit success, with a nested
 * Dev group for error, info and start logs.
 */
package com.dortefen.client.framework.protoconfig.constant.trace;

public interface TraceEventType {

    String PAGESHOW = "pageshow";//页面show
    String STAY = "stay";//页面停留
    String CLICK = "click";//按钮点击
    String VIEWSHOW = "viewshow";//区域曝光
    String SYSTEM = "system";//系统级别
    String SLID = "slid";//滑动事件
    String DIALOGSHOW = "dialogshow";//弹框展示
    String SUCCESS = "success";//提交成功

    //------------------异常日志上传-------------------
    interface Dev {
        String ERROR = "error";
        String INFO = "info";
        String START = "start";
    }

}
