package com.midavik.android.b.logic.jobedit;

import com.midavik.android.b.logic.module.container.JobEditContainer;

/**
 * 职位编辑进页面回调
 */
public interface JobEditStartListener {
    /**
     * 成功
     */
    void jobEditStartSuccess(JobEditContainer container);

    /**
     * 失败
     */
    void jobEditStartFailure(String msg);
}
