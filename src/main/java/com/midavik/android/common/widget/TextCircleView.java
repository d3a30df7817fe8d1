/*
 * Text view that draws two concentric white circle outlines on top of its text. The outer one is
 * 1px and the inner one is 4px, inset by the circledis resource value. initPaint runs in each
 * constructor, so the paints and inset are ready before any onDraw.
 */
package com.midavik.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.midavik.android.m.R;

public class TextCircleView extends TextView
{


	private Paint mPaint;

	private Paint mPaint_out;

	private RectF rectf = new RectF();

	private RectF rectf_out = new RectF();

	/**
	 * Inset in pixels between the two circles, read from resources.
	 */
	private int dis           = 0;


	public TextCircleView(Context context)
	{
		super(context);
		initPaint();
	}

	public TextCircleView(Context context,AttributeSet attrs)
	{
		super(context,attrs);
		initPaint();
	}

	public TextCircleView(Context context,AttributeSet attrs,int defStyle)
	{
		super(context,attrs,defStyle);
		initPaint();
	}



	public void initPaint()
	{
		mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
		mPaint.setStyle(Style.STROKE);
		mPaint.setAntiAlias(true);

		mPaint_out = new Paint();
		mPaint_out.setColor(Color.WHITE);
		mPaint_out.setStyle(Style.STROKE);
		mPaint_out.setAntiAlias(true);

		mPaint.setStrokeWidth(4);
		mPaint_out.setStrokeWidth(1);


		dis = getResources().getInteger(R.integer.circledis);
	}


	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// Takes the larger measured side minus 20 as the far edge of the bounds. For 100x80 this
		// gives 80.
		int radius = getMeasuredWidth()>getMeasuredHeight()?getMeasuredWidth():getMeasuredHeight();
		radius-=20;


		// With zero padding and that 100x80 view, the outer circle spans 0 to 80.
		rectf.set(
				getPaddingLeft(),
				getPaddingTop(),
				radius-getPaddingRight(),
				radius-getPaddingBottom());

		// The inner bounds shrink by dis on every side. With dis 10, the 0 to 80 circle becomes 10
		// to 70.
		rectf_out.set(
				getPaddingLeft()+dis,
				getPaddingTop()+dis,
				radius-getPaddingRight()-dis,
				radius-getPaddingBottom()-dis);

		// The arc sweeps 360 degrees without the center, so only the ring outline is stroked.
		canvas.drawArc(rectf, 0, 360, false, mPaint_out);
		canvas.drawArc(rectf_out, 0, 360, false, mPaint);

	}



}
