/*
 * Carries a chat dialog request as a type string, meant to be one of the ChatDialogType constants,
 * plus an optional payload of type T. The one-argument constructor leaves the payload null, and
 * there are no setters.
 */
package com.midavik.android.m.c.im.bean;

/**
 * @Description 聊天弹层Bean
 */
public class ChatDialogBean<T> {
    /**
     * 弹层类型
     */
    private String dialogType;
    /**
     * 弹层类内容
     */
    private T dialogContent;

    public String getDialogType() {
        return dialogType;
    }

    public T getDialogContent() {
        return dialogContent;
    }

    public ChatDialogBean(String dialogType) {
        this.dialogType = dialogType;
    }

    public ChatDialogBean(T dialogContent, String dialogType) {
        this.dialogContent = dialogContent;
        this.dialogType = dialogType;
    }


    /**
     * Used only as a holder of string constants for dialogType; the annotation declares no
     * elements.
     */
    public @interface ChatDialogType {
        /**
         * 展示验证码弹窗
         */
        String VALIDATE_IMAGE_DG = "validate_image_dg";
        /**
         * 展示推广弹层
         */
        String SHOW_PPU = "show_ppu";
    }
}
