/*
 * Builds the HTTP header map for meeting requests, mixing fixed values (login type, client inner
 * version, OS type, platform, encryption flag) with per-user values read from mCommonBean.
 */
package com.dortefen.wsrtc.network;

import com.dortefen.wsrtc.network.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseMeetingRequest<T>  extends BaseRequest<T> {
    /**
     * Must be assigned by the subclass before createHeaders runs, since every per-user header
     * reads from it.
     */
    protected CommonBean mCommonBean;
    @Override
    protected Map<String, String> createHeaders() {
        Map<String,String> hearders = new HashMap<>();
        {
            hearders.put("logintype","1v1");
            hearders.put("rtcappid",mCommonBean.getRTCAppid());
            hearders.put("imtoken",mCommonBean.getImToken());
            hearders.put("imappid",mCommonBean.getImAppid());
            hearders.put("userid",mCommonBean.getUserId());
            hearders.put("source",mCommonBean.getSource());
            hearders.put("clienttype",mCommonBean.getClientType());
            hearders.put("clientinnerversion","1.2.1.0");
            hearders.put("ostype","android");
            hearders.put("deviceid",mCommonBean.getDeviceId());
            hearders.put("platform","a");
            hearders.put("encry","true");
        }
        return hearders;
    }
}
