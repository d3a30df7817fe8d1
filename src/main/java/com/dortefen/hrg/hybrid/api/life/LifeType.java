/*
 * The five lifecycle events passed to IActivityLifeHandler.lifeCycle.
 */
package com.dortefen.hrg.hybrid.api.life;

public enum LifeType {
    onStart,
    onResume,
    onPause,
    onStop,
    onDestroy
}
