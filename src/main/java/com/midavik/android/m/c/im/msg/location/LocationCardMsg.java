/*
 * Wire model for a location card of the "job_card_14" type. parseFromJson reads a company name, a
 * title, an action URL and an optional nested "position" object holding coordinates, an address
 * and a URL. parseToJson writes the same fields back under the same keys. LocationMsgConverter
 * reads the getters to build the display model.
 */
package com.midavik.android.m.c.im.msg.location;

import com.midavik.android.m.c.im.msg.BaseIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 位置卡片消息
 *
 */
public class LocationCardMsg extends BaseIMMessage {
    private String companyName;
    private String hrTitle;
    private long lat;
    private long lon;
    private String address;
    private String url;
    private String actionYingcaiUrl;

    public LocationCardMsg() {
        super("job_card_14");
    }

    @Override
    protected void parseFromJson(JSONObject jsonObject) throws JSONException {
        companyName = jsonObject.optString("companyname");
        hrTitle = jsonObject.optString("hrTitle");
        JSONObject tmp = jsonObject.optJSONObject("position");
        // When "position" is absent, lat, lon, address and url keep their previous values (0 and
        // null on a new instance) rather than being reset.
        if (tmp != null) {
            // Coordinates are read with optLong, so a fractional value such as 31.23 is truncated
            // to 31.
            lat = tmp.optLong("lat");
            lon = tmp.optLong("lon");
            address = tmp.optString("address","");
            url = tmp.optString("url","");
        }
        actionYingcaiUrl = jsonObject.optString("actionYingcaiUrl");

    }

    @Override
    protected void parseToJson(JSONObject jsonObject) throws JSONException {
        // The nested object is always written, even if "position" was missing when parsed. Putting
        // a null address or url removes that key instead of writing a JSON null.
        JSONObject tmp = new JSONObject();
        tmp.put("lat", lat);
        tmp.put("lon", lon);
        tmp.put("address", address);
        tmp.put("url", url);
        jsonObject.put("position", tmp);
        jsonObject.put("companyname",companyName);
        jsonObject.put("hrTitle",hrTitle);
        jsonObject.put("actionYingcaiUrl", actionYingcaiUrl);
    }


    public String getCompanyName() {
        return companyName;
    }
    public String getHrTitle() {
        return hrTitle;
    }

    public long getLat() {
        return lat;
    }

    public void setLat(long lat) {
        this.lat = lat;
    }

    public long getLon() {
        return lon;
    }

    public void setLon(long lon) {
        this.lon = lon;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getActionYingcaiUrl() {
        return actionYingcaiUrl;
    }

    public void setActionYingcaiUrl(String actionYingcaiUrl) {
        this.actionYingcaiUrl = actionYingcaiUrl;
    }

    @Override
    protected String getDescription() {
        return "[位置消息]";
    }
}
