/*
 * Static helpers that build and start Intents from a Context or Activity passed in by the caller.
 * They cover a phone call, the job and company detail screens, image picking, camera capture and a
 * routed CV-creation screen. The picker and the camera use startActivityForResult with the request
 * codes declared here, so the calling Activity's onActivityResult must compare against these same
 * constants.
 */
package com.midavik.android.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;

import com.midavik.android.common.dispatcher.DisPatcher;
import com.midavik.android.m.detail.CompanyDetailActivity;
import com.midavik.android.m.detail.JobDetailActivity;

import java.io.File;

/**
 * 工具类
 */
public class IntentUtil {
    public static final String PHOTO_ACTION = "com.midavik.photo.change";
    public static final String KEY_CODE = "request_code";
    public static final String KEY_PATH = "clip_image_path";
    /**
     * Each request code is distinct so one onActivityResult can tell results apart: startAlbum
     * sends 1 and startCamera sends 2.
     */
    public static final int PHOTO_REQUEST_GALLERY = 1;// 从相册中选择
    public static final int PHOTO_REQUEST_TAKEPHOTO = 2;// 从相机拍照
    public static final int PHOTO_REQUEST_CLIP = 3;// 裁剪图片

    /**
     * 打电话
     *
     * @param phoneNum 电话号
     */
    public static void dial(Context context, String phoneNum) {
        // ACTION_CALL places the call directly instead of only opening the dialer. It needs the
        // CALL_PHONE permission; without it the dialer (ACTION_DIAL) opens instead.
        boolean canCall = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel://" + phoneNum));
        context.startActivity(intent);
    }

    /**
     * 进入职位详情页面
     *
     * @param jobNum       职位ID
     * @param recommendExt 推荐字段
     */
    public static void toJobDetailActivity(Context context, String jobNum,String recommendExt)
    {
        Intent intent = new Intent(context, JobDetailActivity.class);
        // Any screen that reads these extras must use the same two key strings, "id" and
        // "recommendExt".
        intent.putExtra("id", jobNum);
        intent.putExtra("recommendExt",recommendExt);
        context.startActivity(intent);
    }

    /**
     * 进入公司详情页面
     * @param companyId 公司id
     */
    public static void toCompanyDetailActivity(Context context,String companyId)
    {
        Intent intent = new Intent(context, CompanyDetailActivity.class);
        // The id is logged at error level first, then passed under the same "id" key the job
        // screen uses.
        LogUtil.e("公司的id:" + companyId);
        intent.putExtra("id",companyId);
        context.startActivity(intent);
    }

    /**
     * 启动相册
     */
    public static void startAlbum(Activity activity) {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"); // 设置文件类型
        activity.startActivityForResult(intentFromGallery, PHOTO_REQUEST_GALLERY);
    }

    /**
     * 启动照相
     *
     * @param activity
     * @param fileName
     */
    public static void startCamera(Activity activity, String fileName) {
        // Without mounted external storage the camera is never launched and only a toast shows, so
        // no result comes back.
        if (!FileUtil.isSDMounted()) {
            ToastUtil.showShortToast(activity, "未挂载SD卡....");
        } else {
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full image to fileName at the external storage root, so the
            // caller must rebuild that same path to read the photo.
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName)));
            activity.startActivityForResult(intentFromCapture, PHOTO_REQUEST_TAKEPHOTO);
        }
    }

    /**
     * 开始创作简历
     * @param activity
     */
    public static void startCreateCV(Activity activity) {
        DisPatcher.open(activity, "midavik://customer/cvcreate");
    }
}
