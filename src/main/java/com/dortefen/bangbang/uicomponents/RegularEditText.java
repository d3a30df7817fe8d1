/*
 * Keeps an edit text free of spaces and line breaks and, when the maximum is zero or more, cuts
 * the text to that many characters. The text watcher that init installs filters each change and
 * writes the result back with setText. That call runs the watcher again once, and the loop ends
 * when the text no longer changes. Each time the text goes over the limit, the optional
 * LogInterface is notified, and a failure toast is shown at most once per two seconds. When the
 * selection collapses, the caret is moved to the end.
 */
package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.dortefen.bangbang.uicomponents.customtoast.CustomToast;

public class RegularEditText extends IMEditText {
	/**
	 * Read from the max_size attribute; -1 means no length limit, but spaces and line breaks are
	 * still stripped.
	 */
	private int maxSize = -1;
	private String maxWarn = "";
	/**
	 * Time of the last over-limit event in milliseconds; 0 means there has been none, so the first
	 * one always shows the toast.
	 */
	private long mLastClickTime = 0;
    private long MIN_CLICK_INTERVAL = 2000;
	
	private LogInterface logInterface = null;
	
	
	public RegularEditText(Context context) {
		super(context);
		 init(context, null);
	}
	
	public RegularEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		 init(context, attrs);
	}
	
	public RegularEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	
	public int getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	public String getMaxWarn() {
		return maxWarn;
	}

	public void setMaxWarn(String maxWarn) {
		this.maxWarn = maxWarn;
	}

	private void init(Context context,AttributeSet attrs){
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RegularEditText);
		maxSize = array.getInt(R.styleable.RegularEditText_max_size, -1);
		maxWarn = array.getString(R.styleable.RegularEditText_max_warning);
		array.recycle();
		addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s == null) {
					return;
				}
				String value = s.toString();
				String addtion = value.replace(" ", "").replace("\n", "");
				// a negative maxSize means no limit
				if (maxSize >= 0 && addtion.length() > maxSize) {
					if(!isFastClick()){
						over();
					}
					if (logInterface != null) {
						logInterface.onLog();
					}
					// Example: with maxSize 3, typing "ab cd" gives "abcd", which is cut to "abc";
					// setText runs this method again, "abc" equals the filtered value, and the
					// loop ends.
					addtion = addtion.substring(0,maxSize);

				}

				if (value.equals(addtion)) {
					return;
				} else {
					setText(addtion);
					setSelection(addtion.length());
					return;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if (mLastClickTime != 0) {
            // Every call updates the timestamp, so over-limit edits that keep coming less than
            // 2000 ms apart keep the toast suppressed.
            flag = (curClickTime - mLastClickTime) < MIN_CLICK_INTERVAL;
        }
        mLastClickTime = curClickTime;
        return flag;
    }

	
	private void over() {
		CustomToast.makeText(getContext(), maxWarn, CustomToast.TYPE_FAIL);
	}
	
	public void setLogInterface(LogInterface logInterface){
		this.logInterface=logInterface;
	}
	
	public static interface LogInterface{
		public void onLog();
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		// Only a collapsed caret is moved; a range selection is left alone.
		if (selStart == selEnd) {
			setSelection(getText().length());
		}
	}

	public void addValue(String value){
		if(TextUtils.isEmpty(value)) return;
		setText(value);
	}
	
	
}
