package com.dortefen.loginsdk.webview;

/**
 * 登录SDK网页的加载回调
 */
public class WebPageHelper {

    public interface WebPageCallback {
        /** 页面加载出错 */
        void dispatchError();

        /**
         * 页面加载完成
         * @param statckEmpty 网页历史为空（没有页面加载成功）
         */
        void dispatchFinish(boolean statckEmpty);
    }
}
