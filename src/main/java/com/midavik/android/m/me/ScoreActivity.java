/*
 * Hosts only a rating dialog: one button just closes the activity, the other opens this app's
 * store page and then closes it.
 */
package com.midavik.android.m.me;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;

/**
 * 给应用评分：评分框确定后去应用市场，跳过则关闭
 */
public class ScoreActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUtil.showScoreDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market URI is built from getPackageName(), so it targets the installed
                    // app; with no app to handle it, a toast replaces the crash.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showShortToast(ScoreActivity.this, "没有找到应用市场");
                }
                // Reached on both paths, so the activity closes whether or not a market was found.
                finish();
            }
        });
    }
}
