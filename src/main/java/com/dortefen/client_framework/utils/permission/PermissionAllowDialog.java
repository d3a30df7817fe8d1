/*
 * Bottom-sheet dialog that shows a permission rationale message with a deny and a confirm button,
 * plus static helpers that decide whether to show it and what happens after a choice. Each
 * rationale constant also acts as a lookup key: the message is matched by exact equality to a
 * permission category, which selects a stored per-category flag and a settings hint shown as a
 * toast. The positive button calls the legacy click listener with a null view, so listeners tell
 * confirm from deny by checking for null. Filter and OnSubscribe wrap the dialog in an RxJava
 * Observable that completes when the user presses either button.
 */
package com.dortefen.client_framework.utils.permission;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_framework.R;
import com.dortefen.client_framework.RxBottomSheetDialog;
import com.dortefen.client_framework.utils.YCPermissions;
import com.dortefen.hrg.platform.store.ZStore;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class PermissionAllowDialog extends RxBottomSheetDialog {
    private static final String TAG = "PermissionAllowDialog";
    public static final String RECORD_AUDIO_PERMISSION_TIPS = "在设置中开启聚贤宝录音权限才能使用此功能哦~";
    public static final String CAMERA_PERMISSION_TIPS = "在设置中开启聚贤宝相机权限才能使用此功能哦~";
    public static final String LOCATION_PERMISSION_TIPS = "在设置中开启聚贤宝定位权限才能使用此功能哦~";
    public static final String STORAGE_PERMISSION_TIPS = "在设置中开启聚贤宝存储权限才能使用此功能哦~";
    public static final String NOTIFICATION_PERMISSION_TIPS = "请前往“设置-通知”，开启新消息通知权限，重要通知消息千万不要错过！";

    public static final String RECORD_AUDIO_PERMISSION = "聚贤宝需要获取您的录音权限才能正常使用此功能哦~";
    public static final String CAMERA_PERMISSION = "聚贤宝需要相机权限，用于拍摄图片或视频";
    public static final String STORAGE_PERMISSION = "开启存储权限，不仅可以上传公司美照，还能节省流量哦~";
    public static final String STORAGE_PERMISSION_1 = "开启存储权限，才能正常使用相关功能哦~";
    public static final String LOCATION_PERMISSION = "开启定位权限，享受最精准的附近求职者推荐及定位服务~";
    public static final String PHONE_PERMISSION = "开启电话权限，为账号安全登录保驾护航~";
    public static final String ALERT_WINDOWS_PERMISSION = "开启悬浮窗权限，方便及时获取任务奖励信息~";


    /**
     * Legacy listener, called with a null view when the positive button is pressed; only the
     * deprecated constructor sets it, so it is null otherwise.
     */
    @Deprecated
    private View.OnClickListener clickListener;
    /**
     * Text shown in the message view; the static helpers also compare it with the rationale
     * constants, so it must equal one of them exactly to be classified.
     */
    private String msg = null;

    /**
     * Optional button callbacks; when null, the buttons only dismiss (and call the legacy listener
     * on confirm).
     */
    private IDialogInterface dialogInterface;

    private TextView textView;

    /**
     * Stores the listener and message only; views are looked up in onCreate, which runs when the
     * dialog is first shown.
     */
    @Deprecated
    public PermissionAllowDialog(Context context, View.OnClickListener listener, String tips) {
        super(context, R.style.BottomSheetDialog);
        clickListener = listener;
        msg = tips;
    }

    public PermissionAllowDialog(Context context, String tips) {
        super(context, R.style.BottomSheetDialog);
        msg = tips;
    }

    public void setDialogListener(IDialogInterface dialogListener) {
        this.dialogInterface = dialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_allow_layout);
        Window window = getWindow();
        // Width is stretched to the full screen and height wraps the content; the window tweaks
        // are skipped if no window exists.
        if (null != window) {
            // BOTTOM pins the sheet to the screen bottom.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        forbidDrag();
        textView = findViewById(R.id.im_alert_message_launch);

        View negative = findViewById(R.id.permission_explain_alert_negative);
        // Deny notifies the interface with the negative button and then dismisses; the legacy
        // listener is not called on this path.
        negative.setOnClickListener(v -> {
            if (dialogInterface != null) {
                dialogInterface.onDeny(negative);
            }
            dismiss();
        });
        View positive = findViewById(R.id.permission_explain_alert_positive);
        // Confirm calls the legacy listener first with a null view, which the static helpers read
        // as the go-to-settings choice, then the interface, then dismisses.
        positive.setOnClickListener((v) -> {
            if (clickListener != null) {
                clickListener.onClick(null);
            }
            if (dialogInterface != null) {
                dialogInterface.onConfirm(v);
            }
            dismiss();
        });
        textView.setText(msg);
    }

    /**
     * 根据msg分类是哪种权限
     *
     * @param msg 提示语
     * @return 权限
     */
    private static String permissionTipsClassify(String msg) {
        // Matching is by exact string equality, and both storage rationales map to storage; for
        // example CAMERA_PERMISSION gives camera, which later becomes the suffix of the
        // saved-state key.
        if (!TextUtils.isEmpty(msg)) {
            if (LOCATION_PERMISSION.equals(msg)) {
                return "location";
            }
            if (STORAGE_PERMISSION.equals(msg) || STORAGE_PERMISSION_1.equals(msg)) {
                return "storage";
            }
            if (CAMERA_PERMISSION.equals(msg)) {
                return "camera";
            }
            if (RECORD_AUDIO_PERMISSION.equals(msg)) {
                return "record_audio";
            }
            if (PHONE_PERMISSION.equals(msg)) {
                return "phone";
            }
            if (ALERT_WINDOWS_PERMISSION.equals(msg)) {
                return "alert_windows";
            }
        }
        // Empty and unknown messages both give the empty string, which checkPermissionStateSave
        // treats as unclassifiable.
        return "";
    }

    /**
     * 跳转到系统设置页提示语
     *
     * @param msg 弹框提示
     * @return 系统设置页提示语
     */
    private static String permissionToastMsg(String msg) {
        // Only location, storage, camera and audio have a settings hint; the phone and
        // floating-window rationales fall through to the empty string, so no toast follows for
        // them.
        if (!TextUtils.isEmpty(msg)) {
            if (LOCATION_PERMISSION.equals(msg)) {
                return LOCATION_PERMISSION_TIPS;
            }
            if (STORAGE_PERMISSION.equals(msg) || STORAGE_PERMISSION_1.equals(msg)) {
                return STORAGE_PERMISSION_TIPS;
            }
            if (CAMERA_PERMISSION.equals(msg)) {
                return CAMERA_PERMISSION_TIPS;
            }
            if (RECORD_AUDIO_PERMISSION.equals(msg)) {
                return RECORD_AUDIO_PERMISSION_TIPS;
            }
        }
        return "";
    }

    /**
     * Shows the dialog without any saved-state check; touches outside it do not dismiss it.
     */
    public static void show(Context context, View.OnClickListener listener, String tips) {
        PermissionAllowDialog allowDialog = new PermissionAllowDialog(context, listener, tips);
        allowDialog.setCanceledOnTouchOutside(false);
        allowDialog.show();
    }

    /**
     * Skips the dialog when the message is unclassified or its category has a saved flag;
     * otherwise a confirm, seen as the null view from the positive button, calls
     * YCPermissions.gotoPermissionSettings.
     */
    public static void show(Context context, String msg) {
        if (checkPermissionStateSave(msg)) {
            Logger.e(TAG, "show2Error|msg=" + msg);
            return;
        }
        show(context, view -> {
            if (view == null) {
                YCPermissions.gotoPermissionSettings(context);
            }
        }, msg);
    }

    /**
     * 检查是否记住选择
     *
     * @param msg 提示语
     * @return true：不弹出 false：需要弹出
     */
    private static boolean checkPermissionStateSave(String msg) {
        // 分类
        String classify = PermissionAllowDialog.permissionTipsClassify(msg);
        // An unclassified message returns true, so the dialog is suppressed rather than shown with
        // an unknown category.
        if (TextUtils.isEmpty(classify)) {
            Logger.e(TAG, "classify=null|msg=" + msg);
            return true;
        }

        // 是否有保存的状态
        String saveKey = "_permissionSave_" + classify;
        if (ZStore.getDef().getBoolean(saveKey, false)) {
            return true;
        }

        return false;
    }

    /**
     * Button callbacks that run alongside the legacy listener; each runs before the dialog is
     * dismissed.
     */
    public interface IDialogInterface {
        void onConfirm(View v);

        void onDeny(View v);
    }

    /**
     * RxJava function from a rationale message to an Observable, usable with flatMap so that a
     * chain pauses on the dialog until a button is pressed.
     */
    public static class Filter implements Func1<String, Observable<Object>> {
        private Context context;
        private String fromReport;

        public Filter(Context context) {
            this.context = context;
        }

        public Filter(Context context, String fromReport) {
            this.context = context;
            this.fromReport = fromReport;
        }

        @Override
        public Observable<Object> call(String msg) {
            // An empty message shows nothing and emits a single null item, so the chain continues
            // at once.
            if (TextUtils.isEmpty(msg)) {
                return Observable.just(null);
            }
            // Otherwise the dialog is only created on subscription, and each subscription shows
            // its own dialog.
            return Observable.create(new OnSubscribe(context, msg, fromReport));
        }
    }

    public static class OnSubscribe implements Observable.OnSubscribe<Object> {
        private String msg;
        private Context context;
        private String fromReport;

        public OnSubscribe(Context context, String msg, String fromReport) {
            this.msg = msg;
            this.context = context;
            this.fromReport = fromReport;
        }

        @Override
        public void call(Subscriber<? super Object> subscriber) {
            permissionTipsClassify(msg);

            // Shared handler: a null view means confirm and opens the settings page; a real view
            // means deny and shows the settings hint as a toast when there is one. In both cases
            // the subscriber completes without any onNext item, unless it has already
            // unsubscribed.
            View.OnClickListener listener =
                    view -> {
                        if (view == null) {
                            // 跳转到权限设置页
                            YCPermissions.gotoPermissionSettings(context);
                        } else {
                            if (!TextUtils.isEmpty(permissionToastMsg(msg))) {
                                Toast.makeText(context, permissionToastMsg(msg), Toast.LENGTH_SHORT).show();
                            }
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onCompleted();
                        }
                    };
            // The deprecated constructor is used so that confirm reaches the listener with a null
            // view, while onDeny forwards the negative button so the same listener also handles
            // deny.
            PermissionAllowDialog allowDialog = new PermissionAllowDialog(context, listener, msg);
            allowDialog.setDialogListener(new IDialogInterface() {
                @Override
                public void onConfirm(View v) {
                }

                @Override
                public void onDeny(View v) {
                    listener.onClick(v);
                }
            });
            allowDialog.setCanceledOnTouchOutside(false);
            allowDialog.show();
        }
    }
}
