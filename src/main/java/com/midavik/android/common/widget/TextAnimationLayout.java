/*
 * A LinearLayout that connects itself to the first EditText in its subtree once inflation has
 * finished. When that field gains focus, the FocusListener is notified with this container. Both
 * focus changes and text edits refresh the delete view, which is visible only while the field has
 * focus and is not empty. setDelView can be called at any time after inflation and takes effect
 * immediately.
 */
package com.midavik.android.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 输入框容器：输入框获得焦点时通知 FocusListener；有焦点且有内容时显示删除按钮
 */
public class TextAnimationLayout extends LinearLayout {

    public interface FocusListener {
        void onFocus(View view);
    }

    private EditText editText;
    private View delView;
    private FocusListener focusListener;

    public TextAnimationLayout(Context context) {
        super(context);
    }

    public TextAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        editText = findEditText(this);
        // Without an EditText, no listeners are attached and updateDelView never changes anything.
        if (editText == null) {
            return;
        }
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus is not reported to the listener, but it still hides the delete
                // view.
                if (hasFocus && focusListener != null) {
                    focusListener.onFocus(TextAnimationLayout.this);
                }
                updateDelView();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDelView();
            }
        });
    }

    /**
     * Depth-first search that returns the first match in child order. The container itself is
     * checked before its children.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void updateDelView() {
        if (delView != null && editText != null) {
            // For example, a focused field containing "ab" gives VISIBLE. A focused but empty
            // field, or an unfocused field with text, gives GONE.
            delView.setVisibility(editText.hasFocus() && editText.length() > 0 ? VISIBLE : GONE);
        }
    }

    /** 删除按钮（本容器内的 id） */
    public void setDelView(int id) {
        // findViewById searches only this container's subtree. If the id is not found, delView
        // stays null and its visibility is never changed.
        delView = findViewById(id);
        // Applies the current focus and text state right away instead of waiting for the next
        // change.
        updateDelView();
    }

    public void setFocus(FocusListener listener) {
        focusListener = listener;
    }
}
