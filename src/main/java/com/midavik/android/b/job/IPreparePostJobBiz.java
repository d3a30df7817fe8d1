/*
 * Starts a request whose outcome reaches the given result callback.
 */
package com.midavik.android.b.job;

/**
 * 预获取发布职位属性接口
 */
public interface IPreparePostJobBiz {
    public void preparePostJobBiz(IPreparePostJobResult iPreparePostJobResult);
}
