/*
 * Holds a title and a list of EnterpriseItem. toString nests each item's output.
 */
package com.midavik.android.m.c.home.simple.vo;

import java.util.List;

/*
 *@Description：网红企业列表bean
 */
public class EnterpriseModelVo {
    public String title;

    @Override
    public String toString() {
        return "EnterpriseModelVo{" +
                "title='" + title + '\'' +
                ", enterpriseList=" + enterpriseList +
                '}';
    }

    public List<EnterpriseItem> enterpriseList;
}
