/*
 * Immutable record of one app start: its type, the duration LifeEventHandler computed, and the
 * simple class name of the activity whose resume ended it.
 */
package com.dortefen.zp.dataanalysis.data;

/**
 * App start time. startType: 1 cold, 2 warm, 3 hot.
 */
public class AppStartDurationData implements IData {

    private final int startType;
    private final long duration;
    private final String page;

    public AppStartDurationData(int startType, long duration, String page) {
        this.startType = startType;
        this.duration = duration;
        this.page = page;
    }

    public int getStartType() {
        return startType;
    }

    public long getDuration() {
        return duration;
    }

    public String getPage() {
        return page;
    }
}
