/*
 * Lets a web page pick a job position through the native "/cjob/jobSelect" page. invoke registers
 * this parser for results under REQUEST_CODE and then starts that page, passing the web's scence
 * value as its "scene" parameter. onActivityResult reads the returned PositionEntity and sends its
 * id and name, plus its parent's, back to the web side.
 */
package com.dortefen.client_framework.hybrid.config.protocol;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.annotations.SerializedName;
import com.dortefen.client.framework.protoconfig.job.vo.PositionEntity;
import com.dortefen.hrg.hybrid.core.AbstractWebInvokeParser;
import com.dortefen.hrg.hybrid.core.WebContext;
import com.dortefen.hrg.platform.api.router.ZRouterPacket;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.hrg.utils.json.JsonUtils;
import com.dortefen.hrg.utils.log.Logger;

import org.json.JSONObject;

public class JobPicker extends AbstractWebInvokeParser<JobPicker.Params> {
    /**
     * The same value is used for registration, navigation and the result check, so all three must
     * stay in step for results to arrive.
     */
    private static final int REQUEST_CODE = 100;


    public JobPicker(WebContext webContext) {
        super(webContext);
    }

    @Override
    public Params parse(JSONObject data) {
        return JsonUtils.fromJson(data.toString(), Params.class);
    }

    public static class Params {
        @SerializedName("scence")
        String scence;
    }

    public static class CallbackParams {
        @SerializedName("parentId")
        String parentId;

        @SerializedName("parentName")
        String parentName;

        @SerializedName("secondId")
        String secondId;

        @SerializedName("secondName")
        String secondName;
    }

    @Override
    public boolean invoke(WebContext context, Params data) {

        // 注册用于结果回调
        registerOnActivityResultListener(REQUEST_CODE, context, this);

        ZRouterPacket api = new ZRouterPacket("/cjob/jobSelect")
                .putParams("scene", data.scence);
        ZRouter.navigation(context.getActivity(), api, REQUEST_CODE);

        return true;
    }

    @Override
    public void onActivityResult(WebContext context, int requestCode, int resultCode, Intent data) {
        // 回调返回数据
        super.onActivityResult(context, requestCode, resultCode, data);

        // A cancelled or other result sends nothing back to the page.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            PositionEntity positionEntity =
                    (PositionEntity) data.getSerializableExtra("position_result");
            if (null != positionEntity) {
                Logger.d("entity", positionEntity.toString());

                CallbackParams params = new CallbackParams();
                // For an entity with id 12 and a parent with id 3, the web receives secondId "12"
                // and parentId "3"; without a parent, parentId and parentName stay null.
                params.secondId = String.valueOf(positionEntity.id);
                params.secondName = positionEntity.name;

                if (positionEntity.parent != null) {
                    params.parentId = String.valueOf(positionEntity.parent.id);
                    params.parentName = positionEntity.parent.name;
                }
                callbackWeb(params);
            }
        }


    }
}
