/*
 * Holds at most one lifecycle handler, wrapped with its WebContext, and forwards each dispatched
 * lifecycle event to it. A registration with a null context or handler is ignored and keeps any
 * earlier wrapper; a valid one replaces it.
 */
package com.dortefen.hrg.hybrid.api.life;

import com.dortefen.hrg.hybrid.core.WebContext;

public class ActivityLifeHandler {
    ActivityLifeWrapper wrapper;

    public void registerActivityLifeListener(WebContext webContext, IActivityLifeHandler handler) {
        if (null != webContext && null != handler) {
            wrapper = new ActivityLifeWrapper(webContext, handler);
        }
    }

    /**
     * 分发activity生命周期
     */
    public void dispatchActivityLife(LifeType life) {
        // Nothing is dispatched until a handler has been registered.
        if (null == wrapper || null == wrapper.handler) {
            return;
        }

        wrapper.handler.lifeCycle(life);
    }

    public class ActivityLifeWrapper {
        WebContext context;
        IActivityLifeHandler handler;

        public ActivityLifeWrapper(WebContext context, IActivityLifeHandler handler) {
            this.context = context;
            this.handler = handler;
        }
    }

}
