/*
 * Contract for clearing, downloading and applying custom fonts; downloadFont reports its outcome
 * as a success flag through IFontDownloadCallback.
 */
package com.dortefen.client_framework.font;

import android.widget.TextView;

public interface IFontManager {
    void fontInit(String path);

    void downloadFont(final FontBean fontBean,final IFontDownloadCallback callback);

    void setCustomFontText(String fontKey,TextView tv, String str);

    interface IFontDownloadCallback {

        /**
         * 异步下载字体完成
         *
         * @param isSuccess 是否成功
         */
        void onFontDownloadCompleted(boolean isSuccess);
    }
}
