/*
 * Exposes one query: whether a save is under way.
 */
package com.midavik.android.common.clip;

public interface CropImageViewInterface {

    /**
     * 是否正在保存
     */
    boolean isSaving();

}
