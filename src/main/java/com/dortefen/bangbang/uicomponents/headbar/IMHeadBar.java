/*
 * Builds a title bar by inflating the head_bar layout into itself, caching its title, subtitle,
 * back, right, menu, sign-in and lottery views, then applying XML attributes for the title, button
 * texts, back-button visibility and background color. Public setters then change those cached
 * views directly. The back button finishes the activity given to enableDefaultBackEvent unless
 * setOnBackClickListener has replaced its handler. Other callbacks are stored in fields and called
 * from small wrapper listeners. Tapping the bar container hides the soft keyboard for the focused
 * view.
 */
package com.dortefen.bangbang.uicomponents.headbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.bangbang.uicomponents.IMFrameLayout;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.R;

public class IMHeadBar extends IMLinearLayout {

	/**
	 * Color resource used as the bar background when the background_color attribute is absent from
	 * XML.
	 */
	public static final int BACKGROUND_COLOR_DEFAULT_ID = R.color.ui_headbar_bg_color;
	
	/**
	 * Color resource id last passed to setRightBtnColor(int); it stays 0 until then, and the
	 * string overload leaves it unchanged.
	 */
	private int mRightBtnColor;

	private Context mContext;
	private IOnBackClickListener mListener;
	private IOnBackClickListener mLotteryListener;
	private IOnRightBtnClickListener mRightListener;
	private IOnRightBtnClickListener mSignInListener;
	/**
	 * Activity finished by the default back handler; it stays null, so back does nothing, until
	 * enableDefaultBackEvent is called.
	 */
	private Activity mCurrentActivity;
	private OnClickListener titleClick;

	private TextView mTitleTextView;
	private TextView mSubTitleTv;
	private Button mBackButton;
	private Button mRightButton;
	private IMFrameLayout mMenuImageView;
	private IMFrameLayout mHeaderLayout;
	private SimpleDraweeView mLotteryImageView;
	private SimpleDraweeView mSignInImageView;
	private String lotteryImageUrl;

	/**
	 * Default back handler, installed in initView; it finishes the activity only while no back
	 * listener is stored, and setOnBackClickListener removes it from the back button entirely.
	 */
	private OnClickListener onBackBtnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mListener == null && mCurrentActivity != null) {
				mCurrentActivity.finish();
			}
		}
	};
	/**
	 * Fixed listener on the title area that forwards to whatever titleClick holds at click time,
	 * so setTitleClickListener can change or clear it later without registering again.
	 */
	private OnClickListener defTitleClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (titleClick != null) {
				titleClick.onClick(v);
			}
		}
	};

	public IMHeadBar(Context context) {
		this(context, null);
	}

	public IMHeadBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;

		// Views must be inflated and cached before initAttr, which writes attribute values
		// straight into them.
		initView(context);

		initAttr(attrs);
	}

	private View initView(Context context) {
		// Inflates head_bar with this view as parent, so the layout's views become its children
		// and the lookups below find them.
		View v = View.inflate(mContext, R.layout.head_bar, this);
		mTitleTextView = (TextView) v.findViewById(R.id.head_bar_text_view);
		mSubTitleTv = (TextView) v.findViewById(R.id.head_bar_subtitle_tv);
		mBackButton = (Button) v.findViewById(R.id.head_bar_left_button);
		mLotteryImageView = (SimpleDraweeView) v
				.findViewById(R.id.head_bar_left_lottery_imageview);
		mSignInImageView = (SimpleDraweeView) v
				.findViewById(R.id.head_bar_right_signin_image);
		mMenuImageView = (IMFrameLayout) v
				.findViewById(R.id.head_bar_left_menu);
		mRightButton = (Button) v
				.findViewById(R.id.head_bar_right_button);
		mBackButton.setOnClickListener(onBackBtnClick);
		mHeaderLayout = (IMFrameLayout) v.findViewById(R.id.head_container);
		// Tapping empty space in the bar container dismisses the keyboard.
		mHeaderLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideIMSoftKeyboard();
			}
		});
		v.findViewById(R.id.head_bar_title_layout).setOnClickListener(
				defTitleClick);
		return v;
	}

	/**
	 * 隐藏输入键盘
	 */
	private void hideIMSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			// If mContext is not an Activity the cast throws ClassCastException and the catch ends
			// the call without hiding anything; a null focused view also leaves the keyboard as it
			// is.
			try {
				Activity indexActivity = (Activity) mContext;
				View currentFocusLayout = indexActivity
						.getCurrentFocus();

				if (currentFocusLayout != null) {
					imm.hideSoftInputFromWindow(
							currentFocusLayout.getWindowToken(), 0);
				}
			} catch (Exception e) {
			}
		}
	}

	public void setTitleClickListener(OnClickListener listener) {
		titleClick = listener;
	}

	public void enableDefaultBackEvent(Activity currentActivity) {
		this.mCurrentActivity = currentActivity;
	}

	public void setTitle(String title) {
		mTitleTextView.setText(title);
	}

	public TextView getTitle() {
		return mTitleTextView;
	}

	/**
	 * Ids of 0 or below are ignored, leaving the current color.
	 */
	public void setTitleTextColor(int resTitleTextColorId) {
		if (mContext != null && mTitleTextView != null
				&& resTitleTextColorId > 0) {
			mTitleTextView.setTextColor(mContext.getResources().getColor(
					resTitleTextColorId));
		}
	}

	/**
	 * Makes the subtitle visible as a side effect; setSubTitleVisibility hides it again.
	 */
	public void setSubTitle(String title) {
		mSubTitleTv.setVisibility(View.VISIBLE);
		mSubTitleTv.setText(title);
	}

	public void setSubTitleVisibility(int visibility) {
		mSubTitleTv.setVisibility(visibility);
	}

	private void initAttr(AttributeSet attrs) {
		TypedArray temArray = mContext.obtainStyledAttributes(attrs,
				R.styleable.im_head_bar);
		String titleString = temArray
				.getString(R.styleable.im_head_bar_im_title);
		// A missing title attribute yields null, which clears the title text.
		mTitleTextView.setText(titleString);
		String backButtonText = temArray
				.getString(R.styleable.im_head_bar_back_button_text);
		String rightButtonText = temArray
				.getString(R.styleable.im_head_bar_right_buttton_text);
		// Empty or missing texts keep the labels the layout already defines.
		if (!TextUtils.isEmpty(backButtonText)) {
			mBackButton.setText(backButtonText);
		}
		if (!TextUtils.isEmpty(rightButtonText)) {
			mRightButton.setText(temArray
					.getString(R.styleable.im_head_bar_right_buttton_text));
		}
		// Defaults to true, so the back button shows unless XML sets the attribute to false.
		boolean backButtonVisible = temArray.getBoolean(
				R.styleable.im_head_bar_back_button_visible, true);
		if (backButtonVisible) {
			mBackButton.setVisibility(View.VISIBLE);
		} else {
			mBackButton.setVisibility(View.GONE);
		}

		int backgroundColor = temArray.getColor(
				R.styleable.im_head_bar_background_color,
				this.mContext.getResources().getColor(
						BACKGROUND_COLOR_DEFAULT_ID));
		mHeaderLayout.setBackgroundColor(backgroundColor);

		// Recycling hands the TypedArray back to the framework, so no reads may follow.
		temArray.recycle();
	}

	/**
	 * 返回按钮图标是否显示
	 * 
	 * @param backButtonIconVisible
	 *            是否显示
	 */
	public void showBackButtonIcon(Boolean backButtonIconVisible) {
		// The argument must be non-null because it is unboxed; false removes all four compound
		// drawables.
		if (backButtonIconVisible) {
			mBackButton.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.back_ic_bg, 0, 0, 0);
		} else {
			mBackButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}

	/**
	 * 显示左边的菜单按钮
	 * 
	 * @param menuButtonVisible
	 */
	public void showMenuButton(Boolean menuButtonVisible) {
		// Argument must be non-null, since it is unboxed for the condition.
		mMenuImageView.setVisibility(menuButtonVisible ? VISIBLE : GONE);
	}

	/**
	 * 显示返回按钮
	 * 
	 * @param backButtonVisible
	 */
	public void showBackButton(Boolean backButtonVisible) {
		mBackButton.setVisibility(backButtonVisible ? VISIBLE : GONE);
	}

	/**
	 * 设置左边按钮
	 * 
	 * @param view
	 */
	public void setMenuButton(View view) {
		// Same view as mMenuImageView; its children are cleared first, so only the given view
		// remains.
		IMFrameLayout linearLayout = (IMFrameLayout) findViewById(R.id.head_bar_left_menu);
		linearLayout.removeAllViews();
		linearLayout.addView(view);
	}

	public void setBackButtonText(String text) {
		mBackButton.setText(text);
	}

	public void setBackButtonText(int textId) {
		mBackButton.setText(getResources().getString(textId));
	}

	public CharSequence getBackButtonText() {
		return mBackButton.getText();
	}

	public void setBackButtonLeftDrawable(int resource) {
		// Zero clears every compound drawable; any other id is drawn on the left at intrinsic
		// size, clearing the other sides.
		if (resource == 0) {
			mBackButton.setCompoundDrawables(null, null, null, null);
		} else {
			mBackButton.setCompoundDrawablesWithIntrinsicBounds(resource, 0,
					0, 0);
		}
	}

	/**
	 * Returns the back button itself so callers can adjust its padding or other properties.
	 */
	public Button getBackButtonLeftPadding() {
		return mBackButton;
	}

	public void setRightButtonVisibility(int visibility) {
		if (mRightButton != null) {
			mRightButton.setVisibility(visibility);
		}
	}

	public void setRightButtonClickable(Boolean clickable) {
		if (clickable) {
			// Disabled state is shown at half alpha, but alpha changes only when
			// Utils.getVersionCode(mContext) returns at least 11; the clickable and enabled flags
			// always follow the argument.
			if (Utils.getVersionCode(mContext) >= 11) {
				mRightButton.setAlpha(1.0f);
			}
			mRightButton.setClickable(true);
			mRightButton.setEnabled(true);
		} else {
			if (Utils.getVersionCode(mContext) >= 11) {
				mRightButton.setAlpha(0.5f);
			}
			mRightButton.setClickable(false);
			mRightButton.setEnabled(false);
		}
	}

	public void setRightButtonText(String str) {
		mRightButton.setText(str);
	}

	public void setRightButtonText(int textId) {
		mRightButton.setText(getResources().getString(textId));
	}

	/**
	 * Arguments are drawable resource ids, with 0 meaning none on that side.
	 */
	public void setmRightButtonDrawable(int left, int top, int right, int bottom) {
		mRightButton.setCompoundDrawablesWithIntrinsicBounds(left, top, right,
				bottom);
	}

	public void setRightButtonBackground(int res) {
		mRightButton.setBackgroundResource(res);
		// Changes the button's current params object in place; the button must already have layout
		// params from the inflated layout.
		ViewGroup.LayoutParams params = mRightButton.getLayoutParams();
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	/**
	 * Returned as a TextView, though the field is a Button.
	 */
	public TextView getRightButton() {
		return mRightButton;
	}

	public CharSequence getRightButtonText() {
		return mRightButton.getText();
	}

	public interface IOnBackClickListener {
		void onBackClick(View view);
	}

	public interface IOnRightBtnClickListener {
		void onRightBtnClick(View view);
	}

	public void setOnBackClickListener(IOnBackClickListener listener) {
		// Replaces onBackBtnClick on the back button, so enableDefaultBackEvent no longer finishes
		// the activity; the menu area gets the same callback. Listener must be non-null, as both
		// wrappers call it directly on every click.
		this.mListener = listener;
		mBackButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				mListener.onBackClick(view);

			}
		});
		mMenuImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				mListener.onBackClick(view);

			}
		});

	}

	public void setOnRightBtnClickListener(IOnRightBtnClickListener listener) {
		this.mRightListener = listener;
		// Listener must be non-null: the wrapper calls it directly on every click.
		mRightButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				mRightListener.onRightBtnClick(view);
			}
		});
	}

	public void showSignInImageView(boolean isShow) {
		if (isShow) {
			mSignInImageView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the image's space in the layout, unlike the GONE used for the other
			// buttons.
			mSignInImageView.setVisibility(View.INVISIBLE);
		}
	}

	public void setSignImageViewEdit(boolean isClick) {
		if (mSignInImageView != null) {
			mSignInImageView.setClickable(isClick);
		}
	}

	public void setSignInImageView(String imageUr) {
		// Null or empty URLs are ignored, leaving the current image.
		if (!(TextUtils.isEmpty(imageUr))) {
			if (mSignInImageView != null) {
				mSignInImageView.setImageURI(Uri
						.parse(imageUr));
			}
		}
	}

	/**
	 * Reuses the right-button callback type for the sign-in image; the listener must be non-null.
	 */
	public void setSignInViewOnClickListener(IOnRightBtnClickListener listener) {
		this.mSignInListener = listener;
		mSignInImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				mSignInListener.onRightBtnClick(view);
			}
		});
	}

	/**
	 * The lottery image reuses the back callback type but leaves the back button and its default
	 * handler untouched.
	 */
	public void setLotteryOnClickListener(IOnBackClickListener listener) {
		this.mLotteryListener = listener;
		mLotteryImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				mLotteryListener.onBackClick(view);
			}
		});

	}

	/**
	 * Despite the name, this applies the given color resource to the container at once; the
	 * constant is not changed.
	 */
	public void setBackgroundColorDefaultId(int backgroundColorDefaultId) {
		if (mContext != null) {
			mHeaderLayout.setBackgroundColor(mContext.getResources().getColor(backgroundColorDefaultId));
		}
	}

	public int getRightBtnColor() {
		return mRightBtnColor;
	}

	/**
	 * Stores the resource id, then resolves it through the context's resources before applying it
	 * as the text color.
	 */
	public void setRightBtnColor(int resRightBtnColorId) {
		mRightBtnColor = resRightBtnColorId;
		if (mRightButton != null) {
			mRightButton.setTextColor(mContext.getResources().getColor(
					mRightBtnColor));
		}
	}

	public void setRightBtnColor(String rightColor) {
		if (!TextUtils.isEmpty(rightColor) && mRightButton != null) {
			try {
				// parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException
				// on others, which the catch absorbs, keeping the previous color; mRightBtnColor
				// is not updated.
				int colorId = Color.parseColor(rightColor);
				mRightButton.setTextColor(colorId);
			} catch (Exception e) {
			}
		}
	}

}
