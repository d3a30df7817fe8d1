/*
 * Static helpers that read the app environment and the report policy from ZLog. The login and
 * network checks return false when no environment is registered. getTraceReportPolicy falls back
 * to the built-in default when the worker context, its config type or its policy is missing.
 */
package com.dortefen.zp.zlogcommtrace;

import com.dortefen.zlog.ZLog;
import com.dortefen.zlog.abs.IZLogAppEnv;
import com.dortefen.zlog.abs.IZLogWorkerContext;
import com.dortefen.zlog.workers.ZLogWorkerBaseConfig;

/*zcm utils*/
final class ZpCommTraceUtils {
    private ZpCommTraceUtils() {
    }

    /**
     * Default policy: batches of 20 to 50 rows, a forced upload after more than 8 report cycles,
     * and 10000 ms between cycles, as the report service's handler uses it.
     */
    private static final ZpTraceWorkerConfig.IReportPolicy mDefaultPolicy = new ZpTraceWorkerConfig.IReportPolicy() {
        @Override
        public int onceReportTraceCountMax() {
            return 50;
        }

        @Override
        public int onceReportTraceCountMin() {
            return 20;
        }

        @Override
        public int fullOnceChildCount() {
            return 8;
        }

        @Override
        public long checkDelayDuration() {
            return 10000;
        }

        @Override
        public long fireTraceOnceWaitDuration() {
            return 2000;
        }

        @Override
        public int fireTraceOnceMsgCountMax() {
            return 10;
        }
    };

    public static boolean isUserLogin() {
        IZLogAppEnv zLogAppEnv = ZLog.getAppEnv();
        if (zLogAppEnv == null) return false;
        return zLogAppEnv.isUserLogin();
    }

    public static boolean isNetAvailable() {
        IZLogAppEnv zLogAppEnv = ZLog.getAppEnv();
        if (zLogAppEnv == null) return false;
        return zLogAppEnv.isNetAvailable();
    }

    /**
     * Uses the context registered for ZpTraceWorker; the policy is taken from it only when its
     * config is a ZpTraceWorkerConfig whose policy is non-null.
     */
    public static ZpTraceWorkerConfig.IReportPolicy getTraceReportPolicy() {
        IZLogWorkerContext context = ZLog.getWorkerContext(ZpTraceWorker.class);
        if (context == null) return mDefaultPolicy;
        ZLogWorkerBaseConfig config = context.getConfig();
        if (config instanceof ZpTraceWorkerConfig) {
            ZpTraceWorkerConfig.IReportPolicy policy = ((ZpTraceWorkerConfig) config).getPolicy();
            if (policy != null) return policy;
        }
        return mDefaultPolicy;
    }
}
