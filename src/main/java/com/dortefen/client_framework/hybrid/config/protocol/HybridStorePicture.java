/*
 * Saves a base64 image sent by a web page into the device's DCIM storage. savePhoto first requests
 * the storage permission group. When it is granted, the image is decoded on the disk-I/O executor
 * and written with StorePictureUtils, and a CallbackParams with isSuccess is posted to the web
 * side on the main thread. When it is denied, a permission dialog is shown instead and no callback
 * is sent.
 */
package com.dortefen.client_framework.hybrid.config.protocol;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.annotations.SerializedName;
import com.dortefen.bangbang.uicomponents.toast.IMCustomToast;
import com.dortefen.client_core.executor.AppExecutors;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_core.utils.xmpermission.OnPermission;
import com.dortefen.client_core.utils.xmpermission.Permission;
import com.dortefen.client_core.utils.xmpermission.PermissionState;
import com.dortefen.client_framework.utils.StorePictureUtils;
import com.dortefen.client_framework.utils.YCPermissions;
import com.dortefen.client_framework.utils.permission.PermissionAllowDialog;
import com.dortefen.client_framework.utils.permission.PermissionTextUtils;
import com.dortefen.hrg.hybrid.core.AbstractWebInvokeParser;
import com.dortefen.hrg.hybrid.core.WebContext;
import com.dortefen.hrg.utils.json.JsonUtils;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.util.List;

import org.json.JSONObject;

public class HybridStorePicture extends AbstractWebInvokeParser<HybridStorePicture.Params> {

    public HybridStorePicture(WebContext webContext) {
        super(webContext);
    }

    @Override
    public Params parse(JSONObject data) {
        // 参数类包含在Protocol内(P掉不要的参数)
        return JsonUtils.fromJson(data.toString(), Params.class);
    }

    public class Params {
        @SerializedName("pic")
        String pic;
    }

    public class CallbackParams {
        /**
         * True only when saveImageToDCIM returned a non-empty path.
         */
        boolean isSuccess;
    }

    @Override
    public boolean invoke(WebContext context, Params data) {
        // The save result arrives later through callbackWeb, so invoke reports true at once.
        savePhoto(context, data);
        return true;
    }

    public void savePhoto(WebContext webContext, Params params) {
        // The cast requires the hosting activity to be a FragmentActivity, and the permission
        // request is made before params are checked.
        YCPermissions.with((FragmentActivity) webContext.getActivity())
                .permission(Permission.Group.STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission() {
                        // A missing or empty pic ends here after permission is granted, with no
                        // callback to the page.
                        if (params == null || TextUtils.isEmpty(params.pic)) {
                            return;
                        }
                        AppExecutors.getInstance().diskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                //解析base64
                                int markerIndex = params.pic.indexOf("base64,");
                                // "base64," has 7 characters, so for "data:image/jpeg;base64,QUJD"
                                // the substring after the marker is "QUJD"; input without the
                                // marker is decoded whole.
                                String pic = markerIndex >= 0 ? params.pic.substring(markerIndex + 7) : params.pic;
                                Bitmap bitmap = getBitmap(pic);

                                // getBitmap returns null both for bad base64 and for bytes that
                                // are not an image, and both cases lead to the failure callback.
                                if (bitmap != null) {
                                    //将bitmap保存到指定路径/DCIM
                                    String savePath = StorePictureUtils.saveImageToDCIM(ServiceProvider.getApplication(), bitmap, StorePictureUtils.generateFile());
                                    CallbackParams callbackParams = new CallbackParams();
                                    if (!TextUtils.isEmpty(savePath)) {
                                        callbackParams.isSuccess = true;
                                    } else {
                                        callbackParams.isSuccess = false;
                                    }
                                    Log.d("HybridStorePicture", "storePicture: " + savePath);
                                    // Posting to the main thread keeps callbackWeb off the
                                    // disk-I/O thread.
                                    AppExecutors.getInstance().mainThread().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            callbackWeb(callbackParams);
                                        }
                                    });
                                } else {
                                    CallbackParams failParams = new CallbackParams();
                                    failParams.isSuccess = false;
                                    AppExecutors.getInstance().mainThread().execute(() -> callbackWeb(failParams));
                                }
                            }
                        });
                    }

                    @Override
                    public void noPermission(List<PermissionState> states) {
                        String str = PermissionTextUtils.getPermissionStr(states);
                        // The dialog listener branches on the view it receives: a null v opens the
                        // app's permission settings, and otherwise a toast shows the permission
                        // text built by getPermissionStr.
                        PermissionAllowDialog.show(webContext.getActivity(), v -> {
                            if (v == null) {
                                YCPermissions.gotoPermissionSettings(webContext.getActivity());
                            } else {
                                IMCustomToast.showAlert(webContext.getActivity(), str);
                            }
                        }, str);
                    }
                });
    }

    /**
     * Returns null instead of throwing when base64 decoding fails; decodeByteArray also gives null
     * for image bytes it cannot decode.
     */
    public Bitmap getBitmap(String pic) {
        Bitmap bitmap = null;
        try {
            byte[] bytes = Base64.decode(pic, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            Logger.d("HybridStorePicture", "get bitmap error" + e.getMessage());
        }
        return bitmap;
    }
}
