/*
 * Company detail made of contact, description and summary parts parsed from JSON. It also serves
 * as the share payload for a company page, built from the summary's name, id and logo.
 */
package com.midavik.android.m.bean;

import com.midavik.android.common.http.HttpsSwitcher;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.m.extralib.ShareInterface;

import java.io.Serializable;

import org.json.JSONObject;

public class CompanyDetailInfoBean implements ShareInterface, Serializable {
    private static final long serialVersionUID = -1226500294176870520L;
    public CompanyDetailContactBean comContact;
    public CompanyDetailDescBean comDesc;
    public CompanyDetailSummaryBean comSummary;

    /**
     * The three parts are created together, and only for non-null input. The share methods read
     * comSummary, so they throw NullPointerException if parseJson never received an object.
     */
    public void parseJson(JSONObject jsonObject) {

        if (jsonObject != null) {
            comContact = new CompanyDetailContactBean();
            comDesc = new CompanyDetailDescBean();
            comSummary = new CompanyDetailSummaryBean();
            comContact.parseJson(jsonObject.optJSONObject("comContact"));
            comDesc.parseJson(jsonObject.optJSONObject("comDesc"));
            comSummary.parseJson(jsonObject.optJSONObject("comSummary"));
        }
    }

    @Override
    public String getTitle(shareInterStyle shareInterStyle) {
        String result = "";

        // QQSCENEPOPLE shares the bare company name, and the other three listed styles wrap the
        // name in brackets followed by a fixed Chinese suffix. Any other style gives "", and a
        // null style throws when the switch runs.
        switch (shareInterStyle) {
            case WXSCENEPEOPLE:
                result = "【" + this.comSummary.comName + "】在聚贤招人啦";
                break;
            case WXSCENEMOMENTS:
                result = "【" + this.comSummary.comName + "】在聚贤招人啦";
                break;
            case QQSCENEPOPLE:
                result = comSummary.comName;
                break;
            case QQSCENEMOMENTS:
                result = "【" + this.comSummary.comName + "】在聚贤招人啦";
                break;
            default:
                break;
        }

        return result;


    }

    @Override
    public String getDescription(shareInterStyle shareInterStyle) {
        return "我们在聚贤网招人才，来找适合你的机会吧！";
    }

    @Override
    public String getOnclickUrl() {
        // The link is the company page for comSummary.comId and switches to https when
        // HttpsSwitcher.needHttps() is true; for example, comId 42 makes the path end in 42.html.
        String reqUrl = "http://m.jobsite.example/company/" + this.comSummary.comId + ".html";
        if (HttpsSwitcher.needHttps()){
            reqUrl = "https://m.jobsite.example/company/" + this.comSummary.comId + ".html";
        }
        return reqUrl;
    }

    @Override
    public String getPic() {

        String comLogo = this.comSummary.comLogo;

        // The logo is replaced with "" whenever StrUtil.isEmpty reports it as empty.
        return StrUtil.isEmpty(comLogo) ? "" : comLogo;

    }
}
