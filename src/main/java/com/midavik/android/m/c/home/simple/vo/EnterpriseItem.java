/*
 * One enterprise card as public String fields, with a toString for logging.
 */
package com.midavik.android.m.c.home.simple.vo;

/*
 *@Description：网红企业bean
 */
public class EnterpriseItem {

    /**
     * The labels differ from the field names: rawLogo prints as logo and textLogo prints as
     * subLogo.
     */
    @Override
    public String toString() {
        return "EnterpriseItem{" +
                "logo='" + rawLogo + '\'' +
                ", subLogo='" + textLogo + '\'' +
                ", enterpriseName='" + enterpriseName + '\'' +
                ", enterpriseProperty='" + enterpriseProperty + '\'' +
                ", cardText='" + cardText + '\'' +
                ", action='" + action + '\'' +
                '}';
    }

    public String rawLogo;
    public String textLogo;
    public String enterpriseName;
    public String enterpriseProperty;
    public String cardText;
    public String action;


}
