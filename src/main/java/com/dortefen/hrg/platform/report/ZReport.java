/*
 * Forwards error reports to the ErrorReport service found through the service provider. Each
 * report call looks the service up again and does nothing when the lookup returns null, so
 * reporting without a registered reporter drops the throwable.
 */
package com.dortefen.hrg.platform.report;

import com.dortefen.hrg.platform.api.report.ErrorReport;
import com.dortefen.wand.spi.android.ServiceProvider;

public class ZReport {

    private static ErrorReport getErrorReport() {
        return ServiceProvider.getService(ErrorReport.class);
    }

    public static void report(Throwable throwable) {
        final ErrorReport report = getErrorReport();
        if (report != null) {
            report.report(throwable);
        }
    }

    public static void report(Throwable throwable, String remark) {
        final ErrorReport report = getErrorReport();
        if (report != null) {
            report.report(throwable, remark);
        }
    }

}
