/*
 * CommonJson response whose data carries two strings, recommend and banner; data starts as an
 * empty DataEntity.
 */
package com.midavik.android.b.logic.module;

import com.midavik.android.m.json.CommonJson;

import java.io.Serializable;

/**
 * 自定义招聘的推荐接口的 Bean
 */
public class NewMultipRecommendBean extends CommonJson implements Serializable{

	public DataEntity data = new DataEntity();//数据

	/**
	 * 数据数体
	 */
	public static class DataEntity implements Serializable{
		public String recommend;//推荐
		public String banner;//banner
	}

}
