/*
 * Draws a vertical column of letters and turns touches on it into letter picks. onDraw lays the
 * letters out in a block centred in the view, and stores the block's top in mBarBeginY and its
 * height in mLetterBarHeight. dispatchTouchEvent maps a touch's y back through those two values,
 * so a draw has to happen before touches map correctly. A changed pick highlights the letter,
 * reports it to the listener and shows it in the optional dialog TextView, which is hidden again
 * when the finger lifts or the gesture is cancelled.
 */
package com.dortefen.bangbang.uicomponents.sortlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.R;

public class IMSideBar extends View {
    /**
     * Letters drawn from top to bottom; choose and the computed touch index are both positions in
     * this array.
     */
    public String[] alphabets = new String[]{"A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Index of the highlighted letter, -1 until a touch picks one; lifting the finger does not
     * clear it.
     */
    private int choose = -1;
    private Paint paint = new Paint();

    private TextView mTextDialog;
    /**
     * Screen density; only the two-argument constructor sets it here, otherwise onDraw or
     * setMaxLetterHeight fills it in while it is still 0.
     */
    private float mScale;

    /**
     * 字母高度的最大限定，
     * 字母高度超出限定，则不在增加字母高度
     */
    private int mMaxLetterHeight = 70;
    /**
     * Top of the letter block and its total height in pixels, written by onDraw and read by
     * dispatchTouchEvent.
     */
    private int mBarBeginY = 0;
    private int mLetterBarHeight = 0;

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    public IMSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IMSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScale = getContext().getResources().getDisplayMetrics().density;
        // Caps each letter slot at 40 dp; the other constructors keep the unscaled default of 70
        // pixels.
        setMaxLetterHeight(40);
    }

    public IMSideBar(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        if (alphabets.length == 0) {
            return;
        }
        // Each letter gets an equal share of the view height, cut to mMaxLetterHeight when larger;
        // e.g. a 1040-px view with 26 letters gives 40-px slots, below the 80-px cap that 40 dp
        // makes at density 2.
        int singleHeight = height / alphabets.length;
        if (mMaxLetterHeight > 0 && singleHeight > mMaxLetterHeight) {
            singleHeight = mMaxLetterHeight;
        }
        if (mScale == 0) {
            mScale = getContext().getResources().getDisplayMetrics().density;
        }
        // Text size is 12 dp in pixels: at density 2, 12*2+0.5 = 24.5 truncates to 24.
        int fontSize = (int) (12 * mScale + 0.5f);
        // The block runs from the first slot's top to the last letter's baseline: 40*25+24 = 1024
        // in the example, so mBarBeginY = (1040-1024)/2 = 8 centres it.
        mLetterBarHeight = singleHeight * (alphabets.length - 1) + fontSize;
        mBarBeginY = (height - mLetterBarHeight) / 2;
        for (int i = 0; i < alphabets.length; i++) {
            paint.setColor(getResources().getColor(R.color.sidebar_char_color));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            if (mScale == 0) {
                mScale = getContext().getResources().getDisplayMetrics().density;
            }
            paint.setTextSize(fontSize);
            if (i == choose) {
                paint.setColor(getResources().getColor(R.color.sort_dialog_selected));
                paint.setFakeBoldText(true);
            }

            float xPos = width / 2 - paint.measureText(alphabets[i]) / 2;
            // The baseline sits one font size below the top of slot i.
            float yPos = mBarBeginY + singleHeight * i + fontSize;

            canvas.drawText(alphabets[i], xPos, yPos, paint);
            // Reset drops the highlight colour and fake bold set for the chosen letter; every
            // property is set again at the top of the loop.
            paint.reset();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();

        float y = event.getY();
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Maps y onto the block proportionally; in the example a touch at y=520 gives
        // (512/1024)*26 = 13, the letter N. Points outside the block give indices the range check
        // below skips, except that the cast truncates toward zero, so a point just above the block
        // still maps to 0.
        final int c = (int) ((y - mBarBeginY) / mLetterBarHeight * alphabets.length);

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mTextDialog != null) {
                mTextDialog.setVisibility(INVISIBLE);
            }
        } else {
            // The listener and the dialog fire only when the index changes, so a finger resting on
            // one letter reports it once.
            if (oldChoose != c) {
                if (c >= 0 && c < alphabets.length) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(alphabets[c]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(alphabets[c]);
                        mTextDialog.setVisibility(VISIBLE);
                    }
                    
                    choose = c;
                    invalidate();
                }
            }
        }
        // Returning true for every event keeps the rest of the gesture, including later moves,
        // coming to this view.
        return true;
    }

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * 设置字母高度的最大限定，
     * 字母高度超出该限定，则不再增加高度，
     * 小于等于0表示无限定
     *
     * @param maxLetterHeight 最大限定
     */
    public void setMaxLetterHeight(int maxLetterHeight) {
        // Negative input is stored as 0, which onDraw treats as no cap; positive input is in dp
        // and is converted to pixels, e.g. 40 at density 2 becomes 80.
        if (maxLetterHeight < 0) {
            maxLetterHeight = 0;
        }
        mMaxLetterHeight = maxLetterHeight;
        if (mScale <= 0) {
            mScale = getContext().getResources().getDisplayMetrics().density;
        }
        if (mScale > 0) {
            mMaxLetterHeight = (int) (mMaxLetterHeight * mScale + 0.5);
        }
    }

    /**
     * New letters show on the next draw; an empty array draws nothing and makes every touch fail
     * the range check.
     */
    public void setAlphabets(String[] alphabets) {
        this.alphabets = alphabets;
    }
}
