/*
 * Consumes every touch event and turns a short, nearly still tap into performClick. ACTION_DOWN
 * records the time and position and marks the gesture as a click. ACTION_MOVE clears that mark
 * once the finger moves past the touch slop on either axis. ACTION_UP clicks only if the mark is
 * still set and the press lasted less than the long-press timeout. Each constructor replaces the
 * default slop and timeout with values from ViewConfiguration.
 */
package com.dortefen.ui.component.widget

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

class WubaPreventTouchView : View {

    constructor(context: Context) : super(context) {
        val configuration = ViewConfiguration.get(this@WubaPreventTouchView.context)
        mTouchSlop = configuration.scaledTouchSlop
        mTouchTimeout = ViewConfiguration.getLongPressTimeout()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val configuration = ViewConfiguration.get(this@WubaPreventTouchView.context)
        mTouchSlop = configuration.scaledTouchSlop
        mTouchTimeout = ViewConfiguration.getLongPressTimeout()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val configuration = ViewConfiguration.get(this@WubaPreventTouchView.context)
        mTouchSlop = configuration.scaledTouchSlop
        mTouchTimeout = ViewConfiguration.getLongPressTimeout()
    }

    private var mTouchDownTime = -1L
    private var mTouchPoint: PointF = PointF(-1f, -1f)
    private var mTouchSlop: Int = 10
    private var mTouchTimeout: Int = 500
    private var mClickEvent: Boolean = false
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                mClickEvent = true
                mTouchDownTime = System.currentTimeMillis()
                mTouchPoint.set(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                if (abs(event.x - mTouchPoint.x) > mTouchSlop || abs(event.y - mTouchPoint.y) > mTouchSlop) {
                    mClickEvent = false
                }
            }
            MotionEvent.ACTION_UP -> {
                // For example, down at 1000 ms and up at 1300 ms with a 500 ms timeout gives 300 <
                // 500, so the click fires.
                if (mClickEvent && System.currentTimeMillis() - mTouchDownTime < mTouchTimeout) {
                    this.performClick()
                }
            }
        }
        // Returning true for every action, null included, keeps the gesture coming to this view
        // and stops touches from reaching views below it.
        return true
    }
}
