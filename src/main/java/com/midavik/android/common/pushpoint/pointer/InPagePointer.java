package com.midavik.android.common.pushpoint.pointer;

import org.json.JSONObject;

/**
 * Event pointer carrying only a page name, typed INPAGE_POINT, or restored from stored content.
 */
public class InPagePointer extends IPointer {

	public static final String PAGE_NAME = "pageName";
	
    public String pageName; 
    
    public InPagePointer(int id, int pointType, String content) {
        super(id, pointType, content);
    }

    public InPagePointer(String pageName) {
        super(INPAGE_POINT);
        this.pageName = pageName;
    }
    
    @Override
    protected void buildContent(JSONObject json) throws Exception {
    	// A null pageName leaves the key out, since JSONObject.put drops null values.
    	json.put(PAGE_NAME, pageName);
    }

}
