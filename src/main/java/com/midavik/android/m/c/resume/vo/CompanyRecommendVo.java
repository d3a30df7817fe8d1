/*
 * Holds a count string and a list of company entries, each an inner, non-static class instance
 * with a name and an int flag.
 */
package com.midavik.android.m.c.resume.vo;

import java.util.List;

public class CompanyRecommendVo {

    public String count;
    public List<CompanyData> companyList;

    public class CompanyData {
        public String name;
        public int blockFlag;
    }
}
