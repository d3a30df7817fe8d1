/*
 * Base type for trace messages. Subclasses produce an encrypted string for one message or for a
 * list. Each instance carries a trace type that defaults to normal and can be switched to the fire
 * type.
 */
package com.dortefen.zp.zlogcommtrace;

import com.dortefen.zlog.entity.IMessage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 核心traceLog 消息的基类，后续各个traceLog消息统一维护
 */
public abstract class ZpCommTraceMsg implements IMessage {

    @TraceType
    private int _type = ZpCommTraceMsg.TraceType.TYPE_NORMAL_TRACE;


    @Override
    public String toStringMsg() {
        return toString();
    }

    public int getTraceType() {
        return _type;
    }

    public void setTraceType(@TraceType int type) {
        this._type = type;
    }

    public abstract String toEncrypt() throws Exception;

    public abstract <T extends ZpCommTraceMsg> String toEncrypt(List<T> msgs) throws Exception;

    @Override
    public int logShowType() {
        return 3;
    }

    /**
     * Annotation kept only in source; its int constants are the allowed values for setTraceType.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TraceType {
        int TYPE_NORMAL_TRACE = 0;
        int TYPE_FIRE_TRACE = 1;//快速上传触发
    }

}
