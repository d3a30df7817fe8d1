/*
 * Draws a two-thumb slider for a salary range and turns drags into a low and high salary in
 * thousands. On ACTION_DOWN, getAreaFlag sets mFlag for the gesture, and ACTION_MOVE moves the
 * chosen thumb while keeping the two at least distanceBetweenLR apart. onDraw turns the pixel
 * offsets into 0–100 progress and maps that to salary with getRealSalary. It then clamps the pair
 * in salares and reports it to the listener on every draw. The setters go the other way through
 * getProgress, and they depend on mDistance from the last onMeasure.
 */
package com.midavik.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.ScreenUtil;
import com.midavik.android.m.R;

import java.math.BigDecimal;

public class DoubleSalarySeekBar extends View {
	/**
	 * Touch classes kept in mFlag. Only CLICK_ON_LOW and CLICK_ON_HIGH let ACTION_MOVE and onDraw
	 * change anything.
	 */
	private static final int CLICK_INVAILD = 0;
	private static final int CLICK_ON_LOW = 1;
	private static final int CLICK_ON_HIGH = 2;
	private static final int CLICK_IN_LOW_AREA = 3;
	private static final int CLICK_IN_HIGH_AREA = 4;
	private static final int CLICK_OUT_AREA = 5;

	// 滑块常态
	private static final int[] STATE_NORMAL = {};
	// 图片宽
	private int mThumbWidth;
	// 图片高
	private int mThumbHeight;
	// 滑杆未选中区间的Drawable
	private Drawable notScrollBarBg;
	// 滑杆选中区间的Drawable
	private Drawable hasScrollBarBg;
	// 滑块左的Drawable
	private Drawable mThumbLow;
	// 滑块右的Drawable
	private Drawable mThumbHigh;
	// 滑杆高
	private int mScollBarHeight;
	private int mScollBarWidth;
	// 滑杆左端的Drawable
	private Drawable drawableLeft;
	// 滑杆右端的Drawable
	private Drawable drawableRight;

	/**
	 * Left edge x of the low thumb in pixels, while mOffsetHigh below is the centre x of the high
	 * thumb.
	 */
	private double mOffsetLow = 0; // 左滑块偏移
	private double mOffsetHigh = 0; // 右滑块偏移

	private OnSeekBarChangeListener mBarChangeListener; // 进度变化处理接口

	private static final int[] STATE_PRESSED = { android.R.attr.state_pressed, android.R.attr.state_window_focused, };

	/**
	 * Static, so all instances share it, and each constructor replaces it from the integer
	 * resource. It places the bar and the touch band vertically.
	 */
	private static int mThumbMarginTop = 80;

	private static int mTextViewMarginTop = 42;

	private int mFlag = 0; // 点击标志

	private double defaultScreenLow = 0;

	private double defaultScreenHigh = 100;

	/**
	 * Track length for the thumbs, which is the width minus two thumb widths. It is zero until the
	 * first onMeasure, which reapplies the stored progress values.
	 */
	private int mDistance;//间距(滑块外)

	/**
	 * Current [low, high] salary in thousands. onDraw keeps low in 0–99 and high in 1–100.
	 */
	private double[] salares = new double[2];

	private int circleHeight = 0;

	private int redTipHeight = 0;

	/**
	 * Minimum pixel gap from mOffsetLow to mOffsetHigh. For example, thumb width 60 gives 30 * 3 -
	 * 10 = 80. It is static, so every instance uses the value from the latest constructor.
	 */
	private static int distanceBetweenLR;

	/**
	 * While true, onDraw keeps salares as set instead of recomputing it from the offsets.
	 * setProgressHigh clears it 20 ms later.
	 */
	public boolean ifBySet = false;

	private Paint text_paint = new Paint();

	public DoubleSalarySeekBar(Context context) {
		this(context, null);
	}

	public DoubleSalarySeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DoubleSalarySeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		text_paint.setTextAlign(Paint.Align.CENTER);
		text_paint.setAntiAlias(true);
		text_paint.setColor(Color.WHITE);
		text_paint.setTextSize(ScreenUtil.dip2fpx(getContext(), 8));
		drawableLeft = getResources().getDrawable(R.drawable.line_gray_light_1080);
		drawableRight = getResources().getDrawable(R.drawable.line_gray_right_1080);
		notScrollBarBg = getResources().getDrawable(R.drawable.line_gray);
		hasScrollBarBg = getResources().getDrawable(R.drawable.line_red);
		mThumbLow = getResources().getDrawable(R.drawable.button_wihte);
		mThumbHigh = getResources().getDrawable(R.drawable.button_wihte);
		mThumbLow.setState(STATE_NORMAL);
		mThumbHigh.setState(STATE_NORMAL);
		mScollBarHeight = notScrollBarBg.getIntrinsicHeight();
		mThumbWidth = mThumbLow.getIntrinsicWidth();
		mThumbHeight = mThumbLow.getIntrinsicHeight();
		mThumbMarginTop = getResources().getInteger(R.integer.mThumbMarginTop);
		circleHeight = getResources().getDrawable(R.drawable.button_wihte_bottom).getIntrinsicHeight();
		redTipHeight = getResources().getDrawable(R.drawable.ic_tips_720).getIntrinsicHeight();
		distanceBetweenLR = (mThumbWidth / 2) * 3 - 10;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		mScollBarWidth = width;
		mDistance = width - mThumbWidth - mThumbWidth;
		
		// 按默认进度计算滑块位置
		if (defaultScreenLow != 0) {
			// A stored low of 0 is skipped, so the low thumb keeps its current offset.
			mOffsetLow = formatInt((((defaultScreenLow / 100) * mDistance)));
		}
		// Example: with mDistance 880 and thumb width 60, a progress of 100 gives 880 + 60 + 30 =
		// 970, which is the centre of the rightmost high thumb. The gap rule may then push it
		// further right.
		if (defaultScreenHigh != 100 || mOffsetHigh == 0) {
			mOffsetHigh = formatInt((((defaultScreenHigh / 100) * mDistance))) + mThumbWidth + mThumbWidth / 2;
			if (mOffsetHigh - mOffsetLow < distanceBetweenLR) {
				mOffsetHigh = mOffsetLow + distanceBetweenLR;
			}
		}
		setMeasuredDimension(width, mThumbHeight + 30);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int top = mThumbMarginTop + circleHeight / 2 - mScollBarHeight / 2;
		int bottom = top + mScollBarHeight;
		LogUtil.i("lz", "mOffsetLow:" + mOffsetLow + "       mOffsetHigh:" + mOffsetHigh+"distanceBetweenLR:"+distanceBetweenLR);
		drawableLeft.setBounds(mThumbWidth-drawableLeft.getIntrinsicWidth(), top, mThumbWidth, bottom);
		drawableLeft.draw(canvas);
		drawableRight.setBounds(mScollBarWidth - mThumbWidth, top, mScollBarWidth - mThumbWidth+ drawableRight.getIntrinsicWidth(), bottom);
		drawableRight.draw(canvas);
		// The grey track is inset 20 pixels on each side. The red selected part runs from the low
		// thumb's centre to the high thumb's centre.
		notScrollBarBg.setBounds(20, top,mScollBarWidth - 20, bottom);
		notScrollBarBg.draw(canvas);
		hasScrollBarBg.setBounds((int) mOffsetLow+ mThumbWidth / 2, top, (int) mOffsetHigh, bottom);
		hasScrollBarBg.draw(canvas);
		mThumbLow.setBounds((int) mOffsetLow, top- (mThumbHeight - ((circleHeight - mScollBarHeight) / 2 + mScollBarHeight)), (int) (mOffsetLow + mThumbWidth), mScollBarHeight + top + (circleHeight - mScollBarHeight) / 2);
		mThumbLow.draw(canvas);
		mThumbHigh.setBounds((int) (mOffsetHigh - mThumbWidth / 2), top- (mThumbHeight - ((circleHeight - mScollBarHeight) / 2 + mScollBarHeight)), (int) (mOffsetHigh + mThumbWidth / 2), mScollBarHeight + top + (circleHeight - mScollBarHeight) / 2);
		mThumbHigh.draw(canvas);
		// Turns the offsets back into progress. With mDistance 880 and thumb width 60, mOffsetHigh
		// 970 gives (970 - 90) * 100 / 880 = 100, and mOffsetLow 445 gives round(44500 / 890) =
		// 50.
		double salarymax = formatInt(mOffsetLow * 100 / (mDistance + 10));
		double salarymin = formatInt((mOffsetHigh - mThumbWidth / 2 - mThumbWidth / 2 - mThumbWidth / 2) * 100 / mDistance);
		/*
		 * 在拖动时动态把左边最大值设为右边值-1
		 * 在拖动时动态把右边最小值设为左边值+1
		 */
		if(!ifBySet){
			// Only the dragged thumb's salary is recomputed. If it would meet or cross the other
			// salary, it is set one thousand past it, so the pair never ties while dragging.
			if (mFlag == CLICK_ON_HIGH) {
				salares[1] = getRealSalary(salarymin);
				if (salares[1] <=  salares[0]) {
					salares[1] = salares[0]+1;
				}
			} else if (mFlag == CLICK_ON_LOW) {
				salares[0] = getRealSalary(salarymax);
				if (salares[0] >=  salares[1]) {
					salares[0] = salares[1]-1;
				}
			}
		}
		if (salares[0] < 0)
			salares[0] = 0;
		if (salares[0] > 99) {
			salares[0] = 99;
		}
		if (salares[1] > 100)
			salares[1] = 100;
		if (salares[1] < 1) {
			salares[1] = 1;
		}
		// When no thumb is dragged, a tie or an inversion is settled by raising the high value.
		if ( mFlag!= CLICK_ON_LOW && mFlag!= CLICK_ON_HIGH && salares[0] >= salares[1]) {
			salares[1] = salares[0]+1;
		}
		
		// A low of 0 or a high of 100 shows the fixed label. Other values print as whole
		// thousands, so 35.0 becomes "35k".
		String textLow = salares[0] <= 0 ? "不限" : ((int) salares[0] > 99 ? 99 : (int) salares[0])+ "k";
		String textMax = salares[1] >= 100 ? "不限" : ((int) salares[1] + "k");
		canvas.drawText(textLow, (int) mOffsetLow+ mThumbWidth / 2, top- (mThumbHeight - ((circleHeight - mScollBarHeight) / 2 + mScollBarHeight))+ redTipHeight/2+5, text_paint);
		canvas.drawText(textMax, (int) mOffsetHigh, top-(mThumbHeight - ((circleHeight - mScollBarHeight) / 2 + mScollBarHeight))+ redTipHeight/2+5, text_paint);
		// The listener gets the clamped integer salaries plus the raw pixel offsets, and it fires
		// on every redraw.
		if(mBarChangeListener != null){
			mBarChangeListener.onProgressChanged((int)salares[0] > 99 ? 99 :(int)salares[0], (int)salares[1] > 100 ? 100 :(int)salares[1],
					mOffsetLow, mOffsetHigh);	
		}
	}

	/**
	 * Builds a separate [low, high] pair without touching salares. The non-dragged value is
	 * computed first, and the dragged one is forced one thousand away when the offsets are within
	 * distanceBetweenLR or the values would meet.
	 */
	private double[] getSalares(double salarymax, double salarymin) {

		double salares[] = new double[2];

		if (mFlag == CLICK_ON_HIGH) {

			salares[0] = getRealSalary(salarymax);

			if (mOffsetHigh - mOffsetLow <= distanceBetweenLR) {

				salares[1] = salares[0] + 1;

			} else {

				salares[1] = getRealSalary(salarymin);

				if (salares[1] <= salares[0] + 1) {

					salares[1] = salares[0] + 1;

				}

			}
		} else if (mFlag == CLICK_ON_LOW) {
			salares[1] = getRealSalary(salarymin);
			if (mOffsetHigh - mOffsetLow <= distanceBetweenLR) {

				salares[0] = salares[1] - 1;
			} else {
				salares[0] = getRealSalary(salarymax);
				if (salares[0] >= salares[1] - 1) {
					salares[0] = salares[1] - 1;
				}
			}
		} else {
			salares[0] = getRealSalary(salarymax);
			salares[1] = getRealSalary(salarymin);
		}
		if (salares[0] < 0)
			salares[0] = 0;
		if (salares[0] > 99) {
			salares[0] = 99;
		}
		if (salares[1] > 100)
			salares[1] = 100;
		if (salares[1] < 1) {
			salares[1] = 1;
		}
		if (mFlag!= CLICK_ON_LOW && mFlag!= CLICK_ON_HIGH && salares[0] >= salares[1]) {
			salares[1] = salares[0]+1;
		}
		return salares;
	}

	/**
	 * 获取显示的薪资 例 1k
	 */
	private double getRealSalary(double progress) {

		// Maps progress to salary in three linear pieces: up to 60 gives progress / 3, 60–90 gives
		// 20 + (progress - 60), and 90 up to 101 gives 50 + (progress - 90) * 5. For example, 30 →
		// 10, 75 → 35 and 95 → 75. Inputs below 0, or 101 and above, give 0.
		double realProgress = (progress == 0 || progress == 100) ? Math.round((progress)) : 0;

		if (progress > 0 && progress <= 60) {
			realProgress = (progress * 2) / 6;
		} else if (progress > 60 && progress < 90) {
			realProgress = 20 + (progress - 60) * 2.0 / 2;
		} else if (progress >= 90 && progress < 101) {
			realProgress = 50 + (progress - 90) * 5;
		}
		return Math.round(realProgress);
	}

	/**
	 * Inverse of getRealSalary: up to 20 gives salary * 3, 21–50 gives salary + 40, and above 50
	 * gives salary / 5 in integer division plus 80. For example, 35 → 75 and 60 → 92, and
	 * getRealSalary(92) returns 60.
	 */
	private double getProgress(int realsalary) {

		double progress = 0;

		if (realsalary <= 20) {// 0-20k

			progress = realsalary * 3;

		} else if (realsalary > 20 && realsalary <= 50) {// 20-50k

			progress = realsalary + 40;

		} else if (realsalary >= 50) {// 50k以上

			progress = Math.round(realsalary / 5) + 80;

		}

		return progress;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Stops a scrolling parent from taking over the drag. The request is released again on
			// ACTION_UP or ACTION_CANCEL.
			getParent().requestDisallowInterceptTouchEvent(true);
		}

		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			getParent().requestDisallowInterceptTouchEvent(false);
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			// mFlag is fixed for the whole gesture here, so a drag that starts off a thumb moves
			// nothing.
			mFlag = getAreaFlag(event);

			if (mFlag == CLICK_ON_LOW) {

				mThumbLow.setState(STATE_PRESSED);
			} else if (mFlag == CLICK_ON_HIGH) {

				mThumbHigh.setState(STATE_PRESSED);
			}

			invalidate();

		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {

			if (mFlag == CLICK_ON_LOW) {

				// The finger x becomes the low thumb's centre, clamped at 0. Going past width -
				// thumb/2 + 500 moves both thumbs to the right end. Otherwise the low thumb stops
				// distanceBetweenLR short of the high thumb.
				if (event.getX() < 0) {

					mOffsetLow = 0;

				} else if (event.getX() >= mScollBarWidth - mThumbWidth / 2 + 500) {

					mOffsetLow = mDistance + mThumbWidth / 2;

					mOffsetHigh = mOffsetLow;

				} else {

					mOffsetLow = formatInt(event.getX()) - mThumbWidth / 2;

				}
				if(mOffsetLow<0){
					mOffsetLow = 0;
				}
				if (mOffsetHigh - mOffsetLow < distanceBetweenLR) {

					mOffsetLow = mOffsetHigh - distanceBetweenLR;
				}

			} else if (mFlag == CLICK_ON_HIGH) {
				// An x outside thumb/2 to width - thumb/2 + 5 leaves the high thumb where it is.
				// Inside that range, the rounded x becomes its centre, which is then kept
				// distanceBetweenLR right of the low thumb.
				if(event.getX() < mThumbWidth/2||event.getX() > mScollBarWidth - mThumbWidth / 2+5){
						 
				}else
					mOffsetHigh = formatInt(event.getX());
				if (mOffsetHigh - mOffsetLow < distanceBetweenLR) {

					mOffsetHigh = mOffsetLow + distanceBetweenLR;
				}
			}
			invalidate();

		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			mThumbLow.setState(STATE_NORMAL);
			mThumbHigh.setState(STATE_NORMAL);
			
		}
		return true;
	}

	/**
	 * Checks, in order, the low thumb box, the high thumb box, then the low and high halves of the
	 * track, split at the midpoint of the offsets. The band runs from mThumbMarginTop down for one
	 * thumb width. Where the boxes overlap, the low thumb wins.
	 */
	public int getAreaFlag(MotionEvent event) {

		int valueTop = mThumbMarginTop;
		int valueBottom = mThumbWidth + mThumbMarginTop;

		if (event.getY() >= valueTop && event.getY() <= valueBottom && event.getX() >= mOffsetLow && event.getX() <= mOffsetLow + mThumbWidth) {

			return CLICK_ON_LOW;

		} else if (event.getY() >= valueTop && event.getY() <= valueBottom && event.getX() >= mOffsetHigh - (mThumbWidth / 2) && event.getX() <= mOffsetHigh + (mThumbWidth / 2)) {

			return CLICK_ON_HIGH;

		} else if (event.getY() >= valueTop && event.getY() <= valueBottom && ((event.getX() >= 0 && event.getX() < mOffsetLow - mThumbWidth / 2) || (event.getX() > mOffsetLow + (mThumbWidth / 2) && event.getX() <= (mOffsetHigh + mOffsetLow) / 2))) {

			return CLICK_IN_LOW_AREA;

		} else if (event.getY() >= valueTop && event.getY() <= valueBottom && ((event.getX() > (mOffsetHigh + mOffsetLow) / 2 && event.getX() < mOffsetHigh - (mThumbWidth / 2)) || (event.getX() > mOffsetHigh + (mThumbWidth / 2) && event.getX() <= mScollBarWidth))) {

			return CLICK_IN_HIGH_AREA;

		} else if (event.getX() >= 0 && event.getX() <= mScollBarWidth && event.getY() >= valueTop && event.getY() <= valueBottom) {

			return CLICK_INVAILD;

		} else {
			return CLICK_OUT_AREA;
		}

	}

	/**
	 * Sets raw pixel offsets and keeps the passed array itself as salares, so later drags write
	 * into the caller's array.
	 */
	public void setInitProgress(double value2, double value, double[] salary) {
		LogUtil.i("lz", "setInitProgress" + value2 + "::" + value+""+"："+salary[0]+":"+salary[1]);
		mOffsetLow = value2;
		mOffsetHigh = value;
		salares = salary;
		invalidate();
	}

	public void setProgressLow(double progress) {

		defaultScreenLow = progress;

		double visibalWith = mDistance;

		mOffsetLow = formatInt((((progress / 100) * visibalWith)));

		invalidate();
	}

	/**
	 * Adds one and a half thumb widths because the offset is the thumb's centre.
	 */
	public void setProgressHigh(double progress) {

		defaultScreenHigh = progress;

		double visibalWith = mDistance ;

		mOffsetHigh = formatInt((((progress / 100) * visibalWith))) + mThumbWidth +mThumbWidth/2 ;
		
		if (mOffsetHigh - mOffsetLow < distanceBetweenLR) {
			mOffsetHigh = mOffsetLow + distanceBetweenLR;

		}
		LogUtil.i("lz", "mDistance:"+mDistance+"mOffsetHigh::"+mOffsetHigh);
		invalidate();
		postDelayed(new Runnable() {// 20ms 后复位 ifBySet
			public void run() {
				ifBySet = false;
			}
		}, 20);
		
	}
	/**
	 * For example, 30 → progress 70 → offset 0.7 * mDistance. Nothing is clamped until onDraw.
	 */
	public void setLowSalary(int lowsalary){
		
		LogUtil.i("lz", "setLowSalary"+lowsalary);
		salares[0] = lowsalary;
		setProgressLow(getProgress(lowsalary));
		
	}
	public void setHighSalary(int maxsalary){
		
		LogUtil.i("lz", "setHighSalary"+maxsalary);
		salares[1] = maxsalary;
		setProgressHigh(getProgress(maxsalary));
	}
	public double getLowSalary(){
		return salares[0];
	}
	public double getHighSalary(){
		return salares[1];
	}

	/**
	 * 重置滑标
	 */
	public void resetProgress() {
		
		// The low thumb goes first so that the high thumb's gap check uses the new low offset.
		setProgressLow(0);
		setProgressHigh(100);

	}

	public interface OnSeekBarChangeListener {
		public void onProgressChanged(int low, int max, double sl, double sr);
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		mBarChangeListener = l;
	}


	/**
	 * Rounds to a whole number with halves away from zero (2.5 → 3, -2.5 → -3) and returns it as a
	 * double.
	 */
	private double formatInt(double value) {
		BigDecimal bi = new BigDecimal(value);
		bi = bi.setScale(0, BigDecimal.ROUND_HALF_UP);
		return bi.doubleValue();
	}

}
