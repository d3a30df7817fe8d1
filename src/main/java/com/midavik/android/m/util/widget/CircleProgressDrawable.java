/*
 * Draws a fixed-size ring progress indicator: a light grey full circle with a red arc over it,
 * whose length is set through setSweepAngle. Width and height are 80dp, converted to pixels once
 * in the constructor.
 */
package com.midavik.android.m.util.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * MidavikApp自定义圆形进度Drawable
 */
public class CircleProgressDrawable extends Drawable {
	/**
	 * Degrees of arc drawn clockwise from the top; the default of 90 shows a quarter ring.
	 */
	private int sweepAngle = 90;

	private static final int WIDTH_DP = 80;
	private static final int HEIGHT_DP = 80;
	private static final int STROKE_DP = 3;

	private Context context;
	private Paint paint;

	private float intrinsicWidth;
	private float intrinsicHeight;

	public CircleProgressDrawable(Context context) {
		this.context = context;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Converted with the current display density, so at density 2 both sizes become 160 px.
		intrinsicWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, WIDTH_DP, context.getResources()
				.getDisplayMetrics());
		intrinsicHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEIGHT_DP, context.getResources()
				.getDisplayMetrics());
	}

	@Override
	public int getIntrinsicHeight() {
		return (int) intrinsicWidth;
	}

	@Override
	public int getIntrinsicWidth() {
		return (int) intrinsicHeight;
	}

	public void setSweepAngle(int sweepAngle) {
		this.sweepAngle = sweepAngle;
	}

	@Override
	public void draw(Canvas canvas) {
		// Drawing uses the intrinsic size, not the drawable's bounds, so the ring keeps the same
		// place and size however the drawable is sized.
		int stroke = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STROKE_DP, context.getResources()
				.getDisplayMetrics());
		paint.setStrokeWidth(stroke);
		paint.setStyle(Paint.Style.STROKE);

		paint.setColor(Color.parseColor("#dddddd"));
		// Pulling the radius in by half the stroke keeps the stroke inside the square: at density
		// 2 the stroke is 6 px and the radius is 80 - 3 = 77, so the outer edge reaches 80.
		float radius = Math.min(intrinsicWidth / 2, intrinsicHeight / 2) - stroke / 2;
		canvas.drawCircle(intrinsicWidth / 2, intrinsicHeight / 2, radius, paint);

		paint.setColor(Color.parseColor("#FF5A5A"));
		RectF oval = new RectF(intrinsicWidth / 2 - radius, intrinsicHeight / 2 - radius, intrinsicWidth / 2 + radius,
				intrinsicHeight / 2 + radius);
		// A start angle of -90 degrees begins the arc at the top of the ring.
		canvas.drawArc(oval, -90, sweepAngle, false, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
