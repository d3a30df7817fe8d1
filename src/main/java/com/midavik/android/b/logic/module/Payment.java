package com.midavik.android.b.logic.module;

import java.io.Serializable;
import java.util.List;

/**
 * 直接招聘的支付信息
 */
public class Payment implements Serializable {

	/**
	 * 是否付费
	 */
	public boolean payment;
	
	/**
	 * 当前剩余的职位点
	 */
	public int residueJobPoint;
	
	/**
	 * 可选支付地点
	 */
	public List<PayPlaces> payPlaces;
}
