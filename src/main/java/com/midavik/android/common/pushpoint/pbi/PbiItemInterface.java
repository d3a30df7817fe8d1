package com.midavik.android.common.pushpoint.pbi;

/**
 * PBIOnItemClickListener tracks list items that implement this. The returned id is applied only
 * when it is non-empty.
 */
public interface PbiItemInterface {
    /**
     * 尽量实现
     * @return id
     */
    String getItemId();
}
