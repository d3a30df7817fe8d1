/*
 * Shows one profile photo full-screen from the photoPath extra through Universal Image Loader,
 * with a placeholder chosen from the role and gender extras; tapping the image closes the screen.
 */
package com.midavik.android.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.m.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 头像大图（extras：photoPath、role、gender），点击关闭；没有头像时显示默认头像
 */
public class PhotoPreviewActivity extends BaseAppUpdateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        ImageView photo = (ImageView) findViewById(R.id.iv_photo);
        // The woman image is used only when role is exactly "role_c" and gender is 1; any other
        // role, a missing role, or a missing gender (which reads as 0) gives the man image.
        int placeholder = "role_c".equals(getIntent().getStringExtra("role")) && getIntent().getIntExtra("gender", 0) == 1
                ? R.drawable.me_image_woman : R.drawable.me_image_man;
        // The same placeholder is passed in all three image slots of the display options.
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("photoPath"), photo,
                BitmapUtil.buildDisplayImageOptions(placeholder, placeholder, placeholder));
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
