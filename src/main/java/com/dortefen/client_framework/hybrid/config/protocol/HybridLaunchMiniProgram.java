/*
 * Launches a mini program named by the page through ShareDevice. The args give the program's user
 * name, its path and a type string. An empty user name shows an error toast instead; otherwise a
 * ShareDevice gets a response listener and is asked to launch with the application context. Any
 * exception on this path is caught and logged, so invoke always reports true.
 */
package com.dortefen.client_framework.hybrid.config.protocol;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dortefen.bangbang.uicomponents.toast.IMCustomToast;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.hrg.hybrid.core.AbstractWebInvokeParser;
import com.dortefen.hrg.hybrid.core.WebContext;
import com.dortefen.hrg.utils.json.JsonUtils;
import com.dortefen.hrg.zshare.core.OnLaunchMiniProgramResponse;
import com.dortefen.hrg.zshare.core.Platform;
import com.dortefen.hrg.zshare.core.ShareDevice;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HybridLaunchMiniProgram extends AbstractWebInvokeParser<HybridLaunchMiniProgram.Params> {
    public HybridLaunchMiniProgram(WebContext context) {
        super(context);
    }

    @Override
    public Params parse(JSONObject args) {
        return JsonUtils.fromJson(args.toString(), Params.class);
    }

    @Override
    public boolean invoke(WebContext context, Params params) {
        launchMiniProgram(params);
        return true;
    }

    public void launchMiniProgram(final Params params) {
        try {
            // userName is the program id, path is the page inside it, and type is the version
            // passed to the launcher.
            String id = params.userName;
            String page = params.path;
            String version = params.type;
            // TextUtils.isEmpty covers both a missing and an empty userName.
            if (TextUtils.isEmpty(id)) {
                IMCustomToast.show(ServiceProvider.getApplication(), "参数错误");
            } else {
                ShareDevice shareDevice = new ShareDevice();
                // The listener is attached before the launch call so that it is in place for the
                // launcher's responses.
                shareDevice.setOnLaunchMiniProgramResponse(new OnLaunchMiniProgramResponse() {
                    @Override
                    public void onSending(Platform.MiniProgramType miniProgramType) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("type", miniProgramType.name());
                        map.put("state", "sending");
                    }

                    @Override
                    public void onFailed(Platform.MiniProgramType miniProgramType, String err) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("type", miniProgramType.name());
                        map.put("state", "failed");
                        map.put("err", err);
                    }

                    @Override
                    public void onCompleted(Platform.MiniProgramType miniProgramType, String extraData) {

                    }
                });

                shareDevice.launchMiniProgramForWXPubic(ServiceProvider.getApplication(), id, page, version);
            }
        } catch (Exception e) {
            // A null params object or a launcher failure ends up here; the page gets no callback
            // in either case.
            e.printStackTrace();
            Logger.td("HybridLaunchMiniProgram", "launchMiniProgram" + "  error~!");
        }
    }

    public static class Params {
        @SerializedName("userName")
        String userName;
        @SerializedName("path")
        String path;
        /**
         * type is initialised to "0", and it keeps that value when the deserializer uses the
         * default constructor and the JSON has no type.
         */
        @SerializedName("type")
        String type = "0";
    }
}
