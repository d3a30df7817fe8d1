/*
 * Splash ad screen that picks the cached image ad for the current client side, or else a GIF saved
 * under the chradgif folder. flag and turl are copied from the chosen ad for the image's click
 * handler. A skip button starts a countdown whose first tick is posted one second later. A missing
 * or broken GIF ends the screen at once with no transition.
 */
package com.midavik.android.common.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.utils.ACacheUtil;
import com.midavik.android.common.utils.FileUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.MidavikAdBean;
import com.midavik.android.m.json.ConfigJson;
import com.midavik.android.m.json.MidavikAdJson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 启动广告：缓存的图片广告，没有时用已下载的 GIF 广告；3秒倒计时后或点跳过关闭，点广告按 flag 打开链接
 */
public class AdActivity extends BaseAppUpdateActivity {

    /** 0：浏览器打开 turl；1：H5页打开 turl */
    int flag = -1;
    /**
     * The link opened on tap; it stays null when no ad was found.
     */
    String turl;
    Button dialog_ad_skip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        ImageView adImage = (ImageView) findViewById(R.id.dialog_ad_iv);
        dialog_ad_skip = (Button) findViewById(R.id.dialog_ad_skip);

        // The job-seeker client reads the C-side ad cache; any other client reads the B-side one.
        MidavikAdJson adJson = SelectClientInstance.getSelectClientInstance().isSelectJobClient()
                ? ACacheUtil.getCMidavikAdJson() : ACacheUtil.getBMidavikAdJson();
        // Only the first entry of a non-empty list is shown.
        if (adJson != null && adJson.data != null && !adJson.data.isEmpty()) {
            MidavikAdBean ad = adJson.data.get(0);
            flag = ad.flag;
            turl = ad.turl;
            ImageLoader.getInstance().displayImage(ad.purl, adImage);
        } else {
            // Reached when the image cache is missing or empty. If there is no GIF entry either,
            // the image stays blank and flag stays -1, while the countdown still runs.
            ConfigJson.DataBean.OpenLogoBean gifAd = ACacheUtil.getMidavikGifAd();
            if (gifAd != null && gifAd.purl != null) {
                flag = gifAd.flag;
                turl = gifAd.turl;
                // The local name is the part after the last slash, so "a/b/x.gif" becomes x.gif.
                // With no slash, lastIndexOf gives -1 and the whole purl is used.
                File gif = new File(FileUtil.sdNormalPath + "/chradgif/" + gifAd.purl.substring(gifAd.purl.lastIndexOf("/") + 1));
                try {
                    adImage.setImageDrawable(new GifDrawable(gif));
                } catch (Exception e) {
                    // A missing or unreadable file leaves nothing to show, so the screen closes.
                    // Returning here skips the listeners and the countdown.
                    killSelf();
                    return;
                }
            }
        }

        adImage.setOnClickListener(new AdActivity$1(this));
        dialog_ad_skip.setOnClickListener(new AdActivity$2(this));
        // Starts at 3 seconds; the delayed task posted next handles the later ticks.
        dialog_ad_skip.setText(String.format("跳过 %ds", 3));
        dialog_ad_skip.postDelayed(new AdActivity$3(this), 1000);
    }

    /**
     * The isFinishing check keeps a second call from finishing twice, and the zero transition
     * closes the screen without animation.
     */
    void killSelf() {
        if (!isFinishing()) {
            finish();
            overridePendingTransition(0, 0);
        }
    }
}
