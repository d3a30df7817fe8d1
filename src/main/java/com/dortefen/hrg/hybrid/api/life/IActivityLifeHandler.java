/*
 * Receives activity lifecycle events as LifeType values.
 */
package com.dortefen.hrg.hybrid.api.life;

public interface IActivityLifeHandler {

    /**
     * 处理activityLife
     *
     * @param life
     */
    void lifeCycle(LifeType life);

}
