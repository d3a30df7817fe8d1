/*
 * Requests a face-verification session from the auth center and hands the returned token to the
 * FacePlus plugin, reporting the outcome through the caller's callback. A single shared instance
 * keeps the last session's model, the generated file name and the last result code and message, so
 * the getters return whatever the most recent init wrote. The request is a JSON POST shown with a
 * dialog. On success the plugin's own result is forwarded; on failure an error result is built
 * from the server message.
 */
package com.dortefen.certify.logic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dortefen.certify.CertifyApp;
import com.dortefen.certify.CertifyItem;
import com.dortefen.certify.R;
import com.dortefen.certify.model.CertifyBean;
import com.dortefen.certify.model.FaceModel;
import com.dortefen.certify.network.ApiResultHandler;
import com.dortefen.certify.out.ICertifyPlugin;
import com.dortefen.certify.out.TraceTime;
import com.dortefen.certify.thrid.jsondec.TypeToken;
import com.dortefen.certify.thrid.parsefull.ParseFull;
import com.dortefen.certify.thrid.parsefull.impl.DialogNetDisplay;
import com.dortefen.certify.thrid.parsefull.impl.JsonNetParse;
import com.dortefen.certify.widget.CertifyDialog;

import java.util.UUID;

import okhttp3.HttpUrl;

public class FacePlusApi {

    /**
     * Created eagerly, so every caller of getInstance shares this one object and its mutable
     * fields.
     */
    private static FacePlusApi instance = new FacePlusApi();

    private FaceModel faceModel;

    private int code = 0;

    private String msg = "";

    private String fileName;

    public static FacePlusApi getInstance() {
        return instance;
    }

    public void init(final Context context,final Bundle bundle,final ICertifyPlugin.CallBack callBack) {
        // A new random name on each call, such as "<uuid>.txt"; it is sent as faceppWosFileName
        // and returned by getFileName, so later readers see the latest call's value.
        fileName = UUID.randomUUID().toString() + ".txt";
        String name = bundle.getString("name");
        String idCard = bundle.getString("IdCard");
        ParseFull.ParseBuilder builder = new ParseFull.ParseBuilder(context)
                .url(HttpUrl.parse("https://authcenter.example/authcenter/" + CertifyItem.ZHIMA.getPath() + "/auth"))
                .addParams("name", name)
                .addParams("identityCard",idCard)
                .addParams("faceppWosFileName", fileName)
                .addParams("orderId", bundle.getString("orderId", ""))
                .addParams("faceAuthType",String.valueOf(9));

        ParseFull parseFull = builder.post()
                .addNetParser(new JsonNetParse(new TypeToken<CertifyBean<FaceModel>>(){}))
                .displayer(new DialogNetDisplay(context))
                .resultHandler(new ApiResultHandler(context) {
                    @Override
                    protected void onSuccess(CertifyBean<?> bean) {
                        TraceTime.getInstance().addPage("Stage_1");
                        // Only the first data element is used, cast to FaceModel; its Facepp token
                        // starts the plugin's init action.
                        faceModel = (FaceModel)bean.getData(0);
                        //开始验证
                        ICertifyPlugin.getPlugin(context,"FacePlus").startAction("init", faceModel.getFaceppToken(), new ICertifyPlugin.CallBack() {
                            @Override
                            public void onResult(ICertifyPlugin.R r) {
                                // Code and message are stored on the shared instance before
                                // forwarding, so getCode and getMsg already reflect the plugin
                                // result when the callback runs.
                                instance.code = r.getCode();
                                instance.msg = (String)r.get("msg");
                                callBack.onResult(r);
                            }
                        });
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // Request errors are recorded the same way, and the caller receives an
                        // error result that carries only the message.
                        instance.code = code;
                        instance.msg = msg;
                        callBack.onResult(ICertifyPlugin.R.error(msg));
                    }
                }).build();
        // Runs the request on the app-wide HTTP client; results arrive through the handler above,
        // not as a return value.
        parseFull.execute(CertifyApp.getInstance().getHttpClient());
    }

    public FaceModel getFaceModel() {
        return faceModel;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Posts to the main looper so the non-cancelable dialog is built on the UI thread whichever
     * thread calls this.
     */
    private void showAlter(final Context context,final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new CertifyDialog.Builder(context, R.style.Certify_ThemeOverlay_AppCompat)
                        .setMessage(msg)
                        .setCancelable(false)
                        .setPositiveButton("知道了",null).show();
            }
        });

    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
