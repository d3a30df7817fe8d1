/*
 * Lets a web page's file chooser get an image by showing an album-or-camera dialog. A picked photo
 * goes to cropping, and the cropped result is passed to the stored ValueCallback. The two
 * openFileChooser methods must store the callback and its type before the dialog opens, because
 * the PhotoTaker listener reads both fields when a crop finishes. If the dialog closes with no
 * option picked, the callback receives null.
 */
package com.midavik.android.common.webview.chromhandler;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.widget.photo.PhotoEvent;
import com.midavik.android.common.widget.photo.PhotoTaker;
import com.midavik.android.m.listener.OnItemClickListener;

import java.util.Arrays;
import java.util.List;

public class PhotoHandler implements PhotoInterface {

    private Context activity;
    /**
     * Values for type. _14 makes the crop result go out as a single Uri, and _15 makes it go out
     * as a one-element Uri array.
     */
    public static final int _14 = 1;
    public static final int _15 = 2;
    PhotoTaker photoTaker;
    /**
     * Raw type so that both ValueCallback<Uri> and ValueCallback<Uri[]> fit. The type field
     * decides which value shape it is given.
     */
    ValueCallback valueCallback;
    int type;

    public PhotoHandler(Context activity) {

        this.activity = activity;

        photoTaker = new PhotoTaker(activity);
        photoTaker.setPhotoEventListener(new PhotoTaker.PhotoEventListener() {

            @Override
            public void selected(PhotoEvent photoEvent) {
                // The selected photo is not returned directly. It is handed to cropping, and only
                // the later cliped event answers the callback.
                photoTaker.cropPhoto(activity, photoEvent.uri);
            }

            @Override
            public void cliped(PhotoEvent photoEvent) {

                if (valueCallback != null) {
                    try {

                        // If insertImage throws, the switch is skipped and the catch answers the
                        // callback with null. It then clears the callback so it cannot be answered
                        // again.
                        photoTaker.insertImage(activity, photoEvent);

                        // Any value of type other than _14 or _15 matches no case, so the callback
                        // is left unanswered.
                        switch (type) {
                            case _14:

                                valueCallback.onReceiveValue(photoEvent.uri);
                                break;
                            case _15:

                                valueCallback.onReceiveValue(new Uri[]{photoEvent.uri});
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        valueCallback.onReceiveValue(null);
                        valueCallback = null;
                    }
                }

            }

        });
    }

    @Override
    public void openFileChooserFor14Below(ValueCallback<Uri> valueCallback) {

        this.valueCallback = valueCallback;

        type = _14;

        showPhotoSelection();

    }

    @Override
    public void openFileChooserFor15Above(ValueCallback<Uri[]> valueCallback) {

        this.valueCallback = valueCallback;
        type = _15;
        showPhotoSelection();

    }

    private void showPhotoSelection() {

        // List order fixes the indexes used by the switch below: 0 opens the album and 1 opens the
        // camera.
        List<String> options = Arrays.asList("相 册", "拍 照");
        // A one-element array, because the anonymous listeners can only capture effectively final
        // locals. They still need to share a flag they can change.
        final boolean[] chosen = {false};

        Dialog dialog = DialogUtil.showSelectDialogWithCancle(activity, options, new OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                chosen[0] = true;
                switch (index) {
                    case 0:
                        photoTaker.openAlbum();
                        break;
                    case 1:
                        photoTaker.openCamera();
                        break;
                }
            }
        });
        // 未选相册或拍照就关掉时回空结果，网页才能再次选择文件（关掉的通知晚于选项的回调）
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // A dismiss that follows an option click sees chosen[0] as true and leaves the
                // callback for the crop result.
                if (!chosen[0] && valueCallback != null) {
                    valueCallback.onReceiveValue(null);
                    valueCallback = null;
                }
            }
        });

    }

    public void destory() {

        photoTaker.destory();
    }

}
