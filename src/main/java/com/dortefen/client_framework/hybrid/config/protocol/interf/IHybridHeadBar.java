/*
 * Head bar controls a web page can drive: visibility, title, and a right button with text, icon
 * and click listener.
 */
package com.dortefen.client_framework.hybrid.config.protocol.interf;

public interface IHybridHeadBar {

    void setHeadBarVisible(boolean visible);

    /**
     * 设置右顶头按钮
     */
    void setRightButton(String text, String icon, IHeadBarRightClickListener listener);

    void setTitle(String title);

    interface IHeadBarRightClickListener {

        void onClick();
    }
}
