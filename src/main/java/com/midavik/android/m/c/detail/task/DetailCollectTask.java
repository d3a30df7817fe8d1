/*
 * Request task that adds or removes the collected mark on one detail item by sending infoId and
 * type to the collect path; the reply parses into DetailCollectResult.
 */
package com.midavik.android.m.c.detail.task;

import com.google.gson.annotations.SerializedName;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;

import java.io.Serializable;

public class DetailCollectTask extends BaseEncryptTask<DetailCollectTask.DetailCollectResult> {
    private String infoId;
    public int type;

    public static final int TYPE_CANCEL_COLLECT = 0;
    /**
     * type takes TYPE_COLLECT to collect and TYPE_CANCEL_COLLECT to cancel, and processParams
     * sends it as given.
     */
    public static final int TYPE_COLLECT = 1;

    public DetailCollectTask(String infoId, int type){
        super("/nhrappdetail/api/collect","https://detail-api.example");
        this.infoId = infoId;
        this.type = type;
    }
    @Override
    protected void processParams() {
        addParams("type", type);
        addParams("infoId",infoId);

    }
    public static class DetailCollectResult implements Serializable {
        /**
         * A fixed serial version id keeps serialized results readable across builds that keep this
         * field layout.
         */
        private static final long serialVersionUID = 2390624341300277500L;
        public static final int OPERATION_FAIL = 0;
        public static final int OPERATION_SUCCESS = 1;
        @SerializedName("collectCode")
        public int collectCode;
        @SerializedName("message")
        public String message;
    }
}
