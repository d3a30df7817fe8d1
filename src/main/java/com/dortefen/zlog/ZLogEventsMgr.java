/*
 * Runs worker maintenance on a dedicated HandlerThread and delivers log messages to workers. The
 * lazily made singleton owns one Handler bound to that thread. initWorker, delayCheckLogFile,
 * flushLogBuffer and uploadZLog only post Messages; handleMessage later runs the matching
 * ZLogEventsHandler step, so these steps run one at a time in posting order, subject to their
 * delays. addMessage is the exception: it runs on the logging thread and calls the worker
 * directly. Worker lookups go back through ZLog's worker map.
 */
package com.dortefen.zlog;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.dortefen.zlog.abs.IZLogWorker;
import com.dortefen.zlog.entity.ZLogMessage;
import com.dortefen.zlog.workers.ZLogBaseWorker;

final class ZLogEventsMgr implements Handler.Callback {

    private final static String TAG = "EventsMgr";

    /**
     * Milliseconds between a worker's handled init event and its single scheduled file check.
     */
    private final static long DURATION_CHECK_LOG_FILE = 10000;
    /**
     * Milliseconds of delay for flushLogBuffer(true), which is used when an activity is destroyed.
     */
    private final static long DURATION_FLUSH_LOG_BUFFER = 500;

    private final Handler mHandler;

    private static final class ZLogEventsHandler {

        private final static String TAG = "EventsMgr";

        /**
         * Runs on the events thread. A failure in the worker's init is printed and swallowed, and
         * the file check is still scheduled when init failed or no worker was found.
         */
        static void initWorker(Class<? extends ZLogBaseWorker> worker) {
            ZLogDebug.d(TAG, "initWorker worker:" + worker.getSimpleName());
            try {
                IZLogWorker zlogWorker = ZLog.getWorker(worker);
                if (zlogWorker != null) {
                    zlogWorker.init();
                } else {
                    ZLogDebug.e(TAG, "initWorker worker not found");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ZLogEventsMgr.getInstance().delayCheckLogFile(worker);
        }

        static void checkLogFile(Class<? extends ZLogBaseWorker> worker) {
            ZLogDebug.d(TAG, "checkLogFile worker:" + worker.getSimpleName());
            try {
                IZLogWorker zlogWorker = ZLog.getWorker(worker);
                if (zlogWorker != null) {
                    zlogWorker.check();
                } else {
                    ZLogDebug.e(TAG, "checkLogFile worker not found");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Each worker flushes inside its own try, so one throwing worker does not stop the rest.
         */
        static void flushLogBuffer() {
            ZLogDebug.d(TAG, "flushLogBuffer");
            for (IZLogWorker worker : ZLog.getWorkers()) {
                try {
                    worker.flushLogBuffer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        static void uploadLog(Class<? extends ZLogBaseWorker> worker, int type) {
            ZLogDebug.d(TAG, "uploadLog worker/type=" + worker.getSimpleName() + "/" + type);
            try {
                IZLogWorker zlogWorker = ZLog.getWorker(worker);
                if (zlogWorker != null) {
                    zlogWorker.upload(type);
                } else {
                    ZLogDebug.e(TAG, "uploadLog not found worker=" + worker.getSimpleName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    void initWorker(Class<? extends ZLogBaseWorker> worker) {
        Message msg = mHandler.obtainMessage();
        msg.what = Event.INIT_ZLOG_WORKER;
        msg.obj = worker;
        msg.sendToTarget();
    }

    void uploadZLog(Class<? extends ZLogBaseWorker> worker, int type) {
        Message msg = mHandler.obtainMessage();
        msg.what = Event.UPLOAD_LOG_FILE;
        msg.arg1 = type;
        msg.obj = worker;
        msg.sendToTarget();
    }

    void delayCheckLogFile(Class<? extends ZLogBaseWorker> worker) {
        Message msg = mHandler.obtainMessage();
        msg.what = Event.CHECK_LOG_FILE;
        msg.obj = worker;
        // With the 10000 ms delay, the check runs about ten seconds after the init event is
        // handled.
        mHandler.sendMessageDelayed(msg, DURATION_CHECK_LOG_FILE);
    }

    void flushLogBuffer(boolean isDelay) {
        // Posts with cover false, so repeated calls queue separate flushes rather than merging
        // them.
        addEvent(Event.FLUSH_LOG_BUFFER, isDelay ? DURATION_FLUSH_LOG_BUFFER : 0);
    }


    /**
     * Returns true in every case. Unknown codes and null worker classes are ignored, and
     * exceptions are printed and swallowed so the events thread keeps running.
     */
    @Override
    public boolean handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case Event.INIT_ZLOG_WORKER:
                    if (null != msg.obj) {
                        ZLogEventsHandler.initWorker((Class<? extends ZLogBaseWorker>) msg.obj);
                    }
                    break;
                case Event.CHECK_LOG_FILE:
                    if (null != msg.obj) {
                        ZLogEventsHandler.checkLogFile((Class<? extends ZLogBaseWorker>) msg.obj);
                    }
                    break;
                case Event.FLUSH_LOG_BUFFER:
                    ZLogEventsHandler.flushLogBuffer();
                    break;
                case Event.UPLOAD_LOG_FILE:
                    if (null != msg.obj) {
                        ZLogEventsHandler.uploadLog((Class<? extends ZLogBaseWorker>) msg.obj, msg.arg1);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * These are the Message.what codes for the events thread; they must stay distinct because
     * hasMessages and removeMessages match on them.
     */
    public static class Event {
        public static final int INIT_ZLOG_WORKER = 100;
        public static final int CHECK_LOG_FILE = 200;
        public static final int FLUSH_LOG_BUFFER = 400;
        public static final int UPLOAD_LOG_FILE = 500;
    }

    /**
     * Runs on the caller's thread, not the events thread. The message is dropped without notice
     * when it or its token is null, no worker is registered for the token, or the worker's config
     * reports isCloseZLog.
     */
    void addMessage(ZLogMessage message) {
        if (message == null) {
            return;
        }
        Class<? extends ZLogBaseWorker> token = message.getWorkerToken();
        if (token == null) {
            return;
        }
        IZLogWorker worker = ZLog.getWorker(token);
        if (worker == null) {
            return;
        }
        if (worker.getContext().getConfig().isCloseZLog()) {
            return;
        }
        worker.addMessage(message);
    }

    private void addEvent(int msgWhat) {
        addEvent(msgWhat, 0);
    }

    private void addEvent(int msgWhat, long delayMillis) {
        addEvent(msgWhat, delayMillis, false);
    }

    private void addEventIfNot(int event) {
        addEventIfNot(event, 0);
    }

    private void addEventIfNot(int event, long delayMillis) {
        // Skips posting when any message with this code is still pending, whatever its delay.
        if (mHandler.hasMessages(event)) {
            ZLogDebug.d(TAG, "addEventIfNot event has exists code::" + event);
            return;
        }
        mHandler.sendEmptyMessageDelayed(event, delayMillis);
    }

    private void addEvent(int msgWhat, long delayMillis, boolean cover) {
        // With cover true, pending messages of this code are removed first, so only the new one
        // remains.
        if (cover) {
            mHandler.removeMessages(msgWhat);
        }
        mHandler.sendEmptyMessageDelayed(msgWhat, delayMillis);
    }


    private ZLogEventsMgr() {
        // The thread is started and its looper taken before the Handler is built, so every posted
        // event runs on this one thread.
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        mHandler = new Handler(looper, this);
    }

    private static ZLogEventsMgr mInstance;

    public static ZLogEventsMgr getInstance() {
        if (null == mInstance) {
            synchronized (ZLogEventsMgr.class) {
                if (null == mInstance) {
                    mInstance = new ZLogEventsMgr();
                }
            }
        }
        return mInstance;
    }
}
