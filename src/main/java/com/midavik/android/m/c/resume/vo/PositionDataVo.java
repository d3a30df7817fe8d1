/*
 * Serializable pair of a position id and name, with an optional industry id and name.
 */
package com.midavik.android.m.c.resume.vo;

import java.io.Serializable;

/**
 * 职能类别的时候 需要使用 职能类别id 和名字
 */
public class PositionDataVo implements Serializable {

    public long positionId;
    public String positonName;
    public long industryId;
    public String industryName;

    /**
     * Leaves industryId at 0 and industryName null; use the four-argument constructor when the
     * industry is known.
     */
    public PositionDataVo(long positionId, String positonName) {
        this.positionId = positionId;
        this.positonName = positonName;
    }

    public PositionDataVo(long positionId, String positonName, long industryId, String industryName) {
        this.positionId = positionId;
        this.positonName = positonName;
        this.industryId = industryId;
        this.industryName = industryName;
    }
}
