/*
 * Display model for a location card, built by LocationMsgConverter from the parsed card fields and
 * read by LocationViewHolder. Besides the card data it carries a fold flag, which the holder flips
 * on tap and reads on each bind. Because the flag lives on the message, the collapsed or expanded
 * state stays with the message rather than with the recycled view.
 */
package com.midavik.android.m.c.im.msg.location;

import com.midavik.android.m.c.im.msg.AbstractMessage;

/**
 * 位置卡片消息
 *
 */


public class LocationMessage extends AbstractMessage {

    private String mAddress;
    private long mLatitude;
    private long mLongitude;
    private String url;
    private String companyName;
    private String hrTitle;
    private String actionYingcaiUrl;
    /**
     * Starts true, so a new card first renders collapsed.
     */
    private boolean isFold = true;

    public LocationMessage(String mAddress, long mLatitude, long mLongitude, String url, String companyName, String hrTitle, String actionYingcaiUrl) {
        this.mAddress = mAddress;
        this.mLatitude = mLatitude;
        this.mLongitude = mLongitude;
        this.url = url;
        this.companyName = companyName;
        this.hrTitle = hrTitle;
        this.actionYingcaiUrl = actionYingcaiUrl;
    }

    public String getAddress() {
        return mAddress;
    }

    public long getLatitude() {
        return mLatitude;
    }

    public long getLongitude() {
        return mLongitude;
    }

    public String getUrl() {
        return url;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getHrTitle() {
        return hrTitle;
    }

    public String getActionYingcaiUrl() {
        return actionYingcaiUrl;
    }

    public void setActionYingcaiUrl(String actionYingcaiUrl) {
        this.actionYingcaiUrl = actionYingcaiUrl;
    }

    public boolean isFold() {
        return isFold;
    }

    /**
     * Changes only the stored flag; the row's views change when it is bound again.
     */
    public void setFold(boolean fold) {
        isFold = fold;
    }

    @Override
    public String getDescription() {

        return "[位置消息]";
    }

}
