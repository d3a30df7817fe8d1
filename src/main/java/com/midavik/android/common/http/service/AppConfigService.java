/*
 * Declares the Retrofit calls under appconfig/, resolved against the host that
 * ApiUtils.getAppConfigService takes from HttpsSwitcher. Form POSTs send each @Field as a
 * url-encoded pair, and Retrofit omits fields whose value is null; the GETs send no parameters.
 * Call<String> methods receive the raw body text through the scalars converter, while the other
 * return types are parsed by fastjson.
 */
package com.midavik.android.common.http.service;

import com.midavik.android.b.resumepoint.model.CanObtailCoin;
import com.midavik.android.common.ar.model.ARActivityListJson;
import com.midavik.android.b.resumepoint.model.GetResumeCoinDetail;
import com.midavik.android.b.resumepoint.model.ObtailCoinInfo;
import com.midavik.android.b.resumepoint.model.ResumePointGetCoinInfo;
import com.midavik.android.common.http.CommonNet;
import com.midavik.android.common.http.CommonOK;
import com.midavik.android.common.model.VersionJsonModel;
import com.midavik.android.common.tinker.module.TinkerPatchInfo;
import com.midavik.android.m.bean.LocationBeanV2;
import com.midavik.android.m.bean.LocationIpBean;
import com.midavik.android.m.bean.createcv.AssociationalWorldBean;
import com.midavik.android.m.json.CommonJson;
import com.midavik.android.m.json.PushJson;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 应用配置接口（HttpsSwitcher.APPCONFING_DOMAIN）
 */
public interface AppConfigService {

    /**
     * The int page goes out as its decimal text in the form body.
     */
    @FormUrlEncoded
    @POST("appconfig/getARActivityList")
    Call<CommonNet<ARActivityListJson>> getARActivityList(@Field("page") int page);

    @GET("appconfig/canObtailCoin")
    Call<CanObtailCoin> canObtailCoin();

    @FormUrlEncoded
    @POST("appconfig/checkAssociationWord")
    Call<CommonNet> checkAssociationWord(@Field("itemType") String itemType, @Field("content") String content);

    @FormUrlEncoded
    @POST("appconfig/getAssociationWords")
    Call<AssociationalWorldBean> getAssociationWords(@Field("itemType") String itemType, @Field("keyword") String keyword);

    @GET("appconfig/getCoinInfo")
    Call<ResumePointGetCoinInfo> getCoinInfo();

    /**
     * Returns the raw body text, so the caller parses it itself.
     */
    @FormUrlEncoded
    @POST("appconfig/getConfigData")
    Call<String> getConfigData(@Field("role") String role);

    /**
     * Shares GetResumeCoinDetail and the int page field with getObtainCoinDetail; only the path
     * differs.
     */
    @FormUrlEncoded
    @POST("appconfig/getConsumeCoinDetail")
    Call<GetResumeCoinDetail> getConsumeCoinDetail(@Field("page") int page);

    @GET("appconfig/getHotPositions")
    Call<String> getHotPositions();

    /**
     * The singular call is parsed into LocationIpBean, while getLocationIps below returns unparsed
     * text.
     */
    @GET("appconfig/getLocationIp")
    Call<LocationIpBean> getLocationIp();

    @GET("appconfig/getLocationIps")
    Call<String> getLocationIps();

    /**
     * Both coordinates are sent as Java double text, for example 116.4 and 39.9.
     */
    @FormUrlEncoded
    @POST("appconfig/getLocationV2")
    Call<CommonNet<LocationBeanV2>> getLocationV2(@Field("longitude") double longitude, @Field("latitude") double latitude);

    @FormUrlEncoded
    @POST("appconfig/getObtainCoinDetail")
    Call<GetResumeCoinDetail> getObtainCoinDetail(@Field("page") int page);

    /**
     * The fields are sent under the literal names p0 and p1, and the result is wrapped in
     * CommonNet.
     */
    @FormUrlEncoded
    @POST("appconfig/getPush")
    Call<CommonNet<PushJson>> getPush(@Field("p0") String p0, @Field("p1") String p1);

    /**
     * patchVersion is an int sent as decimal text next to the string appVersion.
     */
    @FormUrlEncoded
    @POST("appconfig/getTinkerPatchInfo")
    Call<TinkerPatchInfo> getTinkerPatchInfo(@Field("appVersion") String appVersion, @Field("patchVersion") int patchVersion);

    /**
     * Every argument except the int signal is a String, so a null one is left out of the form
     * rather than sent empty. signal is always sent.
     */
    @FormUrlEncoded
    @POST("appconfig/getVersion")
    Call<VersionJsonModel> getVersion(@Field("versionCode") String versionCode, @Field("imei") String imei, @Field("mode") String mode, @Field("osType") String osType, @Field("osVersion") String osVersion, @Field("channel") String channel, @Field("userAgreement") String userAgreement, @Field("aboutUS") String aboutUS, @Field("filterDB") String filterDB, @Field("hotKeyWordDB") String hotKeyWordDB, @Field("hotLocationDB") String hotLocationDB, @Field("industryDB") String industryDB, @Field("locationDB") String locationDB, @Field("positionDB") String positionDB, @Field("salaryDB") String salaryDB, @Field("auth") String auth, @Field("size") String size, @Field("welfare") String welfare, @Field("newIndustry") String newIndustry, @Field("newPosition") String newPosition, @Field("proSkill") String proSkill, @Field("level") String level, @Field("bHotJob") String bHotJob, @Field("cHotJob") String cHotJob, @Field("signal") int signal, @Field("question") String question, @Field("newSalary") String newSalary, @Field("newFilter") String newFilter);

    @FormUrlEncoded
    @POST("appconfig/obtainCoin")
    Call<ObtailCoinInfo> obtainCoin(@Field("type") String type);

    /**
     * This call and the five push*Pointer calls below each post one params string and return
     * CommonOK; they differ only in path.
     */
    @FormUrlEncoded
    @POST("appconfig/pushBasePointer")
    Call<CommonOK> pushBasePointer(@Field("params") String params);

    @FormUrlEncoded
    @POST("appconfig/pushEnterPointer")
    Call<CommonOK> pushEnterPointer(@Field("params") String params);

    @FormUrlEncoded
    @POST("appconfig/pushInPagePointer")
    Call<CommonOK> pushInPagePointer(@Field("params") String params);

    @FormUrlEncoded
    @POST("appconfig/pushOutPagePointer")
    Call<CommonOK> pushOutPagePointer(@Field("params") String params);

    @FormUrlEncoded
    @POST("appconfig/pushOutPointer")
    Call<CommonOK> pushOutPointer(@Field("params") String params);

    @FormUrlEncoded
    @POST("appconfig/pushRecommendPointer")
    Call<CommonOK> pushRecommendPointer(@Field("params") String params);

    /**
     * The only call here typed as plain CommonJson, which fits CHrCallBack, whose type parameter
     * must extend CommonJson.
     */
    @FormUrlEncoded
    @POST("appconfig/reportChatCount")
    Call<CommonJson> reportChatCount(@Field("encrUid") String encrUid);
}
