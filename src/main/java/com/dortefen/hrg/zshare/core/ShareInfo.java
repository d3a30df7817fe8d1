/*
 * Serializable base for shared content whose type field drives the is...Type checks, so callers
 * can branch on the kind of content.
 */
package com.dortefen.hrg.zshare.core;

import java.io.Serializable;

public class ShareInfo implements Serializable {

    private static final long serialVersionUID = 3121873120074054225L;

    /**
     * Protected so subclasses can set their own kind; WEB unless changed.
     */
    protected Type type = Type.WEB;

    public enum Type {
        WEB,
        PIC,//网络图片
        LOCAL_IMG,//本地图片
        CONTENT;//纯文字
    }

    public boolean isWebType() {
        return type == Type.WEB;
    }

    public boolean isPicType() {
        return type == Type.PIC;
    }

    public boolean isContentInfoType() {
        return type == Type.CONTENT;
    }

    public boolean isLocalImg() {
        return type == Type.LOCAL_IMG;
    }
}
