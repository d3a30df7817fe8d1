package com.midavik.android.common.pushpoint.pointer;

import org.json.JSONObject;

/**
 * Event pointer sending a page type under model, an action and a cell position, built fresh or
 * restored from stored content.
 */
public class RecommendPointer extends IPointer {

    public static final String PAGE_TYPE = "model";
    public static final String ACTION = "action";

    public String pageType;
    public String action;
    public int cell;

    public RecommendPointer(int id, int pointType, String content) {
        super(id, pointType, content);
    }

    public RecommendPointer(String pageType, String action, int cell) {
        super(RECOMMED_POINT);
        this.pageType = pageType;
        this.action = action;
        this.cell = cell;
    }

    /**
     * Unlike BasePointer, exceptions here propagate to getJsonObject, which then leaves actionData
     * out.
     */
    @Override
    protected void buildContent(JSONObject json) throws Exception {
        json.put(PAGE_TYPE, pageType);
        json.put(ACTION, action);
        json.put(CELL, cell);
    }

    @Override
    public int getCell() {
        return cell;
    }

}
