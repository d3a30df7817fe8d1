/*
 * Wheel picker: a ScrollView holding one vertical LinearLayout of single-line TextViews, with
 * offset blank rows above and below the data so the first and last items can reach the middle row.
 * The view is sized to 2 × offset + 1 rows and draws two lines around the middle one. After each
 * finger lift a Timer polls the scroll position every 200 ms on a background thread. Once two
 * polls match, it snaps to the nearest row on the UI thread and reports that index and string to
 * the listener. setData must be called before notifyDataSetChanged, which builds the rows.
 */
package com.midavik.android.m.util.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.ScreenUtil;
import com.midavik.android.m.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * MidavikApp自定义滚轮控件
 */
public class MidavikWheelView extends ScrollView {
	private List<String> dataSource;
	/**
	 * Pixel height of one row, taken from measuring an empty item in init; snapped scroll
	 * positions are multiples of it.
	 */
	int itemHeight;
	private static final int DEFAULT_OFFSET = 2;
	private static final int MIN_OFFSET = 1;
	private static final int DEFAULT_ITEM_PADDING_DP = 7;
	Paint paint;
	/**
	 * Pixel height of the whole wheel, itemHeight × (2 × offset + 1): offset 2 and a 60 px row
	 * give 300.
	 */
	int height;
	private OnSelectItemListener onSelectItemListener;

	// 增加头部和底部高度,用于默认填充
	private TextView headerTextView;
	private TextView footerTextView;
	// 中间项上下各填充的项数
	private int offset;
	// 记录上一次检测时的滚动位置
	private float oldY;

	// 记录现在的距离Y坐标
	private float curY;
	private int itemPadding;
	private Timer timer = new Timer();

	private LinearLayout linearLayout;
	private MyTimerTask timerTask;

	final class MyTimerTask extends TimerTask {
		int index;

		@Override
		public void run() {
			// 获取最终的Y坐标
			curY = getScrollY();
			if (curY == oldY) {

				LogUtil.e("\u6eda\u52a8\u505c\u6b62");
				// 如果两次Y坐标一样,说明移动停止了,保证滚轮中间项置中
				this.cancel();
				// Rounds the rest position to the nearest row: with 60 px rows, 130 gives index 2
				// (remainder 10, below half of 30) and 150 gives index 3 (remainder 30 reaches
				// half).
				index = (int) curY / itemHeight;
				int mod = (int) curY % itemHeight;
				int s = itemHeight / 2;

				if (mod < 0) {
					if (mod >= s) {
						index++;
					} else {
					}
				} else {
					if (mod < s) {
					} else {
						index++;
					}
				}
				MidavikWheelView.this.post(new Runnable() {
					@Override
					public void run() {
						// Because offset blank rows sit above the data, scrolling to index ×
						// itemHeight puts data item index in the middle row.
						MidavikWheelView.this.smoothScrollTo(0, index * itemHeight);
						try {
							// Called on the UI thread. Any exception, such as an index past the end of
							// the list, is printed and the callback is skipped.
							selectItemCallBack(index, dataSource.get(index));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			} else {
				LogUtil.e("\u6eda\u52a8\u672a\u7ed3\u675f");
			}
			// 记录本次滚动位置
			oldY = curY;
		}
	}

	public MidavikWheelView(Context context) {
		super(context);
		init();
	}

	public MidavikWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MidavikWheelView);
		// Read from the first MidavikWheelView attribute, with a minimum of 1. The one-argument
		// constructor leaves offset at 0.
		offset = array.getInt(0, DEFAULT_OFFSET);
		if (offset<MIN_OFFSET) {
			offset = MIN_OFFSET;
		}
		array.recycle();
		init();
	}

	/**
	 * Builds the container and measures a blank item to fix itemHeight and height; offset must
	 * already be set when this runs, since height depends on it.
	 */
	private void init() {
		linearLayout = new LinearLayout(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		linearLayout.setLayoutParams(params);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		addView(linearLayout);

		itemPadding = ScreenUtil.dip2px(getContext(), DEFAULT_ITEM_PADDING_DP);

		// 去掉右侧滚动条
		setVerticalScrollBarEnabled(false);

		// 画笔
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.LTGRAY);
		paint.setStrokeWidth(1);

		// 根据字体尺寸,填充默认头部项,根据可见项数量初始化高度
		headerTextView = createItem("");
		measureView(headerTextView);

		footerTextView = createItem("");
		measureView(footerTextView);

		itemHeight = headerTextView.getMeasuredHeight();
		height = itemHeight * (offset * 2 + 1);
	}

	/** 创建文本项目 */
	private TextView createItem(String texts) {
		TextView textView = new TextView(getContext());
		android.widget.LinearLayout.LayoutParams linearParams = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(linearParams);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		textView.setTextColor(Color.parseColor("#555555"));
		textView.setPadding(0, itemPadding, 0, itemPadding);
		textView.setGravity(Gravity.CENTER);
		textView.setText(texts);
		textView.setSingleLine(true);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		return textView;
	}

	/** 测量子项尺寸 */
	private void measureView(View child) {
		android.view.ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			lp = new android.view.ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = getChildMeasureSpec(0, 0, lp.width);
		int lpHeight = lp.height;
		int childHeightSpec;
		// A zero or negative height (MATCH_PARENT or WRAP_CONTENT) is measured unbounded, so the
		// TextView reports its natural height of text plus padding.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	// 数据设置与定位
	public void setData(List<String> dataSource) {
		this.dataSource = dataSource;
	}

	public void setSelection(int selectedIndex) {
		// Scrolls directly without starting the timer, so no selection callback is made.
		scrollTo(0, selectedIndex * itemHeight);
	}

	public void notifyDataSetChanged() {
		// Rebuilds all rows from dataSource, which must not be null; the scroll resets to the top,
		// which shows data item 0 in the middle row.
		scrollTo(0, 0);
		linearLayout.removeAllViews();

		// 填充头部空白项,使第一项可滚动到中间
		for (int i = 0; i < offset; i++) {
			TextView childTextView = createItem("");
			linearLayout.addView(childTextView);
		}
		// 添加项目
		for (int i = 0; i < dataSource.size(); i++) {
			linearLayout.addView(createItem(dataSource.get(i)));
		}
		// 填充尾部
		for (int i = 0; i < offset; i++) {
			TextView childTextView = createItem("");
			linearLayout.addView(childTextView);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus) {
			// Applied each time the window gains focus, sizing the view to exactly the 2 × offset
			// + 1 visible rows.
			getLayoutParams().height = height;
			setBackgroundDrawable(new Drawable() {
				@Override
				public void setColorFilter(ColorFilter cf) {
					paint.setColorFilter(cf);
				}
				
				@Override
				public void setAlpha(int alpha) {
					paint.setAlpha(alpha);
				}
				
				@Override
				public int getOpacity() {
					return PixelFormat.TRANSLUCENT;
				}
				
				@Override
				public void draw(Canvas canvas) {
					// The two lines bound the middle row: with a 300 px wheel and 60 px rows they
					// sit at 120 and 180.
					canvas.drawLine(0, height / 2 - itemHeight / 2, getMeasuredWidth(), height / 2 - itemHeight / 2, paint);
					canvas.drawLine(0, height / 2 + itemHeight / 2, getMeasuredWidth(), height / 2 + itemHeight / 2, paint);
				}
			});
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			if (timerTask != null) {
				timerTask.cancel();
			}
			timerTask = new MyTimerTask();
			// A cancelled Timer cannot schedule again, so a fresh one is made for each lift; the
			// old task is cancelled as well so only one poll loop runs.
			timer.cancel();
			timer = new Timer();
			// Runs at once, then every 200 ms until the task sees the same scroll position on two
			// runs in a row.
			timer.schedule(timerTask, 0, 200);
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Stops any polling; a later finger lift still works because it creates a new Timer.
	 */
	public void cancleTask() {
		if (timerTask != null) {
			timerTask.cancel();
		}
		timer.cancel();
	}

	public void setOnSelectItemListener(OnSelectItemListener onSelectItemListener) {
		this.onSelectItemListener = onSelectItemListener;
	}

	private void selectItemCallBack(int selectedIndex, String selectedData) {
		if (onSelectItemListener != null) {
			onSelectItemListener.onSelectItem(selectedIndex, selectedData);
		}
	}

	public interface OnSelectItemListener {
		public void onSelectItem(int position, String selectedData);
	}
}
