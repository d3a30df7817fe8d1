/*
 * Plays a launch advert that was cached as a file in the chradgif folder, either as a video or as
 * an animated GIF, depending on the advert record kept in the cache. The record's type picks which
 * ViewStub is inflated. Taps on the advert go to a listener that receives this activity. A
 * single-thread scheduler runs a countdown task once per second from the moment the screen opens.
 * The skip button finishes the screen, and onDestroy stops the scheduler.
 */
package com.midavik.android.common.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;

import com.midavik.android.common.utils.ACacheUtil;
import com.midavik.android.common.utils.FileUtil;
import com.midavik.android.common.widget.ChrVideoView;
import com.midavik.android.m.R;
import com.midavik.android.m.json.ConfigJson;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import pl.droidsonroids.gif.GifDrawable;

/**
 * 启动视频/GIF广告（已下载到 chradgif 目录）：倒计时结束或点跳过关闭，点广告打开 turl
 */
public class VideoAdActivity extends BaseAppUpdateActivity {

    /** 广告素材为视频 */
    private static final int TYPE_VIDEO = 2;

    @BindView(R.id.viewstub_gif)
    ViewStub viewstubGif;
    @BindView(R.id.viewstub_video)
    ViewStub viewstubVideo;
    @BindView(R.id._ad_skip)
    Button AdSkip;

    int time = 5;
    /**
     * Copied from the advert record so that listeners holding this activity can read it.
     */
    String turl;
    private ScheduledExecutorService scheduledThreadPool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_ad);
        ButterKnife.bind(this);

        ConfigJson.DataBean.OpenLogoBean ad = ACacheUtil.getMidavikGifAd();
        // Without a record or a source URL there is no file name to build, so the screen closes at
        // once.
        if (ad == null || ad.purl == null) {
            finish();
            return;
        }
        turl = ad.turl;
        // The local file name is the part of purl after its last slash, e.g. ".../ads/open.gif"
        // maps to chradgif/open.gif; with no slash, lastIndexOf gives -1 and the whole purl is
        // used.
        File file = new File(FileUtil.sdNormalPath + "/chradgif/" + ad.purl.substring(ad.purl.lastIndexOf("/") + 1));
        View content;
        // Only type 2 is treated as video; every other type value takes the GIF path.
        if (ad.type == TYPE_VIDEO) {
            ChrVideoView videoView = (ChrVideoView) viewstubVideo.inflate();
            videoView.setVideoPath(file.getPath());
            videoView.start();
            content = videoView;
        } else {
            ImageView gifView = (ImageView) viewstubGif.inflate();
            // GifDrawable throws when the file is missing or is not a valid GIF; the screen then
            // closes rather than showing an empty view.
            try {
                gifView.setImageDrawable(new GifDrawable(file));
            } catch (Exception e) {
                finish();
                return;
            }
            content = gifView;
        }
        content.setOnClickListener(new VideoAdSkipClickListener(this));

        scheduledThreadPool = Executors.newScheduledThreadPool(1);
        // With an initial delay of 0 the first tick runs at once, then one tick per second on the
        // pool's single thread; the task also receives the pool itself.
        scheduledThreadPool.scheduleAtFixedRate(new VideoAdCountdownRunnable(this, scheduledThreadPool), 0, 1, TimeUnit.SECONDS);
    }

    @OnClick(R.id._ad_skip)
    public void onClick(View view) {
        finish();
        // Passing 0, 0 turns off the exit transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        if (scheduledThreadPool != null) {
            // shutdownNow cancels the pending ticks so that none runs after the activity is gone;
            // the null check covers the early finish paths, where no pool was ever created.
            scheduledThreadPool.shutdownNow();
        }
        super.onDestroy();
    }
}
