package com.midavik.android.m.c.im.reply;

import com.dortefen.client_framework.base.adapter.OnItemClickListener;

/**
 * 快捷回复管理界面接口
 */
public interface ReplyManagerListener extends OnItemClickListener<String> {

    /**
     * 是否处于编辑模式
     *
     * @return true是编辑模式
     */
    boolean isEditModel();

}
