/*
 * Decides whether to show a promotional popup for the current role. setActivityPopupBean supplies
 * the popup list from config, and register stores a listener and checks right away. Each entry for
 * the role whose time window covers now starts an image load, and the first load to finish calls
 * onShow once and clears the listener. A per-role ACacheUtil entry records the popup the user
 * clicked, which setShowEnd saves. needShowActive skips showing only when that cached entry has
 * the same id as the first remote entry for the role and is marked clicked.
 */
package com.midavik.android.common.instance;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.midavik.android.common.listener.OnActivePopupListener;
import com.midavik.android.common.utils.ACacheUtil;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.m.json.ConfigJson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ShowActiviePopupInstance {
    private static ShowActiviePopupInstance showActiviePopupInstance;
    /**
     * Starts empty but can be set to null through the setter, which needShowActive and
     * getActivityPopupBeanByRemote both guard against.
     */
    private List<ConfigJson.DataBean.ActivityPopupBean> activityPopupBean = new ArrayList<>();

    OnActivePopupListener onActivePopupListener;

    public static ShowActiviePopupInstance getInstance() {
        if (showActiviePopupInstance == null) {
            showActiviePopupInstance = new ShowActiviePopupInstance();
        }
        return showActiviePopupInstance;
    }

    public void setActivityPopupBean(List<ConfigJson.DataBean.ActivityPopupBean> activityPopupBean) {
        this.activityPopupBean = activityPopupBean;
    }

    /**
     * Registering triggers the check, so the list must be set before register for a popup to
     * appear.
     */
    public void register(OnActivePopupListener onActivePopupListener) {
        this.onActivePopupListener = onActivePopupListener;
        needShowActive();
    }

    /**
     * Clears only when the same instance is passed, so a late unregister from an old screen does
     * not drop a newer listener.
     */
    public void unregister(OnActivePopupListener onActivePopupListener) {
        if (this.onActivePopupListener == onActivePopupListener) {
            this.onActivePopupListener = null;
        }
    }

    public void needShowActive() {
        ConfigJson.DataBean.ActivityPopupBean activityPopupBeanByLocal = getActivityPopupBeanByLocal();
        ConfigJson.DataBean.ActivityPopupBean activityPopupBeanByRemote = getActivityPopupBeanByRemote();
        // No entry for the current role means nothing to show.
        if (activityPopupBeanByRemote == null) {
            return;
        }

        if (activityPopupBean == null) {
            return;
        }

        if (activityPopupBeanByLocal == null) {
            needShowActiveByData(activityPopupBean);
        } else {
            // Example: the cache holds id "A" with hasClicked true; remote id "A" skips the popup,
            // while remote id "B" shows it.
            if (!TextUtils.equals(activityPopupBeanByLocal.id, activityPopupBeanByRemote.id) || !activityPopupBeanByLocal.hasClicked) {
                needShowActiveByData(activityPopupBean);
            }
        }
    }

    private void needShowActiveByData(List<ConfigJson.DataBean.ActivityPopupBean> activityPopupBean) {
        String role = SelectClientInstance.getSelectClientInstance().isSelectJobClient() ? "client" : "boss";
        if (activityPopupBean.isEmpty()) {
            return;
        }
        // Every matching entry inside its window starts a load, not just the first, but the
        // listener is cleared after the first completion, so only the earliest finished load
        // reaches onShow.
        for (final ConfigJson.DataBean.ActivityPopupBean bean : activityPopupBean) {
            if (TextUtils.equals(bean.role, role)) {
                // Times are compared in seconds, and both bounds are exclusive, so an entry is not
                // shown at exactly its start or end second.
                int currentTime = (int) (System.currentTimeMillis() / 1000);
                if (bean.startTime < currentTime && bean.endTime > currentTime) {
                    ImageLoader.getInstance().loadImage(bean.purl, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            LogUtil.e("image loadingComplete");
                            if (onActivePopupListener != null) {
                                onActivePopupListener.onShow(bean.showTab, bean.purl, bean.turl);
                                // Clearing here makes later load completions do nothing until
                                // register is called again.
                                onActivePopupListener = null;
                            }
                        }
                    });
                }
            }

        }
    }

    public void setShowEnd() {
        ConfigJson.DataBean.ActivityPopupBean activityPopupBeanByRemote = getActivityPopupBeanByRemote();
        // Requires a remote entry for the current role, since it is dereferenced. hasClicked is
        // set on the in-memory list entry itself, then the entry is saved to the cache for the
        // current role.
        activityPopupBeanByRemote.hasClicked = true;
        String role = SelectClientInstance.getSelectClientInstance().isSelectJobClient() ? "client" : "boss";
        if (TextUtils.equals(role, "client")) {
            ACacheUtil.putCActivePopup(activityPopupBeanByRemote);
        } else {
            ACacheUtil.putBActivePopup(activityPopupBeanByRemote);
        }
    }

    private ConfigJson.DataBean.ActivityPopupBean getActivityPopupBeanByLocal() {
        // Job-seeker and company roles keep separate cached popups, so clicking a popup in one
        // role does not hide the other role's popup.
        String role = SelectClientInstance.getSelectClientInstance().isSelectJobClient() ? "client" : "boss";
        if (TextUtils.equals(role, "client")) {
            return ACacheUtil.getCActivePopup();
        } else {
            return ACacheUtil.getBActivePopup();
        }
    }

    private ConfigJson.DataBean.ActivityPopupBean getActivityPopupBeanByRemote() {
        String role = SelectClientInstance.getSelectClientInstance().isSelectJobClient() ? "client" : "boss";
        if (activityPopupBean == null || activityPopupBean.isEmpty()) {
            return null;
        }
        for (ConfigJson.DataBean.ActivityPopupBean bean : activityPopupBean) {
            if (TextUtils.equals(bean.role, role)) {
                return bean;
            }
        }
        return null;
    }
}
