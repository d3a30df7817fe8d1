package com.dortefen.loginsdk.wxapi;

/**
 * 公共类，请勿删除或修改方法
 */
public final class R {

    private R() {
    }


    /**
     * 公共类，请勿删除或修改方法
     */
    public static final class style {
        private style() {
        }

        public static final int WXAuth_Theme_Translucent = 2131821132;
    }
}
