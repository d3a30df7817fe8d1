package com.midavik.android.b.logic.module;

public class Result {

	public String cuser; //求职者id
	public String buser; //B端用户id
    /**
     * Defaults to false, so an unset result reads as a failed check.
     */
    public boolean authResult; //认证结果 true B端认证通过；false 认证失败
    public String tips; //认证结果描述
    public long timestamp; //本次生成的时间
}
