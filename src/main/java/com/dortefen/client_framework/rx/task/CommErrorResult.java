/*
 * Shared ErrorResult whose code and message come from ResultCode.FAIL_OTHER_SERVER.
 */
package com.dortefen.client_framework.rx.task;

import com.dortefen.client.framework.protoconfig.constant.ResultCode;
import com.dortefen.client_core.rx.task.ErrorResult;

public class CommErrorResult extends ErrorResult {
    public static CommErrorResult INSTANCE = new CommErrorResult();

    final int code = ResultCode.FAIL_OTHER_SERVER;
    final String msg = ResultCode.getError(ResultCode.FAIL_OTHER_SERVER);

    /**
     * Field initializers run before this body, so code and msg are already set when passed on; the
     * private constructor makes INSTANCE the only instance.
     */
    private CommErrorResult() {
        setCode(code);
        setMsg(msg);
    }
}
