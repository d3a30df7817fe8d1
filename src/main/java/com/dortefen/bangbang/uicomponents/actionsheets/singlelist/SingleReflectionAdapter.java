/*
 * Adapter whose row text is the value of the field named mDisplayField, read from each item
 * through ReflectionUtils.getFiled.
 */
package com.dortefen.bangbang.uicomponents.actionsheets.singlelist;

import android.content.Context;

import com.dortefen.bangbang.uicomponents.utils.ReflectionUtils;

public class SingleReflectionAdapter extends SingleSelectorAdapter {
	
	private String mDisplayField;

	
	public SingleReflectionAdapter(Context ctx) {
		super(ctx);
	}
	
	public SingleReflectionAdapter(Context ctx, String field) {
		this(ctx);
		mDisplayField = field;
	}

	@Override
	public String displayContent(int position) {
		Object item = mData.get(position);
		return getContent(item); 
	}

	/**
	 * Any exception from the lookup, or a null value, gives null as the row text. Otherwise the
	 * text is the value's toString().
	 */
	private String getContent(Object item) {
		Object field = null;
		try {
			field = ReflectionUtils.getFiled(item, mDisplayField);
		} catch (Exception e) {
		}
		if(field != null){
			return field.toString();
		}
		return null;
	}

}
