/*
 * Collects job exposure records per page and uploads them in batches. getInstance keeps one
 * manager per target object in a static map. setup supplies the TraceLog, put adds records, and
 * uploadDataImmediately sends the records and then clears them. destory removes the target's entry
 * and uploads whatever is left.
 */
package com.midavik.android.m.c.job.helper;

import android.text.TextUtils;

import com.midavik.android.m.c.home.beans.TraceLog;
import com.midavik.android.m.c.job.task.JobPageExposureUploadTask;
import com.google.gson.Gson;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.hrg.utils.MD5Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 职位曝光打点：每个页面（fragment/activity）一个实例，收集曝光记录，上传到 traceLog 给出的地址。
 */
public class JobInfoExposureManager {

    /**
     * Keyed by the target object's own equals and hashCode; getInstance and destory are
     * synchronized on the class.
     */
    private static final Map<Object, JobInfoExposureManager> sManagers = new HashMap<>();

    private TraceLog mTraceLog;
    private final List<JobInfoCollectionBean> mBeans = new ArrayList<>();

    public static synchronized JobInfoExposureManager getInstance(Object target) {
        JobInfoExposureManager manager = sManagers.get(target);
        if (manager == null) {
            manager = new JobInfoExposureManager();
            sManagers.put(target, manager);
        }
        return manager;
    }

    /**
     * Uploads what is left, then forgets the page's instance.
     */
    public static synchronized void destory(Object target) {
        JobInfoExposureManager manager = sManagers.remove(target);
        if (manager != null) {
            manager.uploadDataImmediately();
        }
    }

    public void setup(TraceLog traceLog) {
        mTraceLog = traceLog;
    }

    public void put(JobInfoCollectionBean bean) {
        mBeans.add(bean);
    }

    /**
     * Sends the collected records as one JSON array, signed with its md5; without an upload
     * address the records wait.
     */
    public void uploadDataImmediately() {
        // Returns and keeps the records when there is nothing to send, no TraceLog, tracing is off
        // or the url is empty, so a later call after setup can still send them.
        if (mBeans.isEmpty() || mTraceLog == null || !mTraceLog.isOpen() || TextUtils.isEmpty(mTraceLog.targeturl)) {
            return;
        }
        // Serializes a copy and then clears the list before the request starts, so records added
        // afterwards form the next batch; the records sent here are no longer held if the request
        // fails.
        String content = new Gson().toJson(new ArrayList<>(mBeans));
        mBeans.clear();
        // The md5 of the exact JSON string is sent together with that string.
        new JobPageExposureUploadTask(mTraceLog.targeturl, MD5Utils.Md5(content), content)
                .exeForObservable()
                .subscribe(new SimpleSubscriber<Object>());
    }
}
