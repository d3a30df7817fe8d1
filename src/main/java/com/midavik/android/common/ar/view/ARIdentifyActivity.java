/*
 * AR scanning screen: a GLSurfaceView with OpenGL ES 2 renders through a SurfaceManager, while an
 * AR manager singleton is initialised here and paused and resumed along with the activity.
 * Recognition status arrives as broadcasts only while the screen is in front; each one updates the
 * manager's state and shows the scan tip only during scanning. A scan line moves back and forth
 * over the top half of the screen. Close, list, settings and shoot buttons go to listener classes
 * that receive this activity.
 */
package com.midavik.android.common.ar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaActionSound;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.common.ar.ChrEasyARManager;
import com.midavik.android.common.ar.Constants;
import com.midavik.android.common.ar.SurfaceManager;
import com.midavik.android.m.R;

/**
 * AR扫一扫：相机画面由 EasyAR 渲染，扫描线动画，拍照、活动列表、设置入口；识别状态随每帧广播更新
 */
public class ARIdentifyActivity extends BaseAppUpdateActivity {

    /** 有新的AR活动时列表入口显示红点 */
    public static boolean hasRedPoint = false;

    /**
     * The scan-line view that startScanAnimation moves.
     */
    View v_cam_light;
    SurfaceManager surfaceManager;
    private GLSurfaceView glView;
    private View redPoint;
    private View scanTip;
    /**
     * Created with the activity and released in onDestroy.
     */
    private final MediaActionSound sound = new MediaActionSound();

    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the status extra counts as scanning.
            int status = intent.getIntExtra(Constants.EXTRA_STATUS, Constants.SCANING);
            ChrEasyARManager.getInstance().changeState(status);
            // A receiver registered without a Handler runs on the main thread, so it may change
            // views directly.
            scanTip.setVisibility(status == Constants.SCANING ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar_identify);
        v_cam_light = findViewById(R.id.v_cam_light);
        redPoint = findViewById(R.id.ar_activity_point);
        scanTip = findViewById(R.id.tv_scan_tip);
        glView = (GLSurfaceView) findViewById(R.id.surfaceview);
        surfaceManager = new SurfaceManager(this);
        // The client version must be set before setRenderer; GLSurfaceView throws if it is set
        // afterwards.
        glView.setEGLContextClientVersion(2);
        glView.setRenderer(surfaceManager);
        ChrEasyARManager.getInstance().initialize(this);

        findViewById(R.id.iv_close).setOnClickListener(new ARIdentifyActivityCloseClickListener(this));
        findViewById(R.id.iv_ar_list).setOnClickListener(new ARIdentifyActivityListClickListener(this));
        findViewById(R.id.iv_ar_settings).setOnClickListener(new ARIdentifyActivitySettingsClickListener(this));
        findViewById(R.id.iv_ar_shoot).setOnClickListener(new ARIdentifyActivityShootClickListener(this));
        scanTip.setOnClickListener(new ARIdentifyActivityEmptyClickListener(this));
        // The dot shows if either the static flag or the manager reports a red point; it is read
        // only here, so changes while the screen is open do not update it.
        redPoint.setVisibility(hasRedPoint || ChrEasyARManager.getInstance().hasRedPoint() ? View.VISIBLE : View.GONE);
        // Runs from the top down to half the screen height, e.g. 0 to 960 on a display 1920 pixels
        // high.
        startScanAnimation(0, getResources().getDisplayMetrics().heightPixels / 2f);
    }

    /**
     * 扫描线从 startY 移到 endY，往复
     */
    private void startScanAnimation(float startY, float endY) {
        // Only Y moves, and the deltas are absolute pixel offsets from the view's laid-out
        // position.
        TranslateAnimation animation = new TranslateAnimation(0, 0, startY, endY);
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        // REVERSE with INFINITE makes each 2-second pass go down, then back up, with no end.
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(new ARIdentifyActivityAnimationListener(this, startY, endY));
        v_cam_light.startAnimation(animation);
    }

    void shootSound() {
        sound.play(MediaActionSound.SHUTTER_CLICK);
    }

    @Override
    protected void onResume() {
        super.onResume();
        glView.onResume();
        ChrEasyARManager.onResume();
        // Registered in onResume and unregistered in onPause, so status is handled only while
        // visible; the pair must stay balanced, because unregistering a receiver that is not
        // registered throws.
        registerReceiver(statusReceiver, new IntentFilter(Constants.ACTION_NAME));
    }

    @Override
    protected void onPause() {
        // Undoes onResume in reverse order: receiver first, then the manager, then the GL view.
        unregisterReceiver(statusReceiver);
        ChrEasyARManager.onPause();
        glView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        sound.release();
        super.onDestroy();
    }
}
