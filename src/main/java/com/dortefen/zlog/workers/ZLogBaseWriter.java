/*
 * Template writer: writeLog formats a message with formatMsg, hands the text to writeLogStr and
 * recycles the message afterwards. The context comes from onAttach, and the idle and busy hooks do
 * nothing by default.
 */
package com.dortefen.zlog.workers;

import com.dortefen.zlog.abs.IWriter;
import com.dortefen.zlog.abs.IZLogWorkerContext;
import com.dortefen.zlog.entity.ZLogMessage;
import com.dortefen.zlog.errors.ZLogStatusError;

abstract class ZLogBaseWriter implements IWriter {

    @Override
    public void writeLog(ZLogMessage msg) throws ZLogStatusError {
        try {
            writeLogStr(formatMsg(msg));
        } finally {
            msg.recycle();
        }
    }

    // 写入格式化后的日志。
    protected abstract void writeLogStr(String msg);

    protected abstract String formatMsg(ZLogMessage msg);

    private IZLogWorkerContext mContext;

    void onAttach(IZLogWorkerContext context) {
        mContext = context;
    }

    protected IZLogWorkerContext getContext() {
        return mContext;
    }

    /**
     * The runner calls this when its pending count drops to zero, and onStatusBusy when the count
     * rises to one.
     */
    protected void onStatusIdel() {

    }

    protected void onStatusBusy() {

    }
}
