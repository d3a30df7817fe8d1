/*
 * Mutable record of one click-tracking event: page, block, item id, index and type, action, target
 * page and time. A pointer built with a view resource id goes to PBIManager.put, which sets its
 * page and resolves viewId, the registry key; the putPBI overloads fill the block and stamp action
 * and time. Click listeners update the public fields in place.
 */
package com.midavik.android.common.pushpoint.pbi;

import android.app.Activity;
import android.view.View;

public class PBIPointer {
    public boolean onLine;
    public String mPage;//"来源页面",
    public String mBlock;//"来源块",
    public String mItemId;//"被点击元素Id",
    public int mItemIndex;//"被点击元素所在位置",
    public String mItemType;//"被点击元素类型",
    public String mAction;//"行为",
    public String mTargetPage;//"目标页面",
    public String mStids;
    public String mExtra;
    public long mTime;
    public int viewBuildId;
    public String viewId;

    public static final String ACTION_CLICK = "click";
    public static final String ACTION_MOVE = "move";
    
    
    public PBIPointer(String page) {
		this.mPage = page;
	} 

    /**
     * Used with PBIManager.put, where viewBuildId is looked up in the activity to produce viewId.
     */
    public PBIPointer(int viewBuildId) {
        this.viewBuildId = viewBuildId;
    }

    public PBIPointer putPBI(String block, int itemIndex, String itemId, String itemType) {
        mBlock = block;
        mAction = ACTION_CLICK;
        // Every putPBI overload sets mAction to click and mTime to the current time in
        // milliseconds.
        mTime = System.currentTimeMillis();
        mItemType = itemType;
        mItemId = itemId;
        mItemType = itemType;
        mItemIndex = itemIndex;
        return this;
    }


    public PBIPointer putPBI(String block, String targetPage, String itemType) {
        mBlock = block;
        mAction = ACTION_CLICK;
        mTime = System.currentTimeMillis();
        mTargetPage = targetPage;
        mItemType = itemType;
        return this;
    }

    public PBIPointer putPBI(String block, int itemIndex) {
        mBlock = block;
        mAction = ACTION_CLICK;
        mTime = System.currentTimeMillis();
        mItemIndex = itemIndex;
        return this;
    }
    
    public PBIPointer putPBI(String block, String targetPage) {
        mBlock = block;
        mAction = ACTION_CLICK;
        mTime = System.currentTimeMillis();
        mTargetPage = targetPage;
        return this;
    }
    
    public PBIPointer putPBI(String block) {
        // The null resolves to the String overload, so this also clears mTargetPage.
        return putPBI(block, null);
    }

    public PBIPointer putData(String itemId) {
        mItemId = itemId;
        return this;
    }

    public PBIPointer putData(String itemId, String extra, String stids) {
        // Overwrites all three fields, nulls included, unlike PBIManager.putData, which skips
        // empty arguments.
        mItemId = itemId;
        mExtra = extra;
        mStids = stids;
        return this;
    }

    public PBIPointer putItemIndex(int itemIndex) {
        mItemIndex = itemIndex;
        return this;
    }

    void putPage(String page) {
        this.mPage = page;
    }

    void build(Activity activity) {
        View view = activity.findViewById(viewBuildId);
        if (view != null) {
            // If findViewById returns null, viewId keeps its previous value, null for a new
            // pointer.
            viewId = PBIManager.toString(view);
        }
    }

    @Override
    public String toString() {
        return "PAGE:" + mPage + " BLOCK:" + mBlock + " ITEMID:" + mItemId + " ITEMINDEX:" + mItemIndex + " ITEMTYPE:" + mItemType + " ACTION:" + mAction + " TARGETPAGE:" + mTargetPage;
    }
}
