/*
 * Stores trace messages in the trace database. formatMsg turns a ZpCommTraceMsg into its encrypted
 * string, and writeLogStr saves a string as a TraceInfo row stamped with the current time and the
 * writer context's uid.
 */
package com.dortefen.zp.zlogcommtrace;

import android.text.TextUtils;

import com.dortefen.zlog.entity.IMessage;
import com.dortefen.zlog.entity.ZLogMessage;
import com.dortefen.zlog.workers.ZLogBaseWriterDB;
import com.dortefen.zp.zlogcommtrace.tracedb.TraceInfo;
import com.dortefen.zp.zlogcommtrace.tracedb.TraceInfoDBHelper;

public class ZpTraceDBWriter extends ZLogBaseWriterDB {

    @Override
    protected void writeLogStr(String log) {
        // Null or empty text is dropped, so no row is written for it.
        if (TextUtils.isEmpty(log)) return;
        TraceInfo tinfo = new TraceInfo();
        tinfo.setContent(log);
        tinfo.setTime(System.currentTimeMillis());
        tinfo.setUid(this.getContext().getUid());
        TraceInfoDBHelper.INSTANCE.insert(tinfo);
    }

    /**
     * Returns null for other message types and when encryption throws.
     */
    @Override
    protected String formatMsg(ZLogMessage msg) {
        IMessage message = msg.getMessage();
        if (message instanceof ZpCommTraceMsg) {
            try {
                return ((ZpCommTraceMsg) message).toEncrypt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


}
