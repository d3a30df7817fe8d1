/*
 * Holds associated words as plain strings and associated companies as KeywordCompany entries.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 职位关键词实体容器
 * 
 */
public class KeywordContainer implements Serializable {
    public List<String> associateWords;
    public List<KeywordCompany> associateCompanies;
    
    
}
