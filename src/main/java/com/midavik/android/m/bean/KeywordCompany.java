/*
 * Company keyword whose text, and so its Keyword equality, is the company name.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;

/**
 * 企业关键词实体
 *
 */
public class KeywordCompany extends Keyword implements Serializable {
    public String comId;
    public String comName;

    @Override
    public String getKeyWord() {
    	return comName;
    }
}
