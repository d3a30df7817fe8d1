/*
 * Crop screen for the PhotoTaker flow. It decodes the image from the intent data, shows it, and
 * starts a background thread from which the default crop box is set up. On OK it cuts the box out
 * of the full bitmap, saves it as JPEG, and returns the file Uri with the IMAGE_ID extra passed
 * back unchanged. The Cropper inner class holds the box maths, and listener and runnable classes
 * that receive this activity or the Cropper drive it. The Handler made on the main thread carries
 * posted work back to the UI.
 */
package com.midavik.android.common.clip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.common.widget.photo.PhotoTaker;
import com.midavik.android.m.R;

import java.io.File;

/**
 * PhotoTaker 的裁剪页：按 aspect_x/aspect_y 裁剪，存到 IMAGE_PATH，结果带回文件 Uri 和 IMAGE_ID
 */
public class CropActivity extends BaseAppUpdateActivity {

    /**
     * Created while the activity is built on the main thread, so the runnables posted to it run
     * there.
     */
    final Handler handler = new Handler();
    CropImageView imageView;
    /**
     * onSaveClicked does nothing while this is still null.
     */
    HighlightView cropView;
    private Bitmap bitmap;
    private int aspectX;
    private int aspectY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        imageView = (CropImageView) findViewById(R.id.crop_image);
        imageView.setRecycler(new CropActivityRecycler(this));
        findViewById(R.id.btn_cancel).setOnClickListener(new CropActivityCancelListener(this));
        findViewById(R.id.btn_ok).setOnClickListener(new CropActivitySaveListener(this));

        // A missing extra reads as 0, which makes makeDefault keep a square box.
        aspectX = getIntent().getIntExtra(Crop.EXTRA_ASPECT_X, 0);
        aspectY = getIntent().getIntExtra(Crop.EXTRA_ASPECT_Y, 0);
        // A null data Uri or an unreadable image gives null here, and the screen then ends.
        bitmap = CropUtil.decode(this, getIntent().getData());
        if (bitmap == null) {
            ToastUtil.showShortToast("图片读取失败");
            finish();
            return;
        }
        imageView.setImageBitmapResetBase(bitmap);
        new Thread(new CropActivityCropRunnable(this)).start();
    }

    void onSaveClicked() {
        if (cropView == null) {
            return;
        }
        Rect r = cropView.getCropRect();
        // The rect is in bitmap pixels, so it cuts directly from the decoded bitmap; it has to lie
        // inside the bitmap, otherwise createBitmap throws.
        Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        String imagePath = getIntent().getStringExtra(PhotoTaker.IMAGE_PATH);
        // Without an IMAGE_PATH extra the file goes to the cache folder under a generated name.
        String path = CropUtil.save(this, cropped, imagePath == null ? null : Uri.fromFile(new File(imagePath)));
        if (path == null) {
            ToastUtil.showShortToast("保存失败");
            return;
        }
        Intent result = new Intent();
        result.setData(Uri.fromFile(new File(path)));
        // IMAGE_ID is passed back unchanged, which lets the caller match the result to its
        // request.
        result.putExtra(PhotoTaker.IMAGE_ID, getIntent().getStringExtra(PhotoTaker.IMAGE_ID));
        setResult(RESULT_OK, result);
        finish();
    }

    class Cropper {
        final CropActivity cropActivity = CropActivity.this;

        /**
         * 默认裁剪框：居中，占短边的 4/5，按要求的宽高比
         */
        void makeDefault() {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // E.g. for a 1000x800 bitmap the short side is 800, which gives a 640-pixel box.
            float cropWidth = Math.min(width, height) * 4 / 5f;
            float cropHeight = cropWidth;
            // For a 4:3 ratio on that bitmap the height becomes 640*3/4 = 480 and the box sits at
            // x 180, y 160; 3:4 takes the else branch and gives width 480 with height 640; 1:1
            // stays 640 square.
            if (aspectX != 0 && aspectY != 0) {
                if (aspectX > aspectY) {
                    cropHeight = cropWidth * aspectY / aspectX;
                } else {
                    cropWidth = cropHeight * aspectX / aspectY;
                }
            }
            float x = (width - cropWidth) / 2;
            float y = (height - cropHeight) / 2;
            imageView.add(new HighlightView(new Rect(0, 0, width, height), new RectF(x, y, x + cropWidth, y + cropHeight)));
        }

        void crop() {
            // Posting to the main-thread handler makes the task run on the UI thread even when
            // crop is called from the background thread.
            handler.post(new CropActivityCropperTask(this));
        }
    }
}
