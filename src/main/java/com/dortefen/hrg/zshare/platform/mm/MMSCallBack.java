/*
 * Shares a web item by message. The activity is launched with the item and builds an ACTION_SEND
 * intent aimed at the system messaging app when one is found. It attaches the item's image when
 * there is one and reports sharing, failure and completion states through NotifyUtils. The image
 * comes from a download, a drawable resource id or a local file path; downloaded and resource
 * images are written under Config.MMS_SHARE_DIR before a FileProvider uri is attached. The
 * activity finishes after the messaging app returns or after a failure.
 */
package com.dortefen.hrg.zshare.platform.mm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.dortefen.hrg.zshare.core.BaseCallBack;
import com.dortefen.hrg.zshare.core.NotifyUtils;
import com.dortefen.hrg.zshare.core.ShareInfo;
import com.dortefen.hrg.zshare.core.info.WebInfo;
import com.dortefen.hrg.zshare.downloader.DownLoader;
import com.dortefen.hrg.zshare.utils.BitmapUtils;
import com.dortefen.hrg.zshare.utils.ShareFileProviderUtils;
import com.dortefen.hrg.zshare.utils.UrlUtils;
import com.dortefen.hrg.zshare.utils.Util;
import com.dortefen.permission.PermissionCheckerProxy;

import java.io.File;
import java.util.List;

public class MMSCallBack extends BaseCallBack {
    private static final int REQUEST_CODE = 88;

    public static void share(ShareInfo info, Context context) {
        Intent intent = new Intent(context, MMSCallBack.class);
        intent.putExtra(PLATFORM_TYPE_KEY, 6);
        intent.putExtra("share_info_key", info);

        context.startActivity(intent);
    }

    @Override
    protected void onLogin() {

    }

    @Override
    protected void onShare(ShareInfo info) {
        if (info == null) {
            return;
        }
        NotifyUtils.postMMS("STATE_SHARE_SHARING");

        // Only web items are shared; any other type posts a failure and closes the activity.
        if (info.isWebType()) {
            shareWeb((WebInfo) info);
        } else {
            NotifyUtils.postMMS("STATE_SHARE_FAILED", "短信不支持 PicInfo");
            finish();
        }
    }

    @Override
    protected void onCreateAPI(Bundle savedInstanceState) {

    }

    private void shareWeb(final WebInfo webInfo) {
        List<ResolveInfo> infos = PermissionCheckerProxy.queryIntentActivities(getPackageManager(),
                new Intent(Intent.ACTION_SEND).setType("image/*"), 0);
        // 只选用系统短信应用，找不到时不指定组件
        ComponentName cn = null;
        // Picks the first handler whose package name contains the system messaging package; with
        // none, cn stays null and the intent is left to normal resolution.
        for (ResolveInfo resolveInfo : infos) {
            if (resolveInfo.activityInfo.packageName.contains("com.android.mms")) {
                cn = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                break;
            }
        }

        final Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setComponent(cn);
        // The text is the title, description and action URL joined by single spaces.
        String content = webInfo.getTitle() + " " + webInfo.getDescription() + " " + webInfo.getActionUrl();
        intent.putExtra("sms_body", content);
        String path = webInfo.getImageUrl();
        // Without an image, the intent goes out text-only and with no MIME type set.
        if (path == null || path.length() <= 0) {
            toShare(intent);
            return;
        }
        intent.setType("image/*");
        if (UrlUtils.isHttpUrl(path)) {
            new DownLoader().loadThumbImage(path, this, new DownLoader.DownLoaderListener() {
                @Override
                public void onLoadThumbSuccess(byte[] result) {

                    // 清除已有的文件
                    try {
                        // Emptying the folder first keeps only the newest download, and the
                        // timestamp prefix gives each file a distinct name, e.g. 12345mms.png.
                        Util.deleteDir(Config.MMS_SHARE_DIR);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    File file = BitmapUtils.byteToImage(result, Config.MMS_SHARE_DIR, System.currentTimeMillis() + Config.MMS_SHARE_NAME);
                    intent.putExtra(Intent.EXTRA_STREAM, ShareFileProviderUtils.uriFromFile(MMSCallBack.this, file));
                    toShare(intent);
                }

                @Override
                public void onLoadThumbFailed() {
                    NotifyUtils.postMMS("STATE_SHARE_FAILED", "download image failed!");
                    finish();
                }
            });
        } else if (UrlUtils.isResUrl(path)) {
            // The path holds a drawable resource id as decimal digits.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), Integer.parseInt(path));
            File file = new File(Config.MMS_SHARE_DIR + Config.MMS_SHARE_NAME);
            BitmapUtils.bitmapToImage(bitmap, Config.MMS_SHARE_DIR, Config.MMS_SHARE_DIR + Config.MMS_SHARE_NAME, Bitmap.CompressFormat.PNG);
            intent.putExtra(Intent.EXTRA_STREAM, ShareFileProviderUtils.uriFromFile(this, file));
            toShare(intent);
            // Recycling happens after the image has been written, since the intent only carries
            // the file uri.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, ShareFileProviderUtils.uriFromFile(this, new File(webInfo.getImageUrl())));
            toShare(intent);
        }
    }


    private void toShare(Intent intent) {
        startActivityForResult(intent, REQUEST_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // The result code is not checked, so any return from the messaging app posts completion;
        // the activity finishes in every case.
        if (REQUEST_CODE == requestCode) {
            NotifyUtils.postMMS("STATE_SHARE_COMPLETED");
        }
        finish();
    }

}
