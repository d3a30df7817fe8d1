/*
 * Routes log calls from any thread to Android's logcat, or, once initialised, to registered
 * workers keyed by their class. A process-wide singleton holds the app environment, the optional
 * debug printer and event receiver, the worker map and a default worker token. init must run
 * first, because most entry points call checkInit and throw ZLogInitError otherwise. The static
 * log methods build a ZLogMessage and pass it through the private instance log to ZLogEventsMgr,
 * which hands it to the matching worker. Worker setup, checks, flushes and uploads are queued on
 * ZLogEventsMgr's own thread. The priority-named helpers all funnel into the six-argument string
 * overload, which uses the default worker token.
 */
package com.dortefen.zlog;

import android.text.TextUtils;
import android.util.Log;

import com.dortefen.zlog.abs.IZLogAppEnv;
import com.dortefen.zlog.abs.IZLogDebug;
import com.dortefen.zlog.abs.IZLogEventReceiver;
import com.dortefen.zlog.abs.IZLogWorker;
import com.dortefen.zlog.abs.IZLogWorkerContext;
import com.dortefen.zlog.entity.IMessage;
import com.dortefen.zlog.entity.StringMessage;
import com.dortefen.zlog.entity.ZLogMessage;
import com.dortefen.zlog.errors.ZLogInitError;
import com.dortefen.zlog.utils.ThreadUtils;
import com.dortefen.zlog.workers.ZLogBaseWorker;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ZLog {

    /**
     * Lazy singleton with a double check; volatile makes the fully built instance visible to
     * threads that skip the lock.
     */
    private static volatile ZLog mInstance;

    private IZLogAppEnv mAppEnv;
    /**
     * Set once by init and never cleared, so a later init call does nothing; isUnInit and
     * checkInit read it without locking.
     */
    private AtomicBoolean isInit = new AtomicBoolean(false);

    /**
     * Holds one worker per concrete class: the key is the runtime class of the added worker, and
     * log messages name their worker by this class token.
     */
    private Map<Class<? extends IZLogWorker>, IZLogWorker> mWorkerTokenMap = new HashMap<>();
    private IZLogDebug mDebugPrinter = null;
    private IZLogEventReceiver mEventReceiver = null;

    private ZLog() {
    }

    public static ZLog getInstance() {
        if (null == mInstance) {
            synchronized (ZLog.class) {
                if (null == mInstance) {
                    mInstance = new ZLog();
                }
            }
        }
        return mInstance;
    }

    public void init(IZLogAppEnv appEnv) {
        init(appEnv, null);
    }

    public void init(IZLogAppEnv appEnv, IZLogDebug printer) {
        init(appEnv, printer, null);
    }

    public synchronized void init(IZLogAppEnv appEnv, IZLogDebug printer, IZLogEventReceiver eventReceiver) {
        // Checked before the isInit test, so a null environment throws even after a successful
        // init.
        if (null == appEnv) {
            throw new ZLogInitError("the init args is null!!!");
        }
        // A second init with a non-null environment returns here and keeps the first printer and
        // receiver.
        if (isInit.get()) {
            return;
        }
        mAppEnv = appEnv;
        mDebugPrinter = printer;
        mEventReceiver = eventReceiver;
        isInit.set(true);
        // The previous default handler is read before the proxy constructor installs itself as the
        // default uncaught exception handler, so crashes reach that handler after being logged.
        // The same object also receives the activity and memory callbacks that flush worker
        // buffers.
        ZLogAppCallbacksProxy appCallbacks = new ZLogAppCallbacksProxy(Thread.getDefaultUncaughtExceptionHandler());
        appEnv.getApplication().registerActivityLifecycleCallbacks(appCallbacks);
        appEnv.getApplication().registerComponentCallbacks(appCallbacks);
    }


    public synchronized void addWorker(ZLogBaseWorker zLogWorker) {
        // Requires init. A null worker, or a second worker of an already registered class, is
        // ignored without notice.
        checkInit();
        if (null == zLogWorker) {
            return;
        }
        if (mWorkerTokenMap.containsKey(zLogWorker.getClass())) {
            return;
        }
        mWorkerTokenMap.put(zLogWorker.getClass(), zLogWorker);
        // After storing the worker, this passes it to ThreadUtils.runTask and queues an init
        // event. The worker's init then runs later on the ZLogEventsMgr thread, and its file check
        // follows ten seconds after that.
        ThreadUtils.runTask(zLogWorker);
        ZLogEventsMgr.getInstance().initWorker(zLogWorker.getClass());
    }

    /**
     * 设置默认记录的日志类型
     *
     * @param defWorkerToken 类型
     */
    public void setDefWorkerToken(Class<? extends ZLogBaseWorker> defWorkerToken) {
        // Not synchronized. The token is used by the string-based log calls and by the copies made
        // in the seven-argument log. While it is null, those string calls report an error through
        // ZLogDebug and drop the message.
        checkInit();
        mDefWorkerToken = defWorkerToken;
    }

    private Class<? extends ZLogBaseWorker> mDefWorkerToken = null;

    /**
     * 记录日志
     *
     * @param priority    日志级别
     * @param level       日志优先级
     * @param className   日志输出者类名
     * @param methodName  日志输出者所在的方法
     * @param tag         日志标签
     * @param msg         日志内容
     */
    public static void log(int priority,
                           int level,
                           String className,
                           String methodName,
                           String tag,
                           String msg) {
        // Reads the default token even before init; the next overload's uninitialised branch
        // prints to logcat before the token is looked at.
        log(priority, level, className, methodName, tag, new StringMessage(msg), getInstance().mDefWorkerToken);
    }

    public static void log(int priority,
                           int level,
                           String className,
                           String methodName,
                           String tag,
                           IMessage msg,
                           Class<? extends ZLogBaseWorker> workerToken) {
        // Before init nothing is queued: the text goes straight to logcat through logAndroid,
        // whatever the token.
        if (isUnInit()) {
            logAndroid(priority, tag, msg.toStringMsg());
            return;
        }
        if (workerToken == null) {
            ZLogDebug.e("ZLog", "[workerToken is null!!!] msg=>" + msg.toStringMsg());
            return;
        }

        // In debug builds, messages for the default worker are always echoed to logcat. Messages
        // for other workers are echoed only when their logShowType is 1 or 3.
        if (isDebug()) {
            if (workerToken != getInstance().mDefWorkerToken) {
                if (msg.logShowType() == 1
                        || msg.logShowType() == 3) {
                    logAndroid(priority, tag, msg.toStringMsg());
                }
            } else {
                logAndroid(priority, tag, msg.toStringMsg());
            }
        }
        // Priorities below 1 stop here, so logV (0) and logN (-1) never reach a worker; in logcat,
        // -1 prints nothing.
        if (priority < 1)
            return;

        ZLogMessage zLogMessage = ZLogMessage.obtain()
                .setWorkerToken(workerToken)
                .setPriority(priority)
                .setLevel(level)
                .setClassName(className)
                .setMethodName(methodName)
                .setTag(tag)
                .setMessage(msg)
                .build();
        // Goes through the instance method. It checks init, and ZLogEventsMgr then drops the
        // message if no worker is registered for the token or that worker's config closes logging.
        getInstance().log(zLogMessage);
        // also copy the message to the default worker when its show type asks for it
        if (getInstance().mDefWorkerToken != null
                && workerToken != getInstance().mDefWorkerToken
                && (msg.logShowType() == 2
                || msg.logShowType() == 3)) {
            ZLogMessage copyMsg = ZLogMessage.copyFrom(zLogMessage);
            copyMsg.setWorkerToken(getInstance().mDefWorkerToken);
            getInstance().log(copyMsg);
        }

    }

    /**
     * Maps the library's priority codes to logcat levels: -1 prints nothing, 0 and 2 go to info, 1
     * to debug, 3 and 5 to warn, 4 to error, and any other code to info. For example, logF passes
     * 5 and lands in Log.w.
     */
    private static void logAndroid(int priority, String tag, String msg) {
        if (TextUtils.isEmpty(tag)) {
            tag = "ZLog";
        }
        if (TextUtils.isEmpty(msg)) {
            msg = "empty msg";
        }

        switch (priority) {
            case -1:
                break;
            case 0:
            case 2:
                Log.i(tag, msg);
                break;
            case 1:
                Log.d(tag, msg);
                break;
            case 3:
            case 5:
                Log.w(tag, msg);
                break;
            case 4:
                Log.e(tag, msg);
                break;
            default:
                Log.i(tag, msg);
                break;
        }
    }

    /**
     * 记录日志
     *
     * @param priority 日志级别
     * @param level    日志优先级
     * @param tag      日志标签
     * @param msg      日志内容
     */
    public static void log(int priority,
                           int level,
                           String tag,
                           String msg) {
        log(priority, level, null, null, tag, msg);
    }

    /**
     * 记录日志
     *
     * @param priority 日志级别
     * @param tag      日志标签
     * @param msg      日志内容
     */
    public static void log(int priority,
                           String tag,
                           String msg) {
        // The short overloads fix level to 1 and leave the class and method names null.
        log(priority, 1, tag, msg);
    }

    /**
     * 记录日志
     *
     * @param tag 日志标签
     * @param msg 日志内容
     */
    public static void logD(String tag,
                            String msg) {
        log(1, tag, msg);
    }

    /**
     * 记录日志
     *
     * @param tag 日志标签
     * @param msg 日志内容
     */
    public static void logE(String tag,
                            String msg) {
        log(4, tag, msg);
    }

    /**
     * 记录日志
     *
     * @param tag 日志标签
     * @param msg 日志内容
     */
    public static void logW(String tag,
                            String msg) {
        log(3, tag, msg);
    }

    /**
     * 记录日志
     *
     * @param tag 日志标签
     * @param msg 日志内容
     */
    public static void logV(String tag,
                            String msg) {
        log(0, tag, msg);
    }

    /**
     * 记录日志
     *
     * @param tag 日志标签
     * @param msg 日志内容
     */
    public static void logI(String tag,
                            String msg) {
        log(2, tag, msg);
    }

    /**
     * 记录日志
     *
     * @param tag 日志标签
     * @param msg 日志内容
     */
    public static void logF(String tag,
                            String msg) {
        log(5, tag, msg);
    }

    /**
     * 记录日志
     *
     * @param tag 日志标签
     * @param msg 日志内容
     */
    public static void logN(String tag,
                            String msg) {
        log(-1, tag, msg);
    }


    /**
     * Every message, including a default-worker copy, passes here, so ZLogEventsMgr.addMessage
     * filters each one separately on the calling thread.
     */
    private void log(ZLogMessage logMessage) {
        checkInit();
        ZLogEventsMgr.getInstance().addMessage(logMessage);
    }

    /**
     * A null token returns null before the init check, so getWorkerContext gets null rather than
     * an exception for it.
     */
    static IZLogWorker getWorker(Class<? extends ZLogBaseWorker> workerToken) {
        if (workerToken == null) {
            return null;
        }
        checkInit();
        return getInstance().mWorkerTokenMap.get(workerToken);
    }

    /**
     * Returns the map's live values view, not a copy; ZLogEventsMgr iterates it on its own thread
     * to flush each worker.
     */
    static Collection<IZLogWorker> getWorkers() {
        checkInit();
        return getInstance().mWorkerTokenMap.values();
    }

    public static IZLogWorkerContext getWorkerContext(Class<? extends ZLogBaseWorker> workerToken) {
        IZLogWorker worker = getWorker(workerToken);
        if (worker == null) {
            return null;
        }
        return worker.getContext();
    }


    /**
     * No init check here: ZLogDebug reads the printer and receiver directly and gets null before
     * init.
     */
    static IZLogDebug getDebugPrint() {
        return getInstance().mDebugPrinter;
    }

    static IZLogEventReceiver getEventReceiver() {
        return getInstance().mEventReceiver;
    }


    public static IZLogAppEnv getAppEnv() {
        checkInit();
        return getInstance().mAppEnv;
    }

    /**
     * Throws ZLogInitError before init, which is why the logging path tests isUnInit first.
     */
    public static boolean isDebug() {
        checkInit();
        return getInstance().mAppEnv.isDebug();
    }

    private static void checkInit() {
        if (!getInstance().isInit.get()) {
            throw new ZLogInitError("the zlog not init!!! please call init method before used");
        }
    }

    public static boolean isUnInit() {
        return !getInstance().isInit.get();
    }

    /**
     * Queues an upload on the ZLogEventsMgr thread; the type travels in the message's arg1 and is
     * passed unchanged to the worker's upload.
     */
    public void upload(Class<? extends ZLogBaseWorker> workerToken, int type) {
        checkInit();
        ZLogEventsMgr.getInstance().uploadZLog(workerToken, type);
    }


}
