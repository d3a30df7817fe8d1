/*
 * Declares the account and sign-in HTTP calls as a Retrofit interface. Retrofit builds the
 * implementation, and each method returns an unexecuted Call, so nothing is sent until the caller
 * runs execute() or enqueue(). Calls that return account data parse the reply into UserModel, and
 * the rest parse it into CommonOK.
 */
package com.midavik.android.common.http.service;

import com.midavik.android.b.logic.module.UserModel;
import com.midavik.android.common.http.CommonOK;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 通行证接口（HttpsSwitcher.PASSPORTAPP_DOMAIN）
 */
public interface PassPortService {

    @FormUrlEncoded
    @POST("passport/companyLogin")
    Call<UserModel> companyLogin(@Field("encodingMobile") String encodingMobile, @Field("encodingPassword") String encodingPassword, @Field("p2") String p2, @Field("p3") String p3);

    @FormUrlEncoded
    @POST("passport/confirMobile")
    Call<CommonOK> confirMobile(@Field("desMobileCode") String desMobileCode);

    @FormUrlEncoded
    @POST("passport/folderPassword")
    Call<UserModel> folderPassword(@Field("encodingMobile") String encodingMobile, @Field("encodingPassword") String encodingPassword, @Field("code") String code);

    /**
     * The second form key is sent literally as MSGREGISTERUSER, so renaming the Java parameter
     * changes nothing in the request.
     */
    @FormUrlEncoded
    @POST("passport/getCode")
    Call<CommonOK> getCode(@Field("encodePhone") String encodePhone, @Field("MSGREGISTERUSER") String MSGREGISTERUSER);

    @FormUrlEncoded
    @POST("passport/getToken")
    Call<UserModel> getToken(@Field("routerType") String routerType);

    @FormUrlEncoded
    @POST("passport/getloginextralib")
    Call<UserModel> getloginextralib(@Field("p0") String p0, @Field("loginType") String loginType, @Field("unionId") String unionId, @Field("unionName") String unionName, @Field("unionPic") String unionPic);

    @GET("passport/loginOut")
    Call<CommonOK> loginOut();

    @FormUrlEncoded
    @POST("passport/postRegistrationID")
    Call<CommonOK> postRegistrationID(@Field("rid") String rid);

    @FormUrlEncoded
    @POST("passport/register")
    Call<UserModel> register(@Field("encodingMobile") String encodingMobile, @Field("encodingPassword") String encodingPassword, @Field("smsCode") String smsCode, @Field("p3") String p3);

    @FormUrlEncoded
    @POST("passport/sendMsgBoss")
    Call<CommonOK> sendMsgBoss(@Field("rsaMobile") String rsaMobile);

    @FormUrlEncoded
    @POST("passport/userLogin")
    Call<UserModel> userLogin(@Field("encodingMobile") String encodingMobile, @Field("encodingPassword") String encodingPassword, @Field("p2") String p2, @Field("p3") String p3);
}
