package com.midavik.android.m.bean.cv.itembean;

import java.io.Serializable;

/**
 * @brief 简历基本信息的展示数据
 */
public class BasicInfoCommonBean implements Serializable {

    /**
     * updateBasicInfoNet compares incoming display strings with these using equals to choose the
     * codes it sends, so editing a constant changes what the server receives.
     */
    public static final String MAN = "男";
    public static final String WOMAN = "女";
    public static final String MARRYED = "已婚";
    public static final String UNMARRY = "未婚";
    public static final String NO_WORK_EXPERIENCE = "暂无经验";

    public String basicPhoto = "";//照片Path

    public String basicName;//名字

    public String basicSex;//性别 男/女

    public String basicBirth = "";//出生日期

    public String basicAge;//年龄

    public String basicProvinceLiving;//现居地省

    public String basicCityLiving; //  现居地 市

    public String basicAreaLiving = ""; //  现居地 区县

    public String basicWorkTime;//工作时间

    public String basicProvinceHome;//户籍地省

    public String basicCityHome;//户籍地 市

    public String basicMarry;//婚姻状况

    public String basicMobile;//电话

    public String basicEmail;//电子邮箱

    public String basicQQ;

    public String basicWX;

    public String basicForeign;
}
