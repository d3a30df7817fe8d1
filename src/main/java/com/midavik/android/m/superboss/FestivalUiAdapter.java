/*
 * Festival variant of the Super Boss UI adapter; it inherits everything from SuperBossUiAdater
 * except switchErrorView, which returns true without touching either view.
 */
package com.midavik.android.m.superboss;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.midavik.android.m.bean.SuperBossDb;

import java.util.Map;

/**
 * 节日UI
 */
public class FestivalUiAdapter extends SuperBossUiAdater {

    public FestivalUiAdapter(Activity context, SuperBossDb superBossDb, Map<String, Bitmap> bitmapMap) {
        super(context, superBossDb, bitmapMap);
    }

    @Override
    public boolean switchErrorView(View errorView, View noInterview) {
        return true;
    }
}
