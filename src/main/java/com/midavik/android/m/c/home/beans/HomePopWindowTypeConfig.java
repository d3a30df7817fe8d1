/*
 * Holds a text pop-up with a title, body text, an optional close button and a list of buttons,
 * each carrying a kind, label and link; like the image pop-up, it reports popType as its type tag.
 */
package com.midavik.android.m.c.home.beans;

import com.midavik.android.m.c.home.beans.base.IJobBaseBean;

import java.io.Serializable;
import java.util.List;

public class HomePopWindowTypeConfig implements IJobBaseBean {
    private static final long serialVersionUID = -4589394553749486225L;


    /**
     * 弹窗大标题
     */
    public String titleText;
    /**
     * 弹窗副文案
     */
    public String contentText;
    /**
     * 是否展示关闭按钮
     */
    public boolean showClose;
    /**
     * 按钮列表
     */
    public List<Button> buttons;

    public int popId;
    public String popType;


    /**
     * Returns popType as stored, so a pop-up whose popType was never set reports null.
     */
    @Override
    public String getType() {
        return popType;
    }

    /**
     * Each button stands alone; nothing here checks that its type matches one of the Type
     * constants.
     */
    public static class Button implements Serializable {
        private static final long serialVersionUID = -742227709115591196L;

        public interface Type {
            String TYPE_OK = "ok";
            String TYPE_CANCEL = "cancel";
        }

        /**
         * cancel：取消按钮
         * ok：确定按钮
         */
        public String type;
        public String text;
        /**
         * 弹框点击跳转
         */
        public String jumpUrl;

    }

}
