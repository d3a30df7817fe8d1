/*
 * UI model of a job card. The constructor stores the seven values from IMPostCardConverter,
 * IMPostCardViewHolder reads the public fields directly, and getDescription returns a fixed
 * summary label.
 */
package com.midavik.android.m.c.im.msg.positioncard;

import com.midavik.android.m.c.im.msg.AbstractMessage;

import java.util.List;

public class IMPostCardMessage extends AbstractMessage {

    public IMPostCardMessage(String title, String salary, String bizID, List<IMPostCardTagVo> tags, String company, String infoId, String actionMidaVikUrl) {
        this.title = title;
        this.salary = salary;
        this.bizID = bizID;
        this.tags = tags;
        this.company = company;
        this.infoId = infoId;
        this.actionMidaVikUrl = actionMidaVikUrl;
    }

    public String title;
    public String salary;
    public String bizID;
    public String company;
    public String infoId;

    public String actionMidaVikUrl;

    /**
     * Null when the card carried no tags; readers check for both null and empty.
     */
    public List<IMPostCardTagVo> tags;

    @Override
    public String getDescription() {
        return "[ 职位卡片信息 ]";
    }
}
