/*
 * Wraps the verification parameter JSON that FaceCaller.initFaceCaller and the callers read, with
 * each getter reading one key and giving "" or false when that key is absent. FacePlusCaller also
 * writes into the same object, so values can be added after a check finishes.
 */
package com.dortefen.certify.face;

import org.json.JSONObject;

public class CertifyParams extends JsonWrapper {

    public CertifyParams(JSONObject object) {
        super(object);
    }

    public String getTUID() {
        return optString("tuid");
    }

    public boolean getShen() {
        return optBoolean("fassPassed");
    }

    /**
     * An absent "faceType" gives "zhima", which is not a key in FaceCaller's type map, so
     * initFaceCaller then returns null.
     */
    public String getFaceType() {
        return mObject.optString("faceType", "zhima");
    }

    public String getBizNO() {
        return optString("bizNO");
    }

    public String getCwLabels() {
        return optString("cwLabels");
    }

    public String getCwToken() {
        return optString("cwToken");
    }

    public String getMerchantID() {
        return optString("merchantID");
    }

    public String getIdType() {
        return optString("idType");
    }

    public String getName() {
        return optString("name");
    }

    public String getFaceId() {
        return optString("faceId");
    }

    /**
     * Reads the "certifyUrl" key.
     */
    public String getZmUrl() {
        return optString("certifyUrl");
    }

    public String getIdentityCard() {
        return optString("identityCard");
    }

    public String getAgreementNo() {
        return optString("agreementNo");
    }

    public String getClientIp() {
        return optString("clientIp");
    }

    public String getApiAppId() {
        return optString("apiAppId");
    }

    /**
     * getAliToken reads this same "aliyunToken" key, so both getters return the same value.
     */
    public String getAliyunToken() {
        return optString("aliyunToken");
    }

    public String getAliyunTicketId() {
        return optString("aliyunTicketId");
    }

    public String getApiAppVersion() {
        return optString("apiAppVersion");
    }

    public String getApiNonce() {
        return optString("apiNonce");
    }

    public String getApiUserId() {
        return optString("apiUserId");
    }

    public String getApiSign() {
        return optString("apiSign");
    }

    public String getOrder_no() {
        return optString("order_no");
    }

    public String getOrderId() {
        return optString("orderId");
    }

    public String getKeyLicence() {
        return optString("keyLicence");
    }

    /**
     * FacePlusCaller passes this as the start argument to its plugin.
     */
    public String getFaceppToken() {
        return optString("faceppToken");
    }

    public String getAliToken() {
        return optString("aliyunToken");
    }

    /**
     * XzFaceCaller sends this as its order id.
     */
    public String getAliyunOrderNo() {
        return optString("aliyunOrderNo");
    }
}
