/*
 * Immutable record of one page's render time, built by LifeEventHandler from the activity's simple
 * class name and a positive duration.
 */
package com.dortefen.zp.dataanalysis.data;

/**
 * Time from a page's create to its first resume.
 */
public class PageRenderDurationData implements IData {

    private final String pageName;
    private final long renderDuration;

    public PageRenderDurationData(String pageName, long renderDuration) {
        this.pageName = pageName;
        this.renderDuration = renderDuration;
    }

    public String getPageName() {
        return pageName;
    }

    public long getRenderDuration() {
        return renderDuration;
    }
}
