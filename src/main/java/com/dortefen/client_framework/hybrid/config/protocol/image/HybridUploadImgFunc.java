/*
 * Lets a web page pick and upload images. parse turns the call's JSON into UploadActionData,
 * invoke opens the photo picker route under request code 1001, and onActivityResult receives the
 * picker's UploadImgResponseBean. When that response has state 1, the page is first sent it as is,
 * then UploadManager uploads its pics while the listener collects successes in mPicList and
 * failures in mFailCount. Once those two add up to the number picked, one final response goes back
 * to the page.
 */
package com.dortefen.client_framework.hybrid.config.protocol.image;

import android.app.Activity;
import android.content.Intent;

import com.dortefen.client_framework.hybrid.config.protocol.image.uploader.OnUploadListener;
import com.dortefen.client_framework.hybrid.config.protocol.image.uploader.UploadManager;
import com.dortefen.hrg.hybrid.core.AbstractWebInvokeParser;
import com.dortefen.hrg.hybrid.core.WebContext;
import com.dortefen.hrg.platform.api.router.ZRouterPacket;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.hrg.utils.json.JsonUtils;
import com.dortefen.hrg.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HybridUploadImgFunc extends AbstractWebInvokeParser<UploadActionData> {

    /**
     * Per-batch state shared between onActivityResult and the upload listener; onActivityResult
     * resets it before each upload starts.
     */
    List<UploadFileBean> mPicList = new ArrayList<>();
    List<UploadFileBean> mTotalList;
    int mFailCount = 0;

    private UploadImgResponseBean mWosResponseBean;
    private OnUploadListener mListener = new OnUploadListener() {
        @Override
        public void onUploadProgress(float progress) {

        }

        @Override
        public void onUploadSucceed(String taskId, String remoteUrl, String localPath) {
            Logger.d("fuzc", "onUploadSucceed: " + remoteUrl);
            if (remoteUrl != null) {
                UploadFileBean uploadFileBean = new UploadFileBean(remoteUrl, localPath);
                mPicList.add(uploadFileBean);
            }
                // Completion check: with 3 picks, 2 successes plus 1 failure give 2 + 1 = 3, so
                // the page gets state -1, failCount 1 and the two uploaded entries; with no
                // failures the state is 0.
                if (mPicList.size() + mFailCount == mTotalList.size()) {
                    int state = mFailCount > 0 ? -1 : 0;
                    mWosResponseBean = new UploadImgResponseBean(state);
                    mWosResponseBean.failCount = mFailCount;
                    mWosResponseBean.pics = mPicList;
                    callbackWeb(mWosResponseBean);
                }
        }

        @Override
        public void onUploadFailed(String taskId, Integer errorCode, String errorMsg) {
            // A failed upload still counts toward completion, so the final response is sent even
            // when every upload fails, with state -1.
            mFailCount++;
            if (mPicList.size() + mFailCount == mTotalList.size()) {
                mWosResponseBean = new UploadImgResponseBean(-1);
                mWosResponseBean.failCount = mFailCount;
                mWosResponseBean.pics = mPicList;
                callbackWeb(mWosResponseBean);
            }
        }
    };

    public HybridUploadImgFunc(WebContext context) {
        super(context);
    }

    @Override
    public UploadActionData parse(JSONObject jsonObject) {
        // A null payload, or JSON that JsonUtils cannot map, yields null, which toChoosePhoto then
        // ignores.
        if (jsonObject == null) {

            return null;
        }
        UploadActionData actionData = null;
        try {
            actionData = JsonUtils.fromJson(jsonObject.toString(), UploadActionData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionData;
    }

    @Override
    public boolean invoke(WebContext context, UploadActionData data) {
        toChoosePhoto(context, data);
        // Reports the call as handled even when data is null and no picker opens.
        return true;
    }

    private void toChoosePhoto(WebContext context, UploadActionData data) {
        if (data == null) {
            return;
        }
        int maxCount = data.maxCount;
        int selected = 0;
        if (data.selected != null && data.selected.length > 0) {
            selected = data.selected.length;
        }
        // Asks only for the remaining slots: maxCount 9 with 3 already selected asks for 6, while
        // maxCount 3 with 3 or more selected still asks for 1.
        int count = maxCount > selected? maxCount - selected : 1;
        ZRouterPacket routerPacket = new ZRouterPacket("/cresume/choosePhoto");
        routerPacket.putParams("max_count", count);
        routerPacket.putParams("source", data.source);
        routerPacket.putParams("crop", data.cut);
        routerPacket.putParams("isHeadPortrait", data.isHeadPortrait);
        ZRouter.navigation(getActivity(), routerPacket, 1001);
        // Registered under the same code 1001, so the picker's result comes back to this parser's
        // onActivityResult.
        registerOnActivityResultListener(1001, context, this);
    }

    @Override
    public void onActivityResult(WebContext context, int requestCode, int resultCode, Intent data) {
        if (1001 == requestCode && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                UploadImgResponseBean responseBean = (UploadImgResponseBean) data.getSerializableExtra("response");
                if (responseBean == null) {
                    return;
                }
                // Only state 1 starts an upload; other states or a missing response are dropped
                // without calling the page.
                if (responseBean.state == 1) {
                    mPicList.clear();
                    mFailCount = 0;
                    mTotalList = responseBean.pics;
                    callbackWeb(responseBean);
                    UploadManager uploadManager = new UploadManager(getActivity());
                    uploadManager.upload(responseBean.pics, mListener);
                }
            }
        }
    }

}
