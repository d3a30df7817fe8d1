/*
 * Serializable result of a batch action, carrying success and fail counts, a batch code, a mini
 * resume, two job counts and the list of succeeded jobs.
 */
package com.midavik.android.b.logic.module.container;

import com.midavik.android.m.bean.SuccessJobs;

import java.io.Serializable;
import java.util.List;

public class BatchContainer implements Serializable{

    public int successCount;
    public int failCount;
    public boolean needSendMessage;
    public String batchcode;
    public BatchContainerCv miniCv;
    public int hasAppJobCount;
    public int remainAppJobCount;
    public List<SuccessJobs> successJobs;
}
