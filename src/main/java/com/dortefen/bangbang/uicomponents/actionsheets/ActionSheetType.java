/*
 * Kinds of action sheet, each tied to a fixed integer code from 1 to 6 that getValue returns.
 */
package com.dortefen.bangbang.uicomponents.actionsheets;

public enum ActionSheetType {

	/**
	 * 单选
	 */
	SingleList(1),
	/**
	 * 多选
	 */
	MultipleChoice(2),
	/**
	 * 滚轮多选
	 */
	Roller(3),
	
	/**
	 * 自定义布局
	 */
	Custom(4),
		
	/**
	 * 二级单选
	 */
	TwoList(5),
	
	/**
	 * 多选可输入标签
	 */
	MultipleBubbleChoice(6);

	private int nCode;

	private ActionSheetType(int nCode) {
		this.nCode = nCode;
	}

	public int getValue() {
		return nCode;
	}
}
