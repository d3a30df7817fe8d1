/*
 * Opens a native share panel for a web page. invoke copies the page's type, data and extshareto
 * into a ShareInfoBean and stores source and extend in fields. shareData then builds a
 * JobShareDialog whose channels come from that bean, and the dialog's click listener reads the
 * stored fields to send a "share_click" trace. The rest of the file turns a base64 image string
 * into a JPEG in the app cache directory on a disk-I/O thread, and reports the file path on the
 * main thread through DataCallback.
 */
package com.dortefen.client_framework.hybrid.config.protocol;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.dortefen.client_core.executor.AppExecutors;
import com.dortefen.client_framework.common.share.JobShareDialog;
import com.dortefen.client_framework.common.share.ShareInfoBean;
import com.dortefen.client_framework.common.share.ZShareUtils;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.hrg.hybrid.core.AbstractWebInvokeParser;
import com.dortefen.hrg.hybrid.core.WebContext;
import com.dortefen.hrg.utils.AndroidUtils;
import com.dortefen.hrg.utils.json.JsonUtils;
import com.dortefen.hrg.zshare.callback.OnShareListener;
import com.dortefen.hrg.zshare.core.info.ZShareInfo;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONObject;

public class HybridShare extends AbstractWebInvokeParser<HybridShare.Params> {

    /**
     * These hold whatever the last invoke set, because the dialog's click listener reads them
     * later when it builds the trace.
     */
    private String mSource = "";
    private String mExtend = "";

    public class Params {
        public String type;
        public String source;
        public String extshareto;
        /**
         * Share content; invoke only opens the panel when its picUrl is non-empty.
         */
        public ShareInfoBean.Data data;
        public String extend;
    }

    public class CallbackParams {
        @SerializedName("platform")
        int platform;

        @SerializedName("shareStatus")
        int shareStatus;

    }

    public interface DataCallback {
        void onSucceed(String share_image);
    }

    public HybridShare(WebContext webContext) {
        super(webContext);
    }

    @Override
    public Params parse(JSONObject data) {
        return JsonUtils.fromJson(data.toString(), Params.class);
    }

    @Override
    public boolean invoke(WebContext context, Params params) {
        // Nothing is shown when isFastClick reports a quick repeat or when params or its data are
        // missing, and invoke still returns true in every one of these cases.
        if (!AndroidUtils.isFastClick() && params != null && params.data != null) {
            if (!TextUtils.isEmpty(params.data.picUrl)) {
                // Errors while building or showing the dialog are logged and swallowed, so the
                // page gets true either way.
                try {

                    ShareInfoBean shareInfo = new ShareInfoBean();
                    shareInfo.type = params.type;
                    shareInfo.data = params.data;
                    shareInfo.extShareTo = params.extshareto;

                    // Stored before shareData runs because the click listener reads these fields
                    // only after the dialog is shown.
                    mSource = params.source;
                    mExtend = params.extend;
                    shareData(context, shareInfo);

                } catch (Exception e) {
                    Log.e("HybridShare", "invoke share error", e);
                }
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(WebContext context, int requestCode, int resultCode, Intent data) {
        // 回调返回数据
        super.onActivityResult(context, requestCode, resultCode, data);

    }

    /**
     * 弹出分享面板，渠道取自 content 的 extShareTo
     */
    private void shareData(WebContext context, ShareInfoBean content) {
        // The channel list shown in the panel is derived from extShareTo through extShareToInt.
        int[] options = content.extShareToInt();
        new JobShareDialog.Creator(context.getActivity()).setZShareInfo(ZShareUtils.parse(content))
                .setOptions(options).setOnShareListener(new OnShareListener() {
                    @Override
                    public void onSharing(int platform) {

                    }

                    @Override
                    public void onCompleted(int platform) {

                    }

                    @Override
                    public void onGetShareInfo(ZShareInfo shareInfo) {

                    }

                    @Override
                    public void onFailed(int platform, String errorMsg) {

                    }

                    @Override
                    public void onCanceled(int platform) {

                    }
                }).setOnClickPrefromListener(which -> {
                    //点击埋点
                    String scene = "";
                    // The clicked index maps to a scene label: 0 gives "weixin", 1 gives
                    // "friends", and any other index leaves scene empty while the trace is still
                    // sent.
                    switch (which) {
                        case 0:
                            scene = "weixin";
                            break;
                        case 1:
                            scene = "friends";
                            break;
                        default:
                            break;
                    }
                    // PageInfo is taken from this parser, and source and extend come from the
                    // fields set by the last invoke.
                    new ActionTrace.Builder(PageInfo.get(HybridShare.this))
                            .with("common_web", "share_click", "click")
                            .appendParam("source", mSource)
                            .appendParam("scene", scene)
                            .appendParam("extend", mExtend)
                            .trace();

                }).create().show();
    }

    /**
     * Does nothing unless the bean, the callback, its data and a non-empty picUrl are all present
     * and picUrl does not start with "http"; only an inline string goes on to be decoded as
     * base64.
     */
    private void parseData(ShareInfoBean shareInfoBean, DataCallback dataCallback) {
        if (shareInfoBean == null)
            return;
        if (dataCallback == null)
            return;
        if (shareInfoBean.data == null)
            return;
        if (TextUtils.isEmpty(shareInfoBean.data.picUrl))
            return;
        if (shareInfoBean.data.picUrl.startsWith("http")
                || shareInfoBean.data.picUrl.startsWith("https")) {
            return;
        }

        // Decoding and writing run on the disk-I/O executor, and the callback is then posted back
        // to the main thread only when the save succeeded, so a failure produces no callback at
        // all.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Every call writes to the same file name "share_image" in the cache directory, so
                // a later image overwrites an earlier one.
                File file = new File(ServiceProvider.getApplication().getCacheDir(), "share_image");
                boolean isSave = saveAsFileWriter(shareInfoBean.data.picUrl, file.getPath());
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (isSave) {
                            dataCallback.onSucceed(file.getPath());
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns true only when saveBitmap succeeds; any exception during decoding is logged and
     * yields false.
     */
    private boolean saveAsFileWriter(String str, String filePath) {

        boolean isSave = false;
        try {
            // 去掉 data URL 中 "base64," 及其之前的前缀
            int index = str.indexOf("base64,");
            // For "data:image/png;base64,AAAA", index points at "base64,", and adding its length
            // of 7 leaves "AAAA"; a string without the marker is decoded whole.
            str = index < 0 ? str : str.substring(index + "base64,".length());

            byte[] bytes = Base64.decode(str, Base64.DEFAULT);

            // decodeByteArray returns null for bytes that are not an image. saveBitmap then throws
            // on compress, and since that is not an IOException it lands in this method's catch,
            // leaving the result false.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

            isSave = saveBitmap(bitmap, filePath);

        } catch (Exception e) {
            android.util.Log.d("HybridShare", "saveAsFileWriter error: " + e.toString());
        }
        return isSave;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG and recycles it, so the caller must not use the
     * bitmap afterwards; an IOException is logged and returns false.
     */
    private boolean saveBitmap(Bitmap bm, String localPath) {
        boolean result = false;
        File f = null;
        FileOutputStream fos = null;
        try {
            f = new File(localPath);
            fos = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            if (null != bm) {
                bm.recycle();
            }
            result = true;
        } catch (IOException e) {
            LOGGER.e("HybridShare", "saveBitmap", e);
            result = false;
        } finally {
            // Closes the stream on the paths where an exception skipped the close inside the try
            // block.
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

}
