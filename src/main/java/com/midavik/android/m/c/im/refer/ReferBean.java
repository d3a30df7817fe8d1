/*
 * Holds refer data for routing a chat: a target chat id and source, a sender source defaulting to
 * 53, and an invitation parsed from JSON. ReferJsonParser fills both the invitation bean and the
 * raw refer text. toReferJson rebuilds JSON from the target fields plus that raw text. Equality
 * and hashing of the outer bean depend only on the invitation, and the invitation's own equality
 * uses a subset of its fields.
 */
package com.midavik.android.m.c.im.refer;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONObject;

/**
 * @Description: 分流相关数据refer
 */
public class ReferBean implements Serializable, Cloneable {

    private InvitationBean invitation;

    private String toChatId;

    private int toSource;

    private int senderSource = 53;

    public InvitationBean getInvitation() {
        return invitation;
    }

    public void setInvitation(InvitationBean invitation) {
        this.invitation = invitation;
    }

    public String getToChatId() {
        return toChatId;
    }

    public void setToChatId(String toChatId) {
        this.toChatId = toChatId;
    }

    public int getToSource() {
        return toSource;
    }

    public void setToSource(int toSource) {
        this.toSource = toSource;
    }

    /**
     * Raw JSON text of the invitation object as it was parsed. toReferJson parses it again, so it
     * must hold a JSON object for the invitation key to be written.
     */
    public String refer;

    public String toReferJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("toChatId", toChatId);
            jsonObject.put("toSource", toSource);
            jsonObject.put("senderSource", senderSource);
            // Keys are put in order. If refer fails to parse, the exception is caught after
            // toChatId, toSource and senderSource are already in the object, so only the
            // invitation key is missing from the output.
            jsonObject.put("invitation", new JSONObject(refer));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ReferBean referBean = (ReferBean) o;
        // Two beans with different toChatId, toSource or refer still compare equal when their
        // invitations are equal. hashCode below uses the same single field, so equal beans hash
        // alike.
        return Objects.equals(invitation, referBean.invitation);
    }

    @Override
    public int hashCode() {
        return Objects.hash(invitation);
    }

    @Override
    public String toString() {
        return "ReferBean{" +
                invitation +
                '}';
    }

    public static class InvitationBean implements Serializable, Cloneable {

        public static final String ROLE_B = "1";

        public static final String ROLE_C = "2";

        /**
         * Fields default to empty strings, so a parsed invitation missing a key reads as "" rather
         * than null. flow_source has no default and stays null unless it is parsed.
         */
        public String id = "";

        public String title = "";

        public String url = "";

        public String rootcateid = "";

        public String cateid = "";

        public String cate_extra = "";

        public String role = "";

        public String scene = "";

        public String cityid = "";

        public FlowSourceBean flow_source;

        @Override
        public String toString() {
            return "InvitationBean{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", url='" + url + '\'' +
                    ", rootcateid='" + rootcateid + '\'' +
                    ", cateid='" + cateid + '\'' +
                    ", cate_extra='" + cate_extra + '\'' +
                    ", role='" + role + '\'' +
                    ", scene='" + scene + '\'' +
                    ", cityid='" + cityid + '\'' +
                    ", flow_source=" + flow_source +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            InvitationBean that = (InvitationBean) o;
            // Only id, rootcateid, cateid, cate_extra, role and scene decide equality. title, url,
            // cityid and flow_source are ignored, and hashCode uses the same six fields.
            return Objects.equals(id, that.id) &&
                    Objects.equals(rootcateid, that.rootcateid) &&
                    Objects.equals(cateid, that.cateid) &&
                    Objects.equals(cate_extra, that.cate_extra) &&
                    Objects.equals(role, that.role) &&
                    Objects.equals(scene, that.scene);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, rootcateid, cateid, cate_extra, role, scene);
        }

        public static class FlowSourceBean implements Serializable, Cloneable {

            public String channel_id = "";

            public String product_id = "";

            public String IMEI = "";

            public String IMEI_extend = "";

            @Override
            public String toString() {
                return "FlowSourceBean{" +
                        "channel_id='" + channel_id + '\'' +
                        ", product_id='" + product_id + '\'' +
                        ", IMEI='" + IMEI + '\'' +
                        ", IMEI_extend='" + IMEI_extend + '\'' +
                        '}';
            }
        }
    }

}
