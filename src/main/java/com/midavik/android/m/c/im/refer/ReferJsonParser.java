/*
 * Turns a refer JSON string into a ReferBean by locating the invitation object and copying its
 * string fields and optional flow_source into nested beans. parser hands the chosen object to
 * parserInvitation, which calls parserFlowSource for the nested source object. A malformed
 * top-level string, or an invitation value that is not an object, throws JSONException to the
 * caller.
 */
package com.midavik.android.m.c.im.refer;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 解析refer
 */
public class ReferJsonParser {

    public static ReferBean parser(String jsonStr) throws JSONException {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        ReferBean referBean = new ReferBean();
        JSONObject jsonObject = new JSONObject(jsonStr);
        // With an invitation key, the nested object is parsed and its text is kept in refer.
        // Without it, the top-level object itself is read as the invitation and refer stays null.
        // Example: {"invitation":{"id":"7"}} gives refer {"id":"7"}, invitation.id "7" and every
        // other field "".
        if (jsonObject.has(ReferField.INVITATION)) {
            jsonObject = jsonObject.getJSONObject(ReferField.INVITATION);
            referBean.refer = jsonObject.toString();
        }
        referBean.setInvitation(jsonObject != null ? parserInvitation(jsonObject) : null);
        return referBean;
    }

    private static ReferBean.InvitationBean parserInvitation(JSONObject jsonInvitation) throws JSONException {
        if (jsonInvitation == null) {
            return null;
        }
        ReferBean.InvitationBean invitationBean = new ReferBean.InvitationBean();
        // Each key is read only when present, so absent keys keep the bean's empty-string
        // defaults. getString also accepts non-string values and returns their text.
        if (jsonInvitation.has("id")) {
            invitationBean.id = jsonInvitation.getString("id");
        }
        if (jsonInvitation.has("title")) {
            invitationBean.title = jsonInvitation.getString("title");
        }
        if (jsonInvitation.has("url")) {
            invitationBean.url = jsonInvitation.getString("url");
        }
        if (jsonInvitation.has("rootcateid")) {
            invitationBean.rootcateid = jsonInvitation.getString("rootcateid");
        }
        if (jsonInvitation.has("cateid")) {
            invitationBean.cateid = jsonInvitation.getString("cateid");
        }
        if (jsonInvitation.has("cate_extra")) {
            invitationBean.cate_extra = jsonInvitation.getString("cate_extra");
        }
        if (jsonInvitation.has("role")) {
            invitationBean.role = jsonInvitation.getString("role");
        }
        if (jsonInvitation.has("scene")) {
            invitationBean.scene = jsonInvitation.getString("scene");
        }
        if (jsonInvitation.has("cityid")) {
            invitationBean.cityid = jsonInvitation.getString("cityid");
        }
        if (jsonInvitation.has("flow_source")) {
            // A flow_source that is not a JSON object makes getJSONObject throw. That exception is
            // swallowed and flow_source stays null.
            String sourceStr = jsonInvitation.opt("flow_source").toString();
            if (!TextUtils.isEmpty(sourceStr)) {
                try {
                    invitationBean.flow_source = parserFlowSource(jsonInvitation.getJSONObject("flow_source"));
                } catch (Exception e) {

                }
            }

        }
        return invitationBean;
    }

    private static ReferBean.InvitationBean.FlowSourceBean parserFlowSource(JSONObject jsonFlowSource) throws JSONException {
        // The bean is created lazily, so an object with none of the four keys yields null rather
        // than an empty bean.
        ReferBean.InvitationBean.FlowSourceBean flowSourceBean = null;
        if (jsonFlowSource.has("channel_id")) {
            flowSourceBean = new ReferBean.InvitationBean.FlowSourceBean();
            flowSourceBean.channel_id = jsonFlowSource.getString("channel_id");
        }
        if (jsonFlowSource.has("product_id")) {
            if (flowSourceBean == null) {
                flowSourceBean = new ReferBean.InvitationBean.FlowSourceBean();
            }
            flowSourceBean.product_id = jsonFlowSource.getString("product_id");
        }
        if (jsonFlowSource.has("IMEI")) {
            if (flowSourceBean == null) {
                flowSourceBean = new ReferBean.InvitationBean.FlowSourceBean();
            }
            flowSourceBean.IMEI = jsonFlowSource.getString("IMEI");
        }
        if (jsonFlowSource.has("IMEI_extend")) {
            if (flowSourceBean == null) {
                flowSourceBean = new ReferBean.InvitationBean.FlowSourceBean();
            }
            flowSourceBean.IMEI_extend = jsonFlowSource.getString("IMEI_extend");
        }
        return flowSourceBean;
    }

}
