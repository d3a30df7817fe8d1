/*
 * Names developer-side trace actions for crashes, missing page names, log sizes and trace database
 * uploads. Each value is DEV_PRE joined to a suffix at compile time; for example, YC_APP_CRASH_LOG
 * becomes dev_yc_app_crash_log.
 */
package com.dortefen.client.framework.protoconfig.constant.trace;

public interface TraceActionTypeDev {
    String DEV_PRE = "dev_";
    /**
     * app crash
     */
    String YC_APP_CRASH_BUGLY_LOG = DEV_PRE + "yc_app_crash_bugly_log";

    String YC_APP_CRASH_LOG = DEV_PRE + "yc_app_crash_log";

    String YC_PAGE_NAME_NULL = DEV_PRE + "page_name_null";
    /**
     * Z.Log 最近一天日志大小
     */
    String ZLOG_LAST_DAY_LOG_SIZE = DEV_PRE + "zlog_last_day_log_size";
    /**
     * 测试 -- trace.db 上传日志成功
     */
    String TRACE_TEST_V4_DB_UPLOAD_SUCCEED = DEV_PRE + "trace_test_v4_db_upload_succeed";
    /**
     * 测试 -- trace.db 上传日志失败
     */
    String TRACE_TEST_V4_DB_UPLOAD_FAILURE = DEV_PRE + "trace_test_v4_db_upload_failure";

}
