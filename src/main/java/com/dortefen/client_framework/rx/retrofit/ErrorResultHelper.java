/*
 * Shows a failure toast on the application context for an error, using the ErrorResult's own
 * message when it has text and otherwise the generic FAIL_OTHER_SERVER text from ResultCode.
 */
package com.dortefen.client_framework.rx.retrofit;

import android.text.TextUtils;

import com.dortefen.bangbang.uicomponents.customtoast.CustomToast;
import com.dortefen.client.framework.protoconfig.constant.ResultCode;
import com.dortefen.client_core.rx.task.ErrorResult;
import com.dortefen.wand.spi.android.ServiceProvider;

public class ErrorResultHelper {

    public static void showErrorMsg(Throwable e) {
        // A null throwable, any other exception type, or an ErrorResult whose message is null or
        // empty falls through to the generic text below.
        if (e instanceof ErrorResult) {
            ErrorResult errorResult = (ErrorResult) e;
            if (!TextUtils.isEmpty(errorResult.getMsg())) {
                CustomToast.showFail(ServiceProvider.getApplication(), errorResult.getMsg());
                return;
            }
        }
        CustomToast.showFail(ServiceProvider.getApplication(), ResultCode.getError(ResultCode.FAIL_OTHER_SERVER));
    }

    /**
     * Use when there is no throwable; this always shows the generic server-failure text.
     */
    public static void showErrorMsg() {
        CustomToast.showFail(ServiceProvider.getApplication(), ResultCode.getError(ResultCode.FAIL_OTHER_SERVER));
    }
}
