package com.midavik.android.m.bean.createcv;

/**
 * 简历效果实体类
 **/

public class CreateShowBean {

}
