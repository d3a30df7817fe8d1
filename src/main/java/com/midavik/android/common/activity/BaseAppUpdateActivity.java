/*
 * Base for older screens. Every subclass is pushed onto ActivityStackManager, subscribed to
 * EventBus for login-state errors, and registered for app update results on each resume. Each
 * update callback except failure first calls loadDatabase on the version model. The tip and force
 * variants then show a dialog that opens the download link in a browser. isDestroy is set in
 * onDestroy, so a late update result shows no dialog.
 */
package com.midavik.android.common.activity;

import com.midavik.android.common.utils.BitmapUtil;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.instance.AppUpdateInstance;
import com.midavik.android.common.listener.OnAppUpdateListener;
import com.midavik.android.common.model.VersionModel;
import com.midavik.android.common.utils.ActivityStackManager;
import com.midavik.android.common.widget.dialog.LoginStateDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 老版页面基类：入栈，前台时接收版本更新结果并提示，登录状态失效时弹框
 */
public class BaseAppUpdateActivity extends FragmentActivity implements OnAppUpdateListener {

    /**
     * Becomes true at the start of onDestroy and is never reset; subclasses can read it through
     * isDestroy().
     */
    private boolean isDestroy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.push(this);
        // 旧的启动（CommonBiz.initThirdService）不在运行中的应用里：图片加载在此初始化
        BitmapUtil.initImageConfig(getApplicationContext());
        // The isRegistered check prevents a second registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only once in onCreate.
        AppUpdateInstance.getInstance().registerOnAppUpdateListener(this);
    }

    @Override
    protected void onDestroy() {
        isDestroy = true;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public boolean isDestroy() {
        return isDestroy;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginStateError(EventManager.LoginStateErrorEvent event) {
        LoginStateDialog.showErrorMessage(this, event.message, null);
    }

    @Override
    public void onTipUpdate(VersionModel updateModel) {
        // The model is loaded before any dialog is built.
        updateModel.loadDatabase();
        showUpdateDialog(updateModel, false);
    }

    @Override
    public void onForceUpdate(VersionModel updateModel) {
        updateModel.loadDatabase();
        showUpdateDialog(updateModel, true);
    }

    @Override
    public void onNoNeedUpdate(VersionModel updateModel) {
        updateModel.loadDatabase();
    }

    @Override
    public void onFailUpdate() {
    }

    /**
     * 更新提示：“立即更新”用浏览器打开新版地址；强制更新时不能取消
     */
    private void showUpdateDialog(final VersionModel updateModel, final boolean force) {
        // A result that arrives after the screen has closed is dropped, since a dialog cannot
        // attach to a finished activity.
        if (isDestroy || isFinishing()) {
            return;
        }
        // A blank updateTitle falls back to the default title. A forced dialog cannot be cancelled
        // with back or an outside touch.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(TextUtils.isEmpty(updateModel.updateTitle) ? "发现新版本" : updateModel.updateTitle)
                .setMessage(updateModel.updateContent)
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty link opens nothing, but a forced dialog still reappears.
                        if (!TextUtils.isEmpty(updateModel.lastAppURL)) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateModel.lastAppURL)));
                        }
                        if (force) {
                            // AlertDialog buttons dismiss the dialog on click, so a forced update
                            // shows a new one after each tap and the prompt stays on screen.
                            showUpdateDialog(updateModel, true);
                        }
                    }
                });
        // Only the optional prompt gets a button to put the update off.
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}
