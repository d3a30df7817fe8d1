/*
 * Folds long text after foldLine lines. When the text runs past that, onMeasure replaces the shown
 * text with the start of the text plus an ellipsis and a clickable unfold tail. fullText always
 * keeps the caller's text, while the folded copy is only for display. Tapping the tail sets
 * unfolded, shows the full text and calls the tail listener, and any later setText from outside
 * folds again.
 */
package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text folded to a number of lines. When the text is longer, the last shown line ends with
 * "…" and the unfold text; a tap on that tail shows the whole text and calls the tail listener.
 */
public class FolderTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "…";

    public interface IOnSetTextListener {
        void onSetText(CharSequence text, BufferType type);
    }

    /**
     * Integer.MAX_VALUE means never fold until setFoldLine is called. The value must be at least
     * 1, because foldLine - 1 is used as a line index.
     */
    private int foldLine = Integer.MAX_VALUE;
    private String unFoldText = "";
    private CharSequence fullText;
    private boolean unfolded;
    /**
     * Set while the view swaps in its own folded or full text, so setText keeps fullText and
     * onMeasure does not fold again.
     */
    private boolean inSetText;
    private View.OnClickListener tailListener;
    private IOnSetTextListener onSetTextListener;

    public FolderTextView(Context context) {
        super(context);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFoldLine(int foldLine) {
        this.foldLine = foldLine;
    }

    public void setUnFoldText(String unFoldText) {
        this.unFoldText = unFoldText == null ? "" : unFoldText;
    }

    public void setOnclickTailListener(View.OnClickListener listener) {
        tailListener = listener;
    }

    public void setOnSetTextListener(IOnSetTextListener listener) {
        onSetTextListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Only outside text resets fullText and unfolded, so new text is folded again even after
        // the old text was unfolded.
        if (!inSetText) {
            fullText = text == null ? "" : text;
            unfolded = false;
        }
        super.setText(text, type);
        // The listener also fires for the view's own folded and unfolded text, and not only for
        // outside calls.
        if (onSetTextListener != null) {
            onSetTextListener.onSetText(text, type);
        }
    }

    private void setShownText(CharSequence text) {
        // The flag has to be set before setText, because setText checks it to decide whether this
        // is outside text.
        inSetText = true;
        setText(text);
        inSetText = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        // No folding when already unfolded, while the view sets its own text, before layout
        // exists, when the text fits, or when it is empty.
        if (unfolded || inSetText || layout == null || layout.getLineCount() <= foldLine || fullText.length() == 0) {
            return;
        }
        String tail = ELLIPSIS + unFoldText;
        // Start from the end of the last line that may be shown (index foldLine - 1), then move
        // back until the tail fits.
        int end = layout.getLineEnd(foldLine - 1);
        float tailWidth = getPaint().measureText(tail);
        // Move the cut point left one character at a time until the tail fits. For example, with a
        // width of 500, a tail width of 60 and an x of 480 at the cut, the loop keeps going until
        // x is at most 440. It stops at the start of that line and never moves onto an earlier
        // line.
        while (end > 0 && layout.getPrimaryHorizontal(end) + tailWidth > layout.getWidth()
                && layout.getLineForOffset(end) == foldLine - 1 && end > layout.getLineStart(foldLine - 1)) {
            end--;
        }
        // Keeps the cut within fullText, because the layout may index text the view currently
        // shows and not fullText.
        end = Math.max(0, Math.min(end, fullText.length()));
        // Trailing newlines are removed so the ellipsis stays on the last shown line and does not
        // start a new one.
        while (end > 0 && fullText.charAt(end - 1) == '\n') {
            end--;
        }
        SpannableStringBuilder folded = new SpannableStringBuilder(fullText.subSequence(0, end)).append(ELLIPSIS);
        int start = folded.length();
        folded.append(unFoldText);
        folded.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Set first so the re-measure caused by the full text does not fold it again.
                unfolded = true;
                setShownText(fullText);
                if (tailListener != null) {
                    tailListener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FF552E"));
                ds.setUnderlineText(false);
            }
        }, start, folded.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to get taps at all.
        setMovementMethod(LinkMovementMethod.getInstance());
        setShownText(folded);
        // Measure again, because the shown text just changed and the first measurement was for the
        // full text.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
