/*
 * Receives WeChat SDK callbacks for sharing, login and mini program launches, and turns each
 * response into a NotifyUtils event. A successful login response, when WXProxy.isPublic is set,
 * starts a chain of HTTP calls. First the code is exchanged for an openid and access token. The
 * token is refreshed if expires_in is not positive. Last, the user info request builds an
 * OAuthInfo that is posted as completed. Share outcomes go to the session or the timeline channel,
 * chosen by WXProxy.mPlatform (0 or 1). That flag is reset to 0 after each response, and on
 * destroy it is reset together with isPublic.
 */
package com.dortefen.hrg.zshare.platform.wx;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dortefen.hrg.zshare.ZShareConfig;
import com.dortefen.hrg.zshare.core.NotifyUtils;
import com.dortefen.hrg.zshare.core.Platform;
import com.dortefen.hrg.zshare.core.info.OAuthInfo;
import com.dortefen.hrg.zshare.http.HttpClientUpdate;
import com.dortefen.hrg.zshare.http.HttpResponseUpdate;
import com.dortefen.hrg.zshare.utils.ZShareLog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

import org.json.JSONObject;

public class WXCallBack extends WXCallbackEntryActivity {
    public static final String TAG = "WXCallBack";

    /**
     * The three WeChat endpoints used by the login chain: code exchange, user profile, and token
     * refresh.
     */
    private final String TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";

    private final String UNION_ID_URL = "https://api.weixin.qq.com/sns/userinfo";

    private final String REFRESH_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/refresh_token";

    /**
     * This field is separate from the base class's private api. It is created in onCreate after
     * the base class has already handled the launch intent with its own instance.
     */
    private IWXAPI api;
    /**
     * openid
     */
    private String openId;

    /**
     * token
     */
    private String token;

    /**
     * Filled from expires_in by the token or refresh response. A value that is not positive makes
     * getWxToken take the refresh path before fetching the profile.
     */
    private Long expiresIn;

    /**
     * Set in getWxToken and reused by refreshToken, so refreshToken must only run after getWxToken
     * has stored it.
     */
    private String appId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate already builds an api with the publish key, registers it and passes this
        // intent to the base handler, whose onResp calls finish. The same intent is then handled a
        // second time here.
        super.onCreate(savedInstanceState);
        // The key must match the one the request was sent with: the publish key when
        // WXProxy.isPublic is true, and the other app key otherwise.
        api = WXAPIFactory.createWXAPI(this,
                WXProxy.isPublic ? ZShareConfig.getInstance().getWXAppPublishKey() : ZShareConfig.getInstance().getWXAppKey());
        api.handleIntent(getIntent(), mIWXAPIShareEventHandler);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // super.onNewIntent has already sent this intent to the base handler. Here it goes to the
        // share and login handler as well.
        setIntent(intent);
        api.handleIntent(intent, mIWXAPIShareEventHandler);
    }

    private IWXAPIEventHandler mIWXAPIShareEventHandler =
            new IWXAPIEventHandler() {
                @Override
                public void onReq(BaseReq baseReq) {
                    boolean isLogin = isAuthReq(baseReq);
                    ZShareLog.d(TAG, "[onReq] isLogin = " + isLogin);
                    // A share request closes the activity at once. A login request keeps it open
                    // to await the response.
                    if (isLogin) {
                        //授权登陆时请求
                    } else {
                        //分享时请求
                        finish();
                    }
                }

                @Override
                public void onResp(BaseResp baseResp) {
                    ZShareLog.d(TAG, "baseResp.getType() = " + baseResp.getType() + "    errCode:" + baseResp.errCode + "    errStr:" + baseResp.errStr);
                    // 19: launch mini program response
                    if (19 == baseResp.getType()) {
                        if (baseResp instanceof WXLaunchMiniProgram.Resp) {
                            String extraData = ((WXLaunchMiniProgram.Resp) baseResp).extMsg;
                        }
                    }
                    // Only four error codes are handled. Any other code falls through to default,
                    // so no event is posted and the activity just finishes below.
                    switch (baseResp.errCode) {
                        // A denied authorization is reported as an OAuth failure without checking
                        // the response type or isPublic.
                        case BaseResp.ErrCode.ERR_AUTH_DENIED:
                            //用户拒绝授权
                            NotifyUtils.postOAuthWX("STATE_OAUTH_FAILED", "ERR_AUTH_DENIED");
                            break;
                        case BaseResp.ErrCode.ERR_USER_CANCEL:
                            //分享时请求的取消
                            //授权登陆时请求的取消
                            if (isAuthResp(baseResp) && WXProxy.isPublic) {
                                NotifyUtils.postOAuthWX("STATE_OAUTH_CANCELED");
                            } else {
                                if (WXProxy.mPlatform == 0) {
                                    NotifyUtils.postWXSession("STATE_SHARE_CANCELED");
                                } else if (WXProxy.mPlatform == 1) {
                                    NotifyUtils.postWXTimeline("STATE_SHARE_CANCELED");
                                }
                            }
                            break;
                        case BaseResp.ErrCode.ERR_OK:
                            // For example, a SendAuth.Resp with isPublic true hands its code to
                            // getWxToken. The same response with isPublic false is reported as a
                            // completed share.
                            if (isAuthResp(baseResp) && WXProxy.isPublic) {
                                //授权登陆时请求成功
                                String code = ((SendAuth.Resp) baseResp).code;
                                getWxToken(code);//获取openid和token
                            } else {
                                //分享成功
                                if (WXProxy.mPlatform == 0) {
                                    NotifyUtils.postWXSession("STATE_SHARE_COMPLETED");
                                } else if (WXProxy.mPlatform == 1) {
                                    NotifyUtils.postWXTimeline("STATE_SHARE_COMPLETED");
                                }
                            }
                            break;
                        case BaseResp.ErrCode.ERR_SENT_FAILED:
                            // Sent failures are tested in order: mini program launch, then auth,
                            // then share. The first two also require isPublic.
                            if (isLaunchMiniProgramResp(baseResp) && WXProxy.isPublic) {//调用小程序失败
                                NotifyUtils.postLaunchMiniWX("LAUNCH_MINI_PROGRAM_FAILED", baseResp.errStr);
                            } else {
                                if (isAuthResp(baseResp) && WXProxy.isPublic) {
                                    //授权登陆时请求失败
                                    NotifyUtils.postOAuthWX("STATE_OAUTH_FAILED");
                                } else {
                                    if (WXProxy.mPlatform == 0) {
                                        NotifyUtils.postWXSession("STATE_SHARE_FAILED");
                                    } else if (WXProxy.mPlatform == 1) {
                                        NotifyUtils.postWXTimeline("STATE_SHARE_FAILED");
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // Runs for every response, so a later share defaults to the session channel
                    // unless mPlatform is set again.
                    finish();
                    WXProxy.mPlatform = 0;
                }
            };

    private boolean isAuthReq(BaseReq baseReq) {
        return baseReq instanceof SendAuth.Req;
    }

    private boolean isAuthResp(BaseResp baseResp) {
        return baseResp instanceof SendAuth.Resp;
    }

    private boolean isLaunchMiniProgramResp(BaseResp baseResp) {
        // Returns false for a null response instead of testing its type.
        return baseResp == null ? false : baseResp instanceof WXLaunchMiniProgram.Resp;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared WXProxy flags, so the next flow starts with session sharing and the
        // non-public key.
        WXProxy.mPlatform = 0;
        WXProxy.isPublic = false;
    }


    /**
     * @param code 请求access_token所用的code
     */
    private void getWxToken(final String code) {
        // Exchanges the one-time login code for openid, access_token, expires_in and
        // refresh_token.
        HttpClientUpdate client = new HttpClientUpdate(this);
        Map<String, String> params = new HashMap<String, String>();
        // appId is stored for refreshToken. The key and the secret are both chosen by isPublic, so
        // they always belong to the same app.
        appId = WXProxy.isPublic ? ZShareConfig.getInstance().getWXAppPublishKey() : ZShareConfig.getInstance().getWXAppKey();
        params.put("appid", appId);
        params.put("secret", WXProxy.isPublic ? ZShareConfig.getInstance().getWXAppPublishSecret() : ZShareConfig.getInstance().getWXAppSecret());
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        client.get(TOKEN_URL, params, new HttpResponseUpdate() {

            @Override
            public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
                String demo = new String(responseBody);

                try {
                    // getString and getLong throw on a missing field. A response body without
                    // these fields therefore goes to the failure branch.
                    JSONObject object = new JSONObject(demo);
                    openId = object.getString("openid");
                    token = object.getString("access_token");
                    expiresIn = object.getLong("expires_in");
                    String refresh_token = object.getString("refresh_token");
                    // For example, an expires_in of 7200 goes straight to the profile request,
                    // while 0 or a negative value refreshes the token first.
                    if (expiresIn != null && expiresIn > 0) {
                        getWxUnionId();
                    } else {
                        refreshToken(refresh_token);//刷新向微信请求用户信息的令牌
                    }
                } catch (Exception e) {
                    NotifyUtils.postOAuthWX("STATE_OAUTH_FAILED", "Get Token Result Failed!");
                }
                // The activity finishes right after the next request is dispatched, whether
                // parsing succeeded or not.
                finish();
            }

            @Override
            public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {
                // Covers transport and HTTP failures. The status code is not passed on in the
                // event.
                NotifyUtils.postOAuthWX("STATE_OAUTH_FAILED", "Get Token Interface Failed!");
                finish();
            }
        });
    }

    /**
     * @param reToken RefreshToken
     */
    private void refreshToken(String reToken) {
        // Renews the token using the stored appId and the refresh_token from the exchange. No
        // secret is sent with this request.
        HttpClientUpdate client = new HttpClientUpdate(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", appId);
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", reToken);
        client.get(REFRESH_TOKEN_URL, params, new HttpResponseUpdate() {
            @Override
            public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
                String demo = new String(responseBody);
                try {
                    JSONObject object = new JSONObject(demo);
                    openId = object.getString("openid");
                    token = object.getString("access_token");
                    expiresIn = object.getLong("expires_in");
                    // Unlike getWxToken, this path does not check the refreshed expires_in. The
                    // profile is requested whenever parsing succeeds.
                    getWxUnionId();
                } catch (Exception e) {
                    NotifyUtils.postOAuthWX("STATE_OAUTH_FAILED", "Refresh Token Result Failed!");
                }
                finish();
            }

            @Override
            public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {
                NotifyUtils.postOAuthWX("STATE_OAUTH_FAILED", "Refresh Token Interface Failed!");
                finish();
            }
        });
    }

    /**
     * 获取微信用户信息
     */
    private void getWxUnionId() {
        // Final step of the login chain. It reads the profile with the token and openid stored by
        // the previous step, and posts either completion or failure. It does not call finish
        // itself.
        HttpClientUpdate client = new HttpClientUpdate(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", token);
        params.put("openid", openId);
        client.get(UNION_ID_URL, params, new HttpResponseUpdate() {
            @Override
            public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
                String demo = new String(responseBody);
                try {
                    JSONObject object = new JSONObject(demo);
                    // An errcode field inside a successful HTTP response marks an API error, so no
                    // OAuthInfo is built.
                    if (object.has("errcode")) {
                        NotifyUtils.postOAuthWX("STATE_OAUTH_FAILED", "Get UnionId Result Failed!");
                        return;
                    }

                    // optString returns an empty string for absent fields, so a profile that lacks
                    // unionid or nickname still completes.
                    String unionid = object.optString("unionid");
                    String nickname = object.optString("nickname");
                    String sex = object.optString("sex");
                    String headimgurl = object.optString("headimgurl");
                    String province = object.optString("province");
                    OAuthInfo oAuthInfo = new OAuthInfo();
                    oAuthInfo.setUnionId(unionid);
                    oAuthInfo.setOpenId(openId);
                    oAuthInfo.setExpiresIn(expiresIn);
                    oAuthInfo.setToken(token);
                    oAuthInfo.setNikeName(nickname);
                    oAuthInfo.setSex(sex);
                    oAuthInfo.setHeadImgUrl(headimgurl);
                    oAuthInfo.setProvince(province);
                    oAuthInfo.setoAuthType(Platform.OAuthType.WX);

                    // null fills the second argument, the slot that carries the error text in the
                    // failure calls.
                    NotifyUtils.postOAuthWX("STATE_OAUTH_COMPLETED", null, oAuthInfo);
                } catch (Exception e) {
                    NotifyUtils.postOAuthWX("STATE_OAUTH_FAILED", "Get UnionId Result Failed!");
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {
                NotifyUtils.postOAuthWX("STATE_OAUTH_FAILED", "Get UnionId Interface Failed!");
            }
        });
    }

}
