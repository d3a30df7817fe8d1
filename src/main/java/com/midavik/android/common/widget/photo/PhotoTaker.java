/*
 * Starts album, camera and crop activities and routes their results back to one listener. The host
 * activity must forward onActivityResult to activityResult, which posts a PhotoEvent on the
 * default event bus. Every registered PhotoTaker receives that event on the main thread and
 * ignores it unless it came from its own context. currentId links a request to its result: it is
 * set when the request starts and read back when the result arrives. The constructor registers
 * with the bus, and destory must be called to unregister.
 */
package com.midavik.android.common.widget.photo;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.midavik.android.common.clip.CropActivity;
import com.midavik.android.common.utils.XUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拍照工具
 */
public class PhotoTaker {

    /**
     * Must be an Activity, because openAlbum and openCamera cast it before calling
     * startActivityForResult.
     */
    private Context activity;

    private String currentId;

    private String imagePath;

    private PhotoEventListener listener;

    public static final String IMAGE_PATH = "IMAGE_PATH";
    public static final String IMAGE_ID = "IMAGE_ID";
    /**
     * Request codes passed to startActivityForResult and switched on in onPhotoSuccess.
     */
    public static final int GALLERY = 8;
    public static final int TAKEPHOTO = 9;
    public static final int CROP = 10;

    public PhotoTaker(Context activity) {
        this.activity = activity;
        EventBus.getDefault().register(this);
    }

    public void openAlbum() {
        currentId = "";
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ((Activity) activity).startActivityForResult(intent, GALLERY);
    }

    public void openCamera() {
        currentId = "";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // buildPath() generates a fresh currentId, and the camera is told to write its image to
        // that file. The later TAKEPHOTO result finds the file again from currentId alone.
        File file = new File(buildPath());
        Uri uri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        ((Activity) activity).startActivityForResult(intent, TAKEPHOTO);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoSuccess(PhotoEvent event) {
        if (!event.isTarget(activity))
            return;
        switch (event.requestCode) {
            case GALLERY:
                event.imageId = currentId;
                if (listener != null) {
                    listener.selected(event);
                }
                break;
            // The captured file is copied into the media store first. If that throws, the stack
            // trace is printed and the listener is not called.
            case TAKEPHOTO:
                event.imageId = currentId;
                try {
                    insertImage(activity, event);
                    if (listener != null) {
                        listener.selected(event);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // CROP keeps the imageId read from the result intent rather than currentId.
            case CROP:
                if (listener != null) {
                    listener.cliped(event);
                }
                break;
        }
    }

    public void insertImage(Context context, PhotoEvent event) throws Exception {
        ContentResolver cr = context.getContentResolver();
        String url = MediaStore.Images.Media.insertImage(cr, buildPath(event.imageId), "", "");
        event.uri = Uri.parse(url);
        event.photoPath = url;
    }

    /**
     * Creates the directory on first use and caches its path in imagePath. The id argument is only
     * tested for emptiness: an empty id makes a new currentId. The returned file name always uses
     * currentId, so currentId 1700 gives the directory followed by 1700.jpg.
     */
    private String buildPath(String id) {
        if (TextUtils.isEmpty(imagePath)) {
            imagePath = Environment.getExternalStorageDirectory().toString() + "/"
                    + XUtil.Packet().packageName() + "/";
            File file = new File(imagePath);
            if (!file.exists())
                file.mkdirs();
        }
        if (TextUtils.isEmpty(id)) {
            currentId = buildId();
        }
        return imagePath + currentId + ".jpg";
    }

    private String buildPath() {
        return buildPath("");
    }

    /**
     * Returns the current time in milliseconds as a string. Two calls within the same millisecond
     * return the same id.
     */
    public synchronized static String buildId() {
        return System.currentTimeMillis() + "";
    }

    public void destory() {
        EventBus.getDefault().unregister(this);
    }

    public static void activityResult(int requestCode, int resultCode, Intent intent, Context context) {
        EventBus.getDefault().post(new PhotoEvent(requestCode, resultCode, intent, context));
    }

    public void setPhotoEventListener(PhotoEventListener listener) {
        this.listener = listener;
    }

    /**
     * Asks for a 1:1 crop. It sets currentId to the new id before building the output path,
     * because buildPath names the file after currentId.
     */
    public void cropPhoto(Context context, Uri uri) {
        Intent intent = new Intent(context, CropActivity.class);
        intent.setData(uri);
        intent.putExtra("aspect_x", 1);
        intent.putExtra("aspect_y", 1);
        String id = buildId();
        currentId = id;
        intent.putExtra(IMAGE_ID, id);
        intent.putExtra(IMAGE_PATH, buildPath(id));
        ((Activity) context).startActivityForResult(intent, CROP);
    }

    public interface PhotoEventListener {
        void selected(PhotoEvent event);

        void cliped(PhotoEvent event);
    }
}
