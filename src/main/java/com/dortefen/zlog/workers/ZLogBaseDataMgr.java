/*
 * Base for a per-worker data manager that owns one writer, receives the worker context on attach
 * and passes it to that writer, and maps numeric command codes onto subclass upload or export
 * hooks. Subclasses supply init, check, doUpload and doExport. flushLogBuffer is shared and only
 * acts when the writer also implements IFlushWriter. getContext returns null until onAttach has
 * run.
 */
package com.dortefen.zlog.workers;

import com.dortefen.zlog.ZLogDebug;
import com.dortefen.zlog.abs.IFlushWriter;
import com.dortefen.zlog.abs.IZLogWorkerContext;
import com.dortefen.zlog.errors.ZLogStatusError;

public abstract class ZLogBaseDataMgr<T extends ZLogBaseWriter> {

    /**
     * Uses the runtime subclass's simple name, so debug lines show the concrete manager.
     */
    protected String TAG = this.getClass().getSimpleName();
    protected final T mWriter;
    protected IZLogWorkerContext mContext;

    public ZLogBaseDataMgr(T writer) {
        mWriter = writer;
    }

    /**
     * Called from the worker context constructor; attaching the writer here gives manager and
     * writer the same context.
     */
    void onAttach(IZLogWorkerContext context) {
        mContext = context;
        mWriter.onAttach(context);
    }

    protected IZLogWorkerContext getContext() {
        return mContext;
    }

    public T getWriter() {
        return mWriter;
    }

    /**
     * ZLog框架初始化时的预处理工作。
     */
    public abstract void init();

    /**
     * 若 writer 支持缓冲，则将缓冲中的日志写出。
     */
    public void flushLogBuffer() {
        ZLogDebug.d(TAG, "flushLogBuffer");
        try {
            T writer = mWriter;
            // Writers without IFlushWriter are left alone; a ZLogStatusError from flushing is
            // printed and swallowed, so callers never see it.
            if (writer instanceof IFlushWriter) {
                ((IFlushWriter) writer).flushBuffer(false);
            }
        } catch (ZLogStatusError zLogStatusError) {
            zLogStatusError.printStackTrace();
        }
    }

    /**
     * 检查过期数据，如过期日志，无效临时编码文件等。
     */
    public abstract void check();

    // 100/110：上传，200/210：导出；其余类型忽略
    final void upload(int type) {
        // Example: 110 calls doUpload(true) and 210 calls doExport(true), while a code such as 0
        // does nothing.
        switch (type) {
            case 100:
                doUpload(false);
                break;
            case 110:
                doUpload(true);
                break;
            case 200:
                doExport(false);
                break;
            case 210:
                doExport(true);
                break;
        }
    }

    protected abstract void doUpload(boolean batchUpload);

    protected abstract void doExport(boolean onlyError);
}
