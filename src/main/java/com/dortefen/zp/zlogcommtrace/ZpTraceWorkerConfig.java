/*
 * Trace worker settings: the name "trace", compression off, and a report policy that stays null
 * until setPolicy is called.
 */
package com.dortefen.zp.zlogcommtrace;

import com.dortefen.zlog.workers.ZLogWorkerBaseConfig;

public class ZpTraceWorkerConfig extends ZLogWorkerBaseConfig {

    /**
     * Limits for trace reporting. ZpTraceWorker passes fireTraceOnceWaitDuration to Thread.sleep
     * as milliseconds.
     */
    public interface IReportPolicy{

        long fireTraceOnceWaitDuration();

        int fireTraceOnceMsgCountMax();

        long checkDelayDuration();

        int fullOnceChildCount();

        int onceReportTraceCountMax();

        int onceReportTraceCountMin();
    }

    private IReportPolicy policy;

    public IReportPolicy getPolicy() {
        return policy;
    }

    public void setPolicy(IReportPolicy policy) {
        this.policy = policy;
    }

    @Override
    public String getWorkerName() {
        return "trace";
    }

    @Override
    public boolean isUseCompress() {
        return false;
    }
}
