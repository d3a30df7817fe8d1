package com.dortefen.xxzl.face;

/**
 * Outcome and guidance states of the liveness flow. The ordinal is the result code sent to the
 * page: 0 success, 1 cancelled.
 */
public enum FaceStatus {
    SUCCESS("认证成功"),
    CANCLE("用户取消"),
    NO_PERMISSION("没有相机或录音权限"),
    FILE_NOT_FOUND("模型文件缺失"),
    TIMEOUT("检测超时"),
    NOFACE("请将脸移入框内"),
    SMALL("请靠近一点"),
    BIG("请离远一点"),
    NOCENTER("请将脸放在框中间"),
    KEEPOUT("请保持光线充足，正对屏幕"),
    CE_LIAN("请正对屏幕，不要侧脸");

    public final String message;

    FaceStatus(String message) {
        this.message = message;
    }
}
