/*
 * A view that strokes two concentric white rings, 5 px and 3 px wide, with radii 200 and 220 px
 * around a centre 230 px from the top. The horizontal centre is half the screen width, read once
 * from WindowManager in init, not half the view's own width. onMeasure sizes the view only when a
 * side is AT_MOST. Otherwise the measurement from super.onMeasure stands.
 */
package com.midavik.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.midavik.android.common.utils.ScreenUtil;
import com.dortefen.wand.spi.android.ServiceProvider;

public class CircleView extends View {
	private Paint innerPaint, outerPaint;
	/**
	 * Screen width in pixels, read once when the view is built; onDraw centres both rings on width
	 * / 2.
	 */
	int width;
	int height;

	public CircleView(Context context) {
		super(context);
		init();
	}



	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}



	public CircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		innerPaint = new Paint();
		innerPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		innerPaint.setStyle(Paint.Style.STROKE); //空心的 
		innerPaint.setStrokeWidth(5);
		innerPaint.setColor(Color.WHITE);
		innerPaint.setAntiAlias(true);// 设置画笔的锯齿效果  
		

		outerPaint = new Paint();
		outerPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		outerPaint.setStyle(Paint.Style.STROKE); //空心的 
		outerPaint.setStrokeWidth(3);
		outerPaint.setColor(Color.WHITE);
		outerPaint.setAntiAlias(true);// 设置画笔的锯齿效果  


		
		// Screen size comes from the default display, so it stays fixed after rotation or a resize
		// until the view is recreated.
		WindowManager wm = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();//得到屏幕的宽 
		height = wm.getDefaultDisplay().getHeight();//得到屏幕的高 
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Inner ring radius 200 px and outer 220 px, so the gap between their stroke centres is 20
		// px, both centred at y = 230 px.
		canvas.drawCircle(width / 2, 115*2, 100*2, innerPaint);
		canvas.drawCircle(width / 2, 115*2, 110*2, outerPaint);
	}
	


	/**
	 * Only AT_MOST sides are replaced. With EXACTLY or UNSPECIFIED on both sides,
	 * super.onMeasure's result is kept.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    // Get the width measurement  
	    int WidthMeasureSpec = MeasureSpec.getMode(widthMeasureSpec);
	    int widthMeasureSpecSize = MeasureSpec.getSize(widthMeasureSpec);
	    
	    // Get the height measurement  
	    int HeightMeasureSpec = MeasureSpec.getMode(heightMeasureSpec);
	    int heightMeasureSpecSize = MeasureSpec.getSize(heightMeasureSpec);
	    
	    
	    
	           
	        // pxSize is 400dp converted to pixels. When both sides are AT_MOST the view becomes
	        // pxSize wide and pxSize/2 high, or tall enough for the outer ring if that is more.
	        int pxSize = ScreenUtil.dip2px(ServiceProvider.getApplication(), 200*2);  
	        // Worked case: if pxSize comes to 800, both sides AT_MOST give 800 x max(400, 453) =
	        // 800 x 453, since 230 + 220 + 3 = 453.
	        if (WidthMeasureSpec == MeasureSpec.AT_MOST
	                && HeightMeasureSpec == MeasureSpec.AT_MOST) {  
	            // 宽高都需要指定成pxSize  
	            setMeasuredDimension(pxSize, Math.max(pxSize/2, 115*2 + 110*2 + 3));  
	        } else if (WidthMeasureSpec == MeasureSpec.AT_MOST) {  
	            // 宽度指定为pxSize，高度为已经测量出来的高度  
	            setMeasuredDimension(pxSize, heightMeasureSpecSize);  
	        } else if (HeightMeasureSpec == MeasureSpec.AT_MOST) {  
	            // 高设置为pxSize, 宽度为已经测量出来的宽度  
	            setMeasuredDimension(widthMeasureSpecSize, pxSize);  
	        }  
	}  

}
