/*
 * Enumerates the certification types. Each carries a fragment class simple name (empty when it has
 * no native screen), a display title, the string id used across the module, and a path. value
 * looks an item up by id with a linear scan and returns null when nothing matches, including for a
 * null argument.
 */
package com.dortefen.certify;

import com.dortefen.certify.ui.BankCardFragment;
import com.dortefen.certify.ui.BankCardFragment2;
import com.dortefen.certify.ui.CancelAuthFragment;
import com.dortefen.certify.ui.ChallengeFragment;
import com.dortefen.certify.ui.FaceVerifyFragment;
import com.dortefen.certify.ui.WxPayFragment;

public enum CertifyItem {
	LIST(CancelAuthFragment.class.getSimpleName(), "认证中心", "-1", "authPage"),
	CENTER("", "认证中心", "-100", "authPage"),
	CANCELAUTH(CancelAuthFragment.class.getSimpleName(), "取消实名认证", "-2", "cancelAuth"),
	FACEID(FaceVerifyFragment.class.getSimpleName(), "人脸认证", "-3", "faceauth"),
	FACEPLUS_NOUI(FaceVerifyFragment.class.getSimpleName(), "人脸认证", "20000", "faceauth"),//无ui
	FACE("", "人脸认证", "-4", "faceauth"),
	CHALEENGE(ChallengeFragment.class.getSimpleName(), "挑战", "6", "faceauth"),
	ZHIMA("", "人脸认证", "3", "faceauth"),
	@Deprecated
	REALNAME("", "芝麻认证", "2", "zhima"),
	LICENSE("", "营业执照认证", "501", "license"),
	BANK(BankCardFragment.class.getSimpleName(), "银行卡认证", "7", "bank"),
	MOBILE("", "网关核身认证", "11", "gateway"),
	WX_PAY(WxPayFragment.class.getSimpleName(), "微信支付认证", "9", "wxpay"),
	PUBACCOUNT(BankCardFragment2.class.getSimpleName(), "对公账号认证", "700", "pubaccount"),
	LegalAuth("", "营业执照法人认证", "100", "legalface");

    private String name;
    private String fragment;
    private String id;
    /**
     * Mutable state on a shared enum constant: a setStatus call is seen by every user of that
     * constant for the life of the process.
     */
    private int status;
    private String path;
    /**
     * Parameter order differs from field order: fragment comes first, then title, id and path.
     */
    CertifyItem(String fragment, String name, String id, String path) {
        this.name = name;
        this.fragment = fragment;
        this.id = id;
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
    
    public String getFragment(){
    	return fragment;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static CertifyItem value(String value) {
        for (CertifyItem item : values()) {
            // Ids are unique among the constants, so at most one matches; e.g. "7" returns BANK
            // and "8" returns null.
            if (item.id.equals(value)) {
                return item;
            }
        }
        return null;
    }


	public String getPath() {
		return path;
	}
	
}
