/*
 * Shows the app name followed by the installed version name; the back view closes the screen.
 */
package com.midavik.android.m.me;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midavik.android.m.R;

/**
 * 关于我们：应用名与版本号
 */
public class AboutUsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        findViewById(R.id.about_us_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Stays empty if the package lookup fails, and a null versionName is also shown as empty,
        // so the text is just the app name and a space.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.about_us_version)).setText(getString(R.string.app_name) + " " + (version == null ? "" : version));
    }
}
