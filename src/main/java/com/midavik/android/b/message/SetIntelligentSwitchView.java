/*
 * Callbacks reporting whether a switch change was saved, so that a failed change can be reverted.
 */
package com.midavik.android.b.message;

public interface SetIntelligentSwitchView {

    /**
     * 网络修改状态成功
     */
    void networkSuccess();

    /**
     * 网络错误时将开关复原
     */
    void networkErrorSwitchBack();
}
