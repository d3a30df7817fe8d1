/*
 * Text holder for one CV's id, remaining days and daitou state.
 */
package com.midavik.android.m.bean.cv;

public class DaitouStateVo {
	public String id;
	public String remainDays;
	public String state;
}
