package com.dortefen.hrg.zshare.core.info;

import com.dortefen.hrg.zshare.core.Platform;

/**
 * description: 第三方授权得到的用户信息
 */
public class OAuthInfo {

    private Platform.OAuthType oAuthType;
    private String token;
    private long expiresIn;
    private String openId;
    private String unionId;
    private String nikeName;
    private String sex;
    private String headImgUrl;
    private String province;
    private String city;

    public Platform.OAuthType getoAuthType() {
        return oAuthType;
    }

    public void setoAuthType(Platform.OAuthType oAuthType) {
        this.oAuthType = oAuthType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
