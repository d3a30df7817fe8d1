/*
 * Declares search, recommendation and detail requests as Retrofit calls. Most of them POST form
 * fields and return either a typed wrapper such as CommonNet or the raw body as a String for the
 * caller to parse. One call posts a converter-serialized body instead, and one is a GET with a
 * query string.
 */
package com.midavik.android.common.http.service;

import com.midavik.android.b.logic.module.NewMultipRecommendBean;
import com.midavik.android.common.http.CommonNet;
import com.midavik.android.m.bean.KeywordContainer;
import com.midavik.android.m.json.CommonJson;
import com.midavik.android.m.model.container.FindContainer;
import java.util.Map;
import retrofit2.Call;
import retrofit2.http.Query;
import retrofit2.http.GET;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 企业API接口（HttpsSwitcher.QYAPI_DOMAIN）
 */
public interface QyApiService {

    @FormUrlEncoded
    @POST("qyapi/getAssociateWords")
    Call<CommonNet<KeywordContainer>> getAssociateWords(@Field("keyword") String keyword);

    @FormUrlEncoded
    @POST("qyapi/getBRecommendResume")
    Call<NewMultipRecommendBean> getBRecommendResume(@Field("currentPage") String currentPage, @Field("titleId") String titleId, @Field("sortingType") String sortingType, @Field("cityId") String cityId);

    /**
     * Call<String> gives back the body text unparsed, which needs a converter on the Retrofit
     * instance that can produce String.
     */
    @FormUrlEncoded
    @POST("qyapi/getCompanyComments")
    Call<String> getCompanyComments(@Field("comId") String comId, @Field("page") String page);

    @FormUrlEncoded
    @POST("qyapi/getCompanyDetail")
    Call<String> getCompanyDetail(@Field("uid") String uid, @Field("p1") String p1);

    @FormUrlEncoded
    @POST("qyapi/getFindV2")
    Call<CommonNet<FindContainer>> getFindV2(@Field("keyword") String keyword, @Field("cityId") String cityId, @Field("industryId") String industryId, @Field("p3") String p3);

    @FormUrlEncoded
    @POST("qyapi/getJobDetail")
    Call<String> getJobDetail(@Field("jobid") String jobid, @Field("recommendExt") String recommendExt);

    @FormUrlEncoded
    @POST("qyapi/getJobDetailByChat")
    Call<String> getJobDetailByChat(@Field("uid") String uid, @Field("toid") String toid);

    /**
     * Uses the same path as the next method, but this overload also sends lowSalary and
     * highSalary; their int values go out as decimal text, e.g. 8000 becomes "8000".
     */
    @FormUrlEncoded
    @POST("qyapi/getJobRecommend")
    Call<String> getJobRecommend(@Field("keyword") String keyword, @Field("cityId") String cityId, @Field("industryId") String industryId, @Field("salaryId") String salaryId, @Field("p4") String p4, @Field("p5") String p5, @Field("p6") String p6, @Field("p7") String p7, @Field("p8") String p8, @Field("p9") String p9, @Field("from") String from, @Field("lowSalary") int lowSalary, @Field("highSalary") int highSalary);

    /**
     * This overload has no salary bounds, and Java picks the overload from the argument list, so
     * the caller decides whether the two extra fields are sent at all.
     */
    @FormUrlEncoded
    @POST("qyapi/getJobRecommend")
    Call<String> getJobRecommend(@Field("keyword") String keyword, @Field("cityId") String cityId, @Field("industryId") String industryId, @Field("salaryId") String salaryId, @Field("p4") String p4, @Field("p5") String p5, @Field("p6") String p6, @Field("p7") String p7, @Field("p8") String p8, @Field("p9") String p9, @Field("from") String from);

    @POST("qyapi/reportTinkerPatchInfo")
    Call<CommonJson> reportTinkerPatchInfo(@Body Map<Object, Object> paramsNeedEncry);

    @FormUrlEncoded
    @POST("qyapi/searchResume")
    Call<String> searchResume(@Field("keyword") String keyword, @Field("searchType") String searchType, @Field("workPlace") String workPlace, @Field("workexperience") String workexperience, @Field("salary") String salary, @Field("refTime") String refTime, @Field("page") int page);

    /**
     * The keyword goes into the URL as ?keyword=..., and the ResponseBody is raw, so the caller
     * must read and close it.
     */
    @GET("qyapi/getKeywordSuggest")
    Call<ResponseBody> getKeywordSuggest(@Query("keyword") String keyword);
}
