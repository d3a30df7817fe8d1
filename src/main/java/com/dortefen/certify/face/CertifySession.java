/*
 * Starts a session in two steps: an auth request posted with the caller's name, id card and order
 * id, then, on success, the FacePlus plugin's init action with the returned token. The caller's
 * callback gets the plugin's result, or an error built from the server message. The single shared
 * instance keeps the parsed params, the last error and an image name, which a later page reads
 * through the getters.
 */
package com.dortefen.certify.face;

import android.content.Context;
import android.os.Bundle;

import com.dortefen.certify.CertifyApp;
import com.dortefen.certify.CertifyItem;
import com.dortefen.certify.out.ICertifyPlugin;
import com.dortefen.certify.out.TraceTime;
import com.dortefen.certify.thrid.parsefull.impl.JsonResponseParser;

import java.util.UUID;

import okhttp3.HttpUrl;

/**
 * The first step of a face verification without UI: the order is requested from the server and
 * the Face++ plugin prepared with its token. The face page reads the params and errors kept here.
 */
public class CertifySession {
    private static final CertifySession instance = new CertifySession();
    private CertifyParams certifyParams;
    private int errorCode;
    private String errorMsg;
    private String imageName;

    public static CertifySession getInstance() {
        return instance;
    }

    /**
     * Bundle: "name", "IdCard", optional "orderId".
     */
    public void start(final Context context, Bundle bundle, final ICertifyPlugin.CallBack callBack) {
        // Clears the previous run's results first, so getters read during a new request never show
        // stale params or errors.
        certifyParams = null;
        errorCode = 0;
        errorMsg = null;
        // Each run gets a fresh random file name, which is sent as faceppWosFileName and kept for
        // getImageName.
        imageName = UUID.randomUUID().toString() + ".txt";
        // orderId falls back to an empty string when the bundle has none; the body is parsed as a
        // ListResult of CertifyParams, whose status ApiCallback checks against 0.
        new HttpRequest.Builder(context)
                .url(HttpUrl.parse(CertifyApp.BASE_URL + CertifyItem.ZHIMA.getPath() + "/auth"))
                .param("name", bundle.getString("name"))
                .param("identityCard", bundle.getString("IdCard"))
                .param("faceppWosFileName", imageName)
                .param("orderId", bundle.getString("orderId", ""))
                .param("faceAuthType", String.valueOf(9))
                .post()
                .parser(new JsonResponseParser(new TypeReference<ListResult<CertifyParams>>() {
                }))
                .callback(new ApiCallback(context) {
                    @Override
                    protected void onSuccess(ListResult<?> result) {
                        TraceTime.getInstance().addPage("Stage_1");
                        // Only the first data element is used; when it is missing, certifyParams
                        // stays null and init is called with a null token.
                        certifyParams = (CertifyParams) result.getData(0);
                        ICertifyPlugin.getPlugin(context, "FacePlus").startAction("init",
                                certifyParams == null ? null : certifyParams.getFaceppToken(), new ICertifyPlugin.CallBack() {
                                    @Override
                                    public void onResult(ICertifyPlugin.R r) {
                                        // The plugin's code and msg are stored whether or not init
                                        // succeeded, so the error getters reflect the last step
                                        // reached.
                                        errorCode = r.getCode();
                                        errorMsg = (String) r.get("msg");
                                        callBack.onResult(r);
                                    }
                                });
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        errorCode = code;
                        errorMsg = msg;
                        callBack.onResult(ICertifyPlugin.R.error(msg));
                    }
                })
                .build()
                .enqueue(CertifyApp.getInstance().getHttpClient());
    }

    public CertifyParams getCertifyParams() {
        return certifyParams;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getImageName() {
        return imageName;
    }
}
