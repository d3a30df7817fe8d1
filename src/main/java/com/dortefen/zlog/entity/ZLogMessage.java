/*
 * Pooled log record. obtain() pops a recycled instance from a singly linked free list guarded by
 * one lock, or allocates a new one when the list is empty. Fluent setters fill in the fields,
 * build() stamps the time, and recycle() clears every field and pushes the instance back while
 * fewer than 50 are pooled.
 */
package com.dortefen.zlog.entity;

import com.dortefen.zlog.workers.ZLogBaseWorker;

/**
 * log message queued to a worker, taken from a small pool by obtain() and given back by recycle()
 *
 *
 */
public final class ZLogMessage {

    private static final int MAX_POOL_SIZE = 50;
    private static final Object sPoolSync = new Object();
    private static ZLogMessage sPool;
    private static int sPoolSize = 0;

    /**
     * Link in the free list, and null while the message is in use.
     */
    private ZLogMessage next;

    private Class<? extends ZLogBaseWorker> workerToken;
    private int priority;
    private int level;
    private String className;
    private String methodName;
    private String tag;
    private IMessage message;
    private long time;

    private ZLogMessage() {
    }

    public static ZLogMessage obtain() {
        synchronized (sPoolSync) {
            if (sPool != null) {
                ZLogMessage m = sPool;
                // Pops the head under the lock; clearing next detaches the message from the pool.
                sPool = m.next;
                m.next = null;
                sPoolSize--;
                return m;
            }
        }
        // Allocation happens outside the lock, since only the pool needs guarding.
        return new ZLogMessage();
    }

    public static ZLogMessage copyFrom(ZLogMessage src) {
        ZLogMessage m = obtain();
        m.workerToken = src.workerToken;
        m.priority = src.priority;
        m.level = src.level;
        m.className = src.className;
        m.methodName = src.methodName;
        m.tag = src.tag;
        // The content object is shared, not copied, and the time is copied too, so the copy keeps
        // the source's timestamp unless build() is called on it.
        m.message = src.message;
        m.time = src.time;
        return m;
    }

    public ZLogMessage setWorkerToken(Class<? extends ZLogBaseWorker> workerToken) {
        this.workerToken = workerToken;
        return this;
    }

    public ZLogMessage setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public ZLogMessage setLevel(int level) {
        this.level = level;
        return this;
    }

    public ZLogMessage setClassName(String className) {
        this.className = className;
        return this;
    }

    public ZLogMessage setMethodName(String methodName) {
        this.methodName = methodName;
        return this;
    }

    public ZLogMessage setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public ZLogMessage setMessage(IMessage message) {
        this.message = message;
        return this;
    }

    // 记录生成时间
    public ZLogMessage build() {
        // Wall-clock time in milliseconds; recycle() resets it to 0.
        time = System.currentTimeMillis();
        return this;
    }

    public Class<? extends ZLogBaseWorker> getWorkerToken() {
        return workerToken;
    }

    public int getPriority() {
        return priority;
    }

    public int getLevel() {
        return level;
    }

    public String getClassName() {
        return className;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getTag() {
        return tag;
    }

    public IMessage getMessage() {
        return message;
    }

    public long getTime() {
        return time;
    }

    public void recycle() {
        // Fields are cleared before the message enters the pool so it holds no references there;
        // after recycle() the message must not be used, because obtain() may hand it out again.
        workerToken = null;
        priority = 0;
        level = 0;
        className = null;
        methodName = null;
        tag = null;
        message = null;
        time = 0;
        synchronized (sPoolSync) {
            // When 50 messages are already pooled, this message is not linked and is left to the
            // garbage collector.
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }
}
