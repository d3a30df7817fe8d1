package com.dortefen.certify.out;

import android.net.Uri;
import android.os.Bundle;

import com.dortefen.certify.CertifyActivity;
import com.dortefen.certify.ui.VideoRecordFragment;

/**
 * The video appeal: records the user reading the word ("q") and uploads it. The extras become
 * the arguments of the recording page.
 */
public class MediaRecorderActivity extends CertifyActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getExtras() != null && getIntent().getBundleExtra("bundle") == null) {
            getIntent().putExtra("bundle", new Bundle(getIntent().getExtras()));
        }
        getIntent().setData(new Uri.Builder().scheme("wubacer").path("main.com")
                .fragment(VideoRecordFragment.class.getSimpleName()).build());
        super.onCreate(savedInstanceState);
    }
}
