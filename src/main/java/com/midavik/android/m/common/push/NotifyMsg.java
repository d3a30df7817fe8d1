/*
 * Holds one push notification's fields, parsed from the push payload JSON and passed between
 * components. The three-argument build fills the fields from the payload text, then derives the
 * tip fields used for in-app display. The one-argument build and toJson round-trip through Gson by
 * field name. The Parcel constructor and writeToParcel carry the object across Intents.
 * pushMessage is the live message object and is not written to a Parcel, so a copy read back from
 * one has it null.
 */
package com.midavik.android.m.common.push;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dortefen.wbpush.Push;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotifyMsg implements Parcelable {
    /**
     * Bundle key under which the click handler stores the parcelled message.
     */
    public static final String KEY_PARCEL = "notifymsg";
    /**
     * Raw flag from extend.needShowInApp. It is 0 when the key is absent or extend is not parsed,
     * and only 1 counts as true in isNeedShowInApp.
     */
    private int needShowInApp = 0;

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    /**
     * Raw text of the payload's "extend" value, kept verbatim. build parses it a second time as
     * JSON to get the tip fields.
     */
    private String extData;

    private String messageID;
    private String messageContent;
    /**
     * Value of payload key "k".
     */
    private String target;
    private String url;
    private String biz;
    private String picUrl;
    private String smallPicUrl;
    private String title;
    private String body;
    private String subTitle;
    /**
     * The tip fields and opFrom are filled only when the payload carries a non-empty "extend";
     * otherwise they stay null.
     */
    private String tipTitle;
    private String tipBody;
    private String tipUrl;
    private String tipIcon;
    private String opFrom;

    // Parses the push payload: "k", "biz", "url", "attachments", "alert" and the in-app "extend" data
    public static NotifyMsg build(String messageID, String messageContent, Push.PushMessage pushMessage) {
        NotifyMsg notifyMsg = new NotifyMsg();
        notifyMsg.messageID = messageID;
        notifyMsg.messageContent = messageContent;
        notifyMsg.pushMessage = pushMessage;
        // Any parse failure jumps to the catch below, so the returned object keeps whatever fields
        // were set before the failing key. messageID, messageContent and pushMessage are set
        // before parsing and survive any failure.
        try {
            JSONObject notifyObj = new JSONObject(messageContent);
            // Each key is read only when present, so an absent key leaves its field null instead
            // of throwing.
            if (notifyObj.has("k")) {
                notifyMsg.target = notifyObj.getString("k");
            }
            if (notifyObj.has("biz")) {
                notifyMsg.biz = notifyObj.getString("biz");
            }
            if (notifyObj.has("url")) {
                notifyMsg.url = notifyObj.getString("url");
            }
            if (notifyObj.has("attachments")) {
                // Only the first attachment is used; an empty array leaves picUrl and smallPicUrl
                // null.
                JSONArray pics = notifyObj.getJSONArray("attachments");
                if (pics.length() > 0) {
                    JSONObject pic = pics.getJSONObject(0);
                    if (pic != null) {
                        if (pic.has("url")) {
                            notifyMsg.picUrl = pic.getString("url");
                        }
                        if (pic.has("small_url")) {
                            notifyMsg.smallPicUrl = pic.getString("small_url");
                        }
                    }
                }
            }
            if (notifyObj.has("alert")) {
                JSONObject alert = notifyObj.getJSONObject("alert");
                if (alert.has("title")) {
                    notifyMsg.title = alert.getString("title");
                }
                if (alert.has("subtitle")) {
                    notifyMsg.subTitle = alert.getString("subtitle");
                }
                if (alert.has("body")) {
                    notifyMsg.body = alert.getString("body");
                }
            }
            // This block must run after alert and url are read, because the tip fields fall back
            // to them. Example: alert title "Sale" and extend {"needShowInApp":1} with no
            // tipsTitle give tipTitle "Sale", tipBody equal to the alert body, tipUrl equal to the
            // top-level url, and needShowInApp 1.
            if (notifyObj.has("extend")) {
                notifyMsg.extData = notifyObj.getString("extend");
                // An empty extend string is skipped, so needShowInApp stays 0 and the tip fields
                // stay null.
                if (!TextUtils.isEmpty(notifyMsg.extData)) {
                    JSONObject extend = new JSONObject(notifyMsg.extData);
                    notifyMsg.needShowInApp = extend.optInt("needShowInApp", 0);
                    notifyMsg.tipBody = notifyMsg.body;
                    // With a null fallback, optString returns null when the key is missing; both
                    // null and "" then take the fallback below.
                    notifyMsg.tipUrl = extend.optString("url", null);
                    if (TextUtils.isEmpty(notifyMsg.tipUrl)) {
                        notifyMsg.tipUrl = notifyMsg.url;
                    }
                    notifyMsg.tipTitle = extend.optString("tipsTitle", null);
                    if (TextUtils.isEmpty(notifyMsg.tipTitle)) {
                        notifyMsg.tipTitle = notifyMsg.title;
                    }
                    notifyMsg.tipIcon = extend.optString("tipsIcon", null);
                    // opFrom defaults to an empty string, not null, when extend omits it.
                    notifyMsg.opFrom = extend.optString("opFrom", "");
                }
            }
        } catch (Exception e) {
            // The exception is only printed, so callers get the partial object and no error
            // signal.
            e.printStackTrace();
        }
        return notifyMsg;
    }

    /**
     * Live message from the push library, used when reporting a click. It is left out of toString
     * and the Parcel.
     */
    public Push.PushMessage pushMessage;

    /**
     * Gson matches JSON keys to these field names, so renaming a field changes the JSON read here
     * and written by toJson. Because a no-arg constructor exists, missing keys keep their initial
     * values, such as needShowInApp 0.
     */
    public static NotifyMsg build(String json) {
        return new Gson().fromJson(json, NotifyMsg.class);
    }

    /**
     * Gson skips static fields such as KEY_PARCEL and CREATOR by default, but serializes the
     * public pushMessage field along with the rest.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    public NotifyMsg() {
    }

    /**
     * Only exactly 1 means true; 0, 2 or any other value gives false.
     */
    public boolean isNeedShowInApp () {
        return this.needShowInApp == 1;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSmallPicUrl() {
        return smallPicUrl;
    }

    public void setSmallPicUrl(String smallPicUrl) {
        this.smallPicUrl = smallPicUrl;
    }

    public String getBiz() {
        return biz;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTipTitle() {
        return tipTitle;
    }

    public void setTipTitle(String tipTitle) {
        this.tipTitle = tipTitle;
    }

    public String getTipBody() {
        return tipBody;
    }

    public void setTipBody(String tipBody) {
        this.tipBody = tipBody;
    }

    public String getTipUrl() {
        return tipUrl;
    }

    public void setTipUrl(String tipUrl) {
        this.tipUrl = tipUrl;
    }

    public int getNeedShowInApp() {
        return needShowInApp;
    }

    public void setNeedShowInApp(int needShowInApp) {
        this.needShowInApp = needShowInApp;
    }

    public String getTipIcon() {
        return tipIcon;
    }

    public void setTipIcon(String tipIcon) {
        this.tipIcon = tipIcon;
    }

    public String getOpFrom() {
        return opFrom;
    }

    public void setOpFrom(String opFrom) {
        this.opFrom = opFrom;
    }

    @Override
    public String toString() {
        // Lists the payload-derived fields and extData; the tip fields, opFrom, needShowInApp and
        // pushMessage are left out.
        return "NotifyMsg{" +
                "messageID='" + messageID + '\'' +
                ", messageContent='" + messageContent + '\'' +
                ", target='" + target + '\'' +
                ", url='" + url + '\'' +
                ", biz='" + biz + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", smallPicUrl='" + smallPicUrl + '\'' +
                ", title='" + title + '\'' +
                ", body='" + body + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", extData='" + extData + '\'' +
                '}';
    }

    /**
     * The read order must match writeToParcel exactly, with the sixteen strings first and the int
     * last; a change in one method must be made in the other.
     */
    protected NotifyMsg(Parcel in) {
        messageID = in.readString();
        messageContent = in.readString();
        target = in.readString();
        url = in.readString();
        biz = in.readString();
        picUrl = in.readString();
        smallPicUrl = in.readString();
        title = in.readString();
        body = in.readString();
        subTitle = in.readString();
        extData = in.readString();
        tipTitle = in.readString();
        tipBody = in.readString();
        tipUrl = in.readString();
        tipIcon = in.readString();
        opFrom = in.readString();
        needShowInApp = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageID);
        dest.writeString(messageContent);
        dest.writeString(target);
        dest.writeString(url);
        dest.writeString(biz);
        dest.writeString(picUrl);
        dest.writeString(smallPicUrl);
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(subTitle);
        dest.writeString(extData);
        dest.writeString(tipTitle);
        dest.writeString(tipBody);
        dest.writeString(tipUrl);
        dest.writeString(tipIcon);
        dest.writeString(opFrom);
        // pushMessage is not written, so the reading side rebuilds it as null.
        dest.writeInt(needShowInApp);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel, for example when the
     * Bundle extra is read back.
     */
    public static final Creator<NotifyMsg> CREATOR = new Creator<NotifyMsg>() {
        @Override
        public NotifyMsg createFromParcel(Parcel in) {
            return new NotifyMsg(in);
        }

        @Override
        public NotifyMsg[] newArray(int size) {
            return new NotifyMsg[size];
        }
    };
}
