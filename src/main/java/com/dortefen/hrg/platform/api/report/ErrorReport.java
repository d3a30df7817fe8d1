/*
 * Receives a throwable to report, optionally with a remark attached.
 */
package com.dortefen.hrg.platform.api.report;

public interface ErrorReport {

    void report(Throwable throwable);

    void report(Throwable throwable, String remark);
}
