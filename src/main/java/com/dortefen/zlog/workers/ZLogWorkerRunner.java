/*
 * Single-consumer message pump. Producers call addMessage, which counts pending messages and
 * queues them, and execute loops forever, taking messages and writing them through the data
 * manager's writer. The counter drives writer callbacks: busy when it goes from 0 to 1, idle when
 * a successful write brings it to 0 or below. A second execute call on the same instance only logs
 * and returns.
 */
package com.dortefen.zlog.workers;

import com.dortefen.zlog.ZLogDebug;
import com.dortefen.zlog.abs.IZLogUploader;
import com.dortefen.zlog.abs.IZLogWorker;
import com.dortefen.zlog.abs.IZLogWorkerContext;
import com.dortefen.zlog.entity.ZLogMessage;
import com.dortefen.zlog.errors.ZLogStatusError;
import com.dortefen.zlog.utils.Task;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

abstract class ZLogWorkerRunner extends Task implements IZLogWorker {

    // 数据队列
    protected LinkedBlockingQueue<ZLogMessage> messageQueue;
    // 开始标记
    protected AtomicBoolean isRunner;
    /**
     * Messages added but not yet written: raised before each offer and lowered only after a
     * successful write, so a failed write keeps it above zero.
     */
    protected AtomicInteger msgCounter;
    protected final String TAG = this.getClass().getSimpleName();
    private final IZLogWorkerContext mContext;

    ZLogWorkerRunner(ZLogWorkerBaseConfig config,
                     IZLogUploader uploader,
                     ZLogBaseDataMgr fileMgr) {

        this.messageQueue = new LinkedBlockingQueue<>();
        this.isRunner = new AtomicBoolean(false);
        this.msgCounter = new AtomicInteger(0);

        isRunner.set(false);
        // Building the context attaches it to the data manager and, through it, to the writer.
        mContext = new ZLogWorkerContextImpl(config, uploader, fileMgr);
    }

    @Override
    public boolean addMessage(ZLogMessage msg) {
        // 第一条消息的时候，回调onStatusBusy
        if (msgCounter.incrementAndGet() == 1) {
            onStatusBusy();
        }
        // The queue has no capacity bound, so offer does not block the caller.
        return messageQueue.offer(msg);
    }

    @Override
    public IZLogWorkerContext getContext() {
        return mContext;
    }

    @Override
    protected void execute() {
        // Once isRunner is set the loop below never exits, so later calls only log.
        if (isRunner.get()) {
            ZLogDebug.d(TAG, "already execute!!!");
            return;
        }
        isRunner.set(true);
        while (true) {
            // While the writer is not ready the loop spins without waiting, and messages stay
            // queued until it is.
            if (getWriter().isLogReadyWrite()) {
                ZLogMessage msg = null;
                try {
                    // take blocks until a message arrives; on interrupt msg stays null and the
                    // loop goes on.
                    msg = messageQueue.take();
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
                if (null != msg) {
                    try {
                        getWriter().writeLog(msg);
                        // 最后一条消息的时候，回调onStatusIdel
                        if (msgCounter.decrementAndGet() <= 0) {
                            onStatusIdel();
                        }
                    } catch (ZLogStatusError e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private ZLogBaseWriter getWriter() {
        return mContext.getDataMgr().getWriter();
    }

    /**
     * Exceptions from the writer hooks are printed and swallowed, so they cannot end the loop or
     * fail addMessage.
     */
    void onStatusIdel() {
        try {
            getWriter().onStatusIdel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void onStatusBusy() {
        try {
            getWriter().onStatusBusy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
