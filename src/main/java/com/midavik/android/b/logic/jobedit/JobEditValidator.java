/*
 * Pairs each hint TextView with its field's value through add(); check() then shows the hint for
 * each missing value, hides the others, scrolls to the first failing hint and returns false if any
 * failed.
 */
package com.midavik.android.b.logic.jobedit;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.midavik.android.m.R;

import java.util.ArrayList;
import java.util.List;

public class JobEditValidator {
	
	/**
	 * Kept in the order added, and that order decides which failing hint is scrolled to.
	 */
	List<ValContainer> valContainers = new ArrayList<ValContainer>();
	
	ScrollView scrollView;
	
	public JobEditValidator(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	/**
	 * An int of 0 counts as missing; it is boxed to Integer for the check.
	 */
	public void add(TextView textView, int val){
		valContainers.add(new ValContainer(textView, val));
	}
	
	public void add(TextView textView, String val){
		valContainers.add(new ValContainer(textView, val));
	}
	
	public boolean check(){
		boolean result = true;//全部验证都没有错误存在
		
		// Stays -1 until the first failure, so only the first failing hint becomes focusView.
		int focusFlag = -1;
		
		TextView focusView = null;
		View tartgetView = null;
		
		for(ValContainer valContainer: valContainers){
			// A null value shows the hint, but it is neither Integer nor String, so nothing below
			// hides it again.
			if(valContainer.val == null){
				valContainer.textView.setVisibility(View.VISIBLE);
				if(focusFlag == -1){
					focusView = valContainer.textView;
					focusFlag = 1;
				}
			}
			
			if(valContainer.val instanceof Integer){
				if(((Integer)valContainer.val) == 0){
					valContainer.textView.setVisibility(View.VISIBLE);
					if(focusFlag == -1){
						focusView = valContainer.textView;
						focusFlag = 1;
					}
				}else{
					valContainer.textView.setVisibility(View.GONE);
				}
			}else if(valContainer.val instanceof String){
				if(TextUtils.isEmpty((String)valContainer.val)){
					valContainer.textView.setVisibility(View.VISIBLE);
					if(focusFlag == -1){
						focusView = valContainer.textView;
						focusFlag = 1;
					}
				}else{
					valContainer.textView.setVisibility(View.GONE);
				}
			}
			
		}
		
		// Cleared after every run, so all pairs must be added again before the next check(); with
		// none added it returns true.
		valContainers.clear();		
		
		if(focusView != null){
			scrollView.requestFocus();
			if(focusView != null){
				// This hint sits one layout level deeper, so the scroll target is three parents up
				// instead of two.
				if(focusView.getId() == R.id.jobedit_msgcodehint_tv){
					tartgetView = (View) focusView.getParent().getParent().getParent();						
				}else{
					tartgetView = (View) focusView.getParent().getParent();						
				}
				scrollView.smoothScrollTo(0, tartgetView.getTop());
			} 
			result = false;
		}
		
		return result;
	}
	
	private Handler handler = new Handler();
	
	private class ValContainer<T>{
		public T val;
		public TextView textView;

		public ValContainer(TextView textView, T val) {
			this.val = val;
			this.textView = textView;
		}
		
	}
	
}
