/*
 * Serializable company profile: string id and name, nature and size each as an int id plus name,
 * address, description, one ComLocation and a list of ComIndustry, so a company can carry several
 * industries.
 */
package com.midavik.android.b.logic.module;

import java.io.Serializable;
import java.util.List;

public class Company implements Serializable {

    /**
     * 公司id
     */
    public String comId;

    /**
     * 公司名称
     */
    public String comName;

    /**
     * 公司性质id
     */
    public int typeId;

    /**
     * 公司性质名称
     */
    public String typeName;

    /**
     * 公司规模id
     */
    public int sizeId;

    /**
     * 公司规模名称
     */
    public String sizeName;

    /**
     * 公司地址
     */
    public String comAddr;

    /**
     * 公司描述
     */
    public String comDesc;

    /**
     * 所在地
     */
    public ComLocation comLocation;

    /**
     * 所属行业
     */
    public List<ComIndustry> comIndustry;
}
