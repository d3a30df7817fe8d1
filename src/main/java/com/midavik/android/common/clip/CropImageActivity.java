/*
 * Crop screen opened by Crop.start. It decodes the image from the intent data and sets up a
 * centred default box after a background start. On OK it saves the cropped region as JPEG to the
 * EXTRA_OUTPUT Uri, or to the cache folder when that Uri is absent. A successful save is announced
 * three ways: a local photo-change broadcast carrying clip_image_path, an EventBus
 * PhotoSuccessEvent, and a RESULT_OK intent with the save Uri, every incoming extra and the path.
 * The isSaving flag, also exposed through CropImageViewInterface, turns away save clicks while it
 * is set.
 */
package com.midavik.android.common.clip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;

import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;

import org.greenrobot.eventbus.EventBus;


/**
 * 头像裁剪（Crop 启动）：保存到 EXTRA_OUTPUT 后广播 com.midavik.photo.change（clip_image_path），
 * 并发 PhotoSuccessEvent 给网页
 */
public class CropImageActivity extends BaseAppUpdateActivity implements CropImageViewInterface {

    final Handler handler = new Handler();
    CropImageView imageView;
    HighlightView cropView;
    private Bitmap bitmap;
    private int aspectX;
    private int aspectY;
    /**
     * Null when the extra is absent; CropUtil.save then writes to the cache folder, and the result
     * data is null.
     */
    private Uri saveUri;
    /**
     * Set when a save starts and cleared only if it fails, so after a successful save it stays
     * true until the screen closes.
     */
    private boolean isSaving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        imageView = (CropImageView) findViewById(R.id.crop_image);
        imageView.setRecycler(new CropImageActivityRecycler(this));
        findViewById(R.id.btn_cancel).setOnClickListener(new CropImageActivityCancelListener(this));
        findViewById(R.id.btn_ok).setOnClickListener(new CropImageActivitySaveListener(this));

        Intent intent = getIntent();
        aspectX = intent.getIntExtra(Crop.EXTRA_ASPECT_X, 0);
        aspectY = intent.getIntExtra(Crop.EXTRA_ASPECT_Y, 0);
        saveUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        bitmap = CropUtil.decode(this, intent.getData());
        if (bitmap == null) {
            ToastUtil.showShortToast("图片读取失败");
            finish();
            return;
        }
        imageView.setImageBitmapResetBase(bitmap);
        new Thread(new CropImageActivityCropRunnable(this)).start();
    }

    @Override
    public boolean isSaving() {
        return isSaving;
    }

    void onSaveClicked() {
        // Ignored before the default box exists and while isSaving is set.
        if (cropView == null || isSaving) {
            return;
        }
        // Set before saving, so any click that arrives before the screen closes returns early.
        isSaving = true;
        Rect r = cropView.getCropRect();
        Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        String path = CropUtil.save(this, cropped, saveUri);
        if (path == null) {
            // Cleared on failure so the user can try again.
            isSaving = false;
            ToastUtil.showShortToast("保存失败");
            return;
        }
        Intent change = new Intent("com.midavik.photo.change");
        change.putExtra("clip_image_path", path);
        // LocalBroadcastManager delivers only to receivers inside this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(change);
        EventBus.getDefault().post(new EventManager.PhotoSuccessEvent(path));

        Intent result = new Intent();
        result.setData(saveUri);
        // Copies every incoming extra, including those handed to Crop.start and the ratio keys;
        // the next line then overwrites any clip_image_path that came in.
        result.putExtras(getIntent());
        result.putExtra("clip_image_path", path);
        setResult(RESULT_OK, result);
        // The cropped bitmap goes to a runnable posted to the handler, so it is handled on a later
        // main-thread turn, after this method returns.
        handler.post(new CropImageActivityClearRunnable(this, cropped));
        finish();
    }

    class Cropper {
        final CropImageActivity cropImageActivity = CropImageActivity.this;

        /**
         * 默认裁剪框：居中，占短边的 4/5，按要求的宽高比
         */
        void makeDefault() {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Rect imageRect = new Rect(0, 0, width, height);
            // E.g. for a 600x900 bitmap with 1:1, the box is 480 square at x 60, y 210.
            float cropWidth = Math.min(width, height) * 4 / 5f;
            float cropHeight = cropWidth;
            if (aspectX != 0 && aspectY != 0) {
                if (aspectX > aspectY) {
                    cropHeight = cropWidth * aspectY / aspectX;
                } else {
                    cropWidth = cropHeight * aspectX / aspectY;
                }
            }
            float x = (width - cropWidth) / 2;
            float y = (height - cropHeight) / 2;
            imageView.add(new HighlightView(imageRect, new RectF(x, y, x + cropWidth, y + cropHeight)));
        }

        void crop() {
            // Posting here moves the Cropper task onto the main thread.
            handler.post(new CropImageActivityCropperTask(this));
        }
    }
}
