/*
 * Default adapter for non-festival days, built here with no config and no bitmaps. It only sets
 * the head banner from a bundled drawable, leaves the error views alone and returns true from
 * canReChange, so it is replaced on reload.
 */
package com.midavik.android.m.superboss;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.midavik.android.m.R;
import com.midavik.android.m.bean.SuperBossDb;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.util.Map;

/**
 * 普通日子UI， 即非节日
 */
public class GeneralUiAdatper extends UiAdapter {

    public GeneralUiAdatper(Activity context, SuperBossDb superBossDb, Map<String, Bitmap> bitmapMap) {
        super(context, superBossDb, bitmapMap);
    }

    @Override
    public void switchUi()
    {
    }

    @Override
    public boolean switchBanner(View headBanner) {
        // The banner is decoded from app resources on every call rather than from zip bitmaps,
        // since this adapter receives a null map.
        headBanner.setBackgroundDrawable(new BitmapDrawable(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.evening)));
        return true;
    }

    @Override
    public boolean switchErrorView(View errorView, View noInterview) {
        return false;
    }

    @Override
    public boolean canReChange() {
        return true;
    }
}
