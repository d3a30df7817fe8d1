/*
 * Offers three ways to share: a dialog built from the channel names in one ZShareInfo, a dialog
 * for a list of ZShareInfo, and a direct share on a single channel. Channel names are looked up in
 * a fixed map to the numeric ids that ShareDevice takes, and unknown names are dropped. init must
 * run first, since the default listeners read the stored Context to show toasts; it also installs
 * the ZShareConfig.
 */
package com.dortefen.hrg.zshare;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dortefen.hrg.zshare.callback.OnShareListener;
import com.dortefen.hrg.zshare.core.OnHandleResponse;
import com.dortefen.hrg.zshare.core.ShareDevice;
import com.dortefen.hrg.zshare.core.info.ShareOption;
import com.dortefen.hrg.zshare.core.info.ZShareInfo;
import com.dortefen.hrg.zshare.utils.ZShareLog;
import com.dortefen.hrg.zshare.view.ShareDialog;
import com.dortefen.bangbang.uicomponents.toast.IMCustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZShare {

	/**
	 * Exact, case-sensitive channel names; the values are passed unchanged to
	 * ShareDevice.getDefaultOptionsById and ShareDevice.share.
	 */
	private static final Map<String, Integer> appPlatformMap = new HashMap<>();
	static {
		appPlatformMap.put("WEIXIN", 0);
		appPlatformMap.put("FRIENDS", 1);
		appPlatformMap.put("QQ", 2);
		appPlatformMap.put("QZONE", 3);
		appPlatformMap.put("SINA", 8);
	}

    /**
     * Set by init even when the config is null; it stays null until then, and the default
     * listeners' toasts read resources through it.
     */
    public static Context app;

    public static void init(Context context, ZShareConfig shareConfiguration) {
        ZShare.app = context;
        if (shareConfiguration == null) {
            ZShareLog.e("ZShare init failed , shareConfiguration is null");
            return;
        }
        ZShareConfig.INSTANCE = shareConfiguration;
    }

    public static Context getApp() {
        return app;
    }

    /**
     * The context is cast to Activity, so callers must pass an Activity. extShareTo is split on
     * commas and each entry is matched exactly, with no trimming: "QQ,SINA,X" gives options for
     * ids 2 and 8 in that order, and a repeated name adds its option twice. If nothing matches,
     * the dialog still opens with an empty option list. A null listener is replaced by
     * defaultShareListener.
     */
    public static void share(Context context, ZShareInfo shareInfo, OnShareListener shareListener) {
        if (context == null || shareInfo == null) return;
        Activity activity = (Activity) context;

        List<ShareOption> options = new ArrayList<>();

        String extShareTo = shareInfo.getExtShareTo();
        if (!TextUtils.isEmpty(extShareTo)) {
            String[] split = extShareTo.split(",");
            for (String shareChannel : split) {
                if (appPlatformMap.containsKey(shareChannel)) {
                    options.add(ShareDevice.getDefaultOptionsById(appPlatformMap.get(shareChannel)));
                }
            }
        }

        new ShareDialog.Creator(activity).setOptions(options).setZShareInfo(shareInfo).setOnShareListener(shareListener == null ? defaultShareListener : shareListener).create().show();
    }

    /**
     * Here each info's extShareTo is taken as a single name and not split, so "QQ,SINA" matches
     * nothing; options follow the list order, and the whole list is handed to the dialog.
     */
    public static void share(Context context, List<ZShareInfo> zShareInfoList, OnShareListener shareListener) {
        if (context == null || zShareInfoList == null || zShareInfoList.size() == 0) return;
        Activity activity = (Activity) context;

        List<ShareOption> options = new ArrayList<>();

        for (int i = 0; i < zShareInfoList.size(); i++) {
            if (appPlatformMap.containsKey(zShareInfoList.get(i).getExtShareTo())) {
                options.add(ShareDevice.getDefaultOptionsById(appPlatformMap.get(zShareInfoList.get(i).getExtShareTo())));
            }
        }

        new ShareDialog.Creator(activity).setOptions(options).setZShareInfoList(zShareInfoList).setOnShareListener(shareListener == null ? defaultShareListener : shareListener).create().show();
    }

    /**
     * Shares straight to the one channel named by extShareTo, with no dialog. The listener is set
     * on the device and gets onGetShareInfo before share is called. An empty or unknown name
     * leaves platform at -1, which no case matches, so nothing happens and the listener is never
     * called.
     */
    public static void shareSimple(Context context, ZShareInfo shareInfo,
                                   final OnHandleResponse shareListener) {
        if (context == null || shareInfo == null) return;
        String extShareTo = shareInfo.getExtShareTo();
        int platform = -1;
        if (!TextUtils.isEmpty(extShareTo) && appPlatformMap.containsKey(extShareTo)) {
            platform = appPlatformMap.get(extShareTo);
        }

        ShareDevice shareDevice = new ShareDevice();
        OnHandleResponse handleResponse = shareListener == null ? defaultHandleResponse : shareListener;

        switch (platform) {
            case 0:
                shareDevice.setOnHandleResponse(handleResponse);
                handleResponse.onGetShareInfo(shareInfo);
                shareDevice.share(context, 0, ZShareInfo.getShareInfo(shareInfo));
                break;
            case 1:
                shareDevice.setOnHandleResponse(handleResponse);
                handleResponse.onGetShareInfo(shareInfo);
                shareDevice.share(context, 1, ZShareInfo.getShareInfo(shareInfo));
                break;
            case 2:
                shareDevice.setOnHandleResponse(handleResponse);
                handleResponse.onGetShareInfo(shareInfo);
                shareDevice.share(context, 2, ZShareInfo.getShareInfo(shareInfo));
                break;
            case 3:
                shareDevice.setOnHandleResponse(handleResponse);
                handleResponse.onGetShareInfo(shareInfo);
                shareDevice.share(context, 3, ZShareInfo.getShareInfo(shareInfo));
                break;
            case 8:
                shareDevice.setOnHandleResponse(handleResponse);
                handleResponse.onGetShareInfo(shareInfo);
                shareDevice.share(context, 8, ZShareInfo.getShareInfo(shareInfo));
                break;
        }
    }

    /**
     * Used when share gets a null listener; it logs each event and shows a toast on completion,
     * cancel and failure, all through getApp.
     */
    private static final OnShareListener defaultShareListener = new OnShareListener() {
        @Override
        public void onGetShareInfo(ZShareInfo shareInfo) {
            ZShareLog.d("defaultShareListener onGetShareInfo: shareInfo = " + shareInfo);
        }

        @Override
        public void onSharing(int channelId) {
            ZShareLog.d("defaultShareListener onSharing: platform = " + channelId);
        }

        @Override
        public void onCompleted(int channelId) {
            ZShareLog.d("defaultShareListener onCompleted: platform = " + channelId);
            IMCustomToast.showSuccess(getApp(), getApp().getResources().getText(R.string.share_success));
        }

        @Override
        public void onCanceled(int channelId) {
            ZShareLog.d("defaultShareListener onCanceled: platform = " + channelId);
            IMCustomToast.show(getApp(), getApp().getResources().getText(R.string.share_cansol));
        }

        @Override
        public void onFailed(int channelId, String errorMsg) {
            ZShareLog.d("defaultShareListener onFailed: platform = " + channelId + " reason = " + errorMsg);
            IMCustomToast.showFail(getApp(), getApp().getResources().getText(R.string.share_failed));
        }
    };

    /**
     * Used when shareSimple gets a null listener; it matches defaultShareListener except that a
     * failure is only logged, with no toast.
     */
    private static final OnHandleResponse defaultHandleResponse = new OnHandleResponse() {
        @Override
        public void onGetShareInfo(ZShareInfo shareInfo) {
            ZShareLog.d("defaultOnHandleResponse onGetShareInfo: shareInfo = " + shareInfo);
        }

        @Override
        public void onSharing(int channelId) {
            ZShareLog.d("defaultOnHandleResponse onSharing: platform = " + channelId);
        }

        @Override
        public void onCompleted(int channelId) {
            ZShareLog.d("defaultOnHandleResponse onCompleted: platform = " + channelId);
            IMCustomToast.showSuccess(getApp(), getApp().getResources().getText(R.string.share_success));
        }

        @Override
        public void onCanceled(int channelId) {
            ZShareLog.d("defaultOnHandleResponse onCanceled: platform = " + channelId);
            IMCustomToast.show(getApp(), getApp().getResources().getText(R.string.share_cansol));
        }

        @Override
        public void onFailed(int channelId, String errorMsg) {
            ZShareLog.d("defaultOnHandleResponse onFailed: platform = " + channelId + " reason = " + errorMsg);
        }
    };
}
