/*
 * Downloads font files over HTTP into an app-private directory and applies them to TextViews.
 * downloadFont validates the bean, skips the request when the file for the remembered key already
 * exists, and keeps the file name inside the font directory. It then enqueues an OkHttp call whose
 * body is written to disk, with the result posted to the main thread. The key of the last
 * successful download is kept in TemporaryFontKey for isDownloadFont to compare against.
 * setCustomFontText loads a key's file into a Typeface, caches it in a shared LruCache, and sets
 * the escaped text.
 */
package com.dortefen.client_framework.font;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.TextView;

import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_core.utils.FileUtil;
import com.dortefen.client_framework.utils.EscapeUtils;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FontManager implements IFontManager {

    private static final String TAG = "FontManager";

    /**
     * Each font file is the key plus the fontType extension inside this directory, which sits
     * under the app's files dir.
     */
    public static String FONT_STORAGE_PATH = ServiceProvider.getApplication().getFilesDir() + "/font/package/";

    /**
     * The cache is static and keyed by font key. With the default sizeOf each entry counts as one,
     * so at most 10 typefaces stay cached.
     */
    private static LruCache<String, Typeface> fontLruCache = new LruCache<String, Typeface>(10);

    /**
     * Results from the network call are posted through this handler, so the callback runs on the
     * main thread.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    private final OkHttpClient okHttpClient = new OkHttpClient();

    private static class SingletonHolder {
        private static final FontManager INSTANCE = new FontManager();
    }

    private FontManager() {

    }

    public static final FontManager getInstance() {
        return FontManager.SingletonHolder.INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    @Override
    public void fontInit(String url) {
        Logger.dn(TAG, String.format(" font Init"));
        //删除字体文件目录
        FileUtil.deleteDir(url);
    }

    @Override
    public void downloadFont(final FontBean fontBean, final IFontDownloadCallback callback) {
        // Each early return reports false synchronously on the calling thread; only the network
        // outcome is posted.
        if (fontBean == null) {
            callback.onFontDownloadCompleted(false);
            return;
        }

        String fontUrl = fontBean.getFontUrl();
        final String mFontkey = fontBean.getFontKey();
        if (TextUtils.isEmpty(fontUrl) || TextUtils.isEmpty(mFontkey)) {
            callback.onFontDownloadCompleted(false);
            return;
        }

        // When the directory, the remembered key and the file all match, no request is made and
        // the callback receives false.
        if (!isDownloadFont(mFontkey)) {
            callback.onFontDownloadCompleted(false);
            return;
        }

        final String mDir = FONT_STORAGE_PATH;
        final String fontkey = mFontkey + "." + FontConstantConfig.fontType;

        // Rejects keys that would escape the font directory; for example, a key of ../x resolves
        // outside it and fails the canonical-path check.
        if (!isInsideDir(new File(mDir), new File(mDir, fontkey))) {
            callback.onFontDownloadCompleted(false);
            return;
        }

        if (!fontUrl.startsWith("https:") && !fontUrl.startsWith("http:")) {
            fontUrl = "https:" + fontUrl;
        }
        Logger.dn(TAG, String.format(":%s download Font url:", fontUrl));
        Request request;
        try {
            // Request.Builder.url throws on a URL OkHttp cannot parse, and that is reported as a
            // failed download.
            request = new Request.Builder().url(fontUrl).build();
        }catch (Exception e){
            Logger.dn(TAG, String.format(":%s  font fail url:", fontUrl));
            callback.onFontDownloadCompleted(false);
            return;
        }

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainThreadHandler.post(() -> callback.onFontDownloadCompleted(false));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        Logger.dn(TAG, String.format(":%s font fail code:", response.code()));
                        response.close();
                        mainThreadHandler.post(() -> callback.onFontDownloadCompleted(false));
                        return;
                    }
                    File file = new File(mDir);
                    if(!file.exists()){
                        file.mkdirs();
                    }
                    File destFile = new File(file, fontkey);
                    // bytes reads the whole body into memory. The file is written before the key
                    // is recorded, so a failed write leaves the previous key in place.
                    FileUtil.writeBytesToFile(destFile, response.body().bytes());
                    Logger.dn(TAG, String.format("download finish" ));
                    // Recording the key only after the write makes a later isDownloadFont call for
                    // this key return false for as long as the file exists.
                    TemporaryFontKey.instance().setTemporaryFontKey(mFontkey);
                    mainThreadHandler.post(() -> callback.onFontDownloadCompleted(true));
                }catch (Exception ex){
                    Logger.dn(TAG, String.format(":%s font fail url:", ex));
                    mainThreadHandler.post(() -> callback.onFontDownloadCompleted(false));
                }
            }
        });
    }

    @Override
    public void setCustomFontText(String fontKey, TextView tv, String str) {
        if (tv == null) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            tv.setText("");
            return;
        }
        if (TextUtils.isEmpty(fontKey)) {
            tv.setText(str);
            return;
        }
        //设置字体
        Typeface typeface = fontLruCache.get(fontKey);
        // A cache hit skips the file check, so a cached typeface is used even if its file has
        // since been deleted.
        if (typeface != null) {
            Logger.dn(TAG, String.format(":%s  read cache font\uff1a", fontKey));
            tv.setTypeface(typeface);
        } else {
            Logger.dn(TAG, String.format(":%s read file font\uff1a", fontKey));
            String fontDir = FONT_STORAGE_PATH;
            File typefaceFile = new File(fontDir, fontKey + "." + FontConstantConfig.fontType);
            // If the file is missing or lies outside the directory, the TextView keeps its current
            // typeface and only the text is set.
            if (typefaceFile.exists() && isInsideDir(new File(fontDir), typefaceFile)) {
                try {
                    typeface = Typeface.createFromFile(typefaceFile.getAbsolutePath());
                    tv.setTypeface(typeface);
                    fontLruCache.put(fontKey, typeface);
                }catch (Exception e){
                    Logger.d(TAG, String.format("set font exception :" , e.getMessage()));
                }
            }
        }
        tv.setText(EscapeUtils.EscapeString(str));
    }

    private static boolean isInsideDir(File dir, File target) {
        try {
            // The trailing separator stops a sibling such as /font/package2 from matching
            // /font/package. Any IOException counts as outside.
            String base = dir.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 判断是否需要下载字体
     *
     * @return 字体目录不存在、key 不同或文件不存在时返回 true
     */
    private boolean isDownloadFont(String fontKey) {
        File fontdir = new File(FONT_STORAGE_PATH);

        if (!fontdir.exists()) {
            Logger.dn(TAG, String.format("font dir is not exists"));
            return true;
        }
        String fontFileName = fontKey + "." + FontConstantConfig.fontType;
        File fontImageFile = new File(fontdir, fontFileName);

        // The remembered key lives only in memory and starts as -1. After each process start, the
        // first check for a real key therefore returns true and the font is downloaded again even
        // if its file exists.
        if (!fontKey.equals(TemporaryFontKey.instance().getTemporaryFontKey())
                || !fontImageFile.exists()) {
            Logger.dn(TAG, String.format("fontkey is not same or path is not exists"));
            return true;
        }

        return false;
    }
}
