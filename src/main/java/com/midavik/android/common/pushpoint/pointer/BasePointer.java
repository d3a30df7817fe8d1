/*
 * Event pointer for a page name, action name and cell position, built fresh from those values or
 * restored from stored JSON content.
 */
package com.midavik.android.common.pushpoint.pointer;

import org.json.JSONObject;

public class BasePointer extends IPointer {

    public static final String PAGE_TYPE = "pageName";
    public static final String ACTION = "actionName";

    public String pageType;
    public String action;
    public int cell;

    public BasePointer(int id, int pointType, String content) {
        super(id, pointType, content);
    }

    public BasePointer(String pageType, String action, int cell) {
        super(BASE_POINT);
        this.pageType = pageType;
        this.action = action;
        this.cell = cell;
    }

    @Override
    protected void buildContent(JSONObject json) {
        // Exceptions are swallowed here, so a failure leaves actionData with only the keys put
        // before it.
        try {
            json.put(PAGE_TYPE, pageType);
            json.put(ACTION, action);
            json.put(CELL, cell);
        } catch (Exception e) {
        }
    }

    /**
     * Also supplies the cellPosition in the point section built by IPointer.
     */
    @Override
    public int getCell() {
        return cell;
    }

}
