/*
 * Accepts a lifecycle handler for a WebContext; RichWebView uses it when its Activity implements
 * it.
 */
package com.dortefen.hrg.hybrid.api.life;

import com.dortefen.hrg.hybrid.core.WebContext;

public interface IActivitylifeRegister {

    /**
     * 注册生命周期监听
     *
     * @param context
     * @param handler
     */
    void registerOnActivitylifeListener(WebContext context, IActivityLifeHandler handler);
}
