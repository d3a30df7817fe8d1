/*
 * Wraps an EditText with one text watcher that hands the whole new text to a single listener after
 * every change. Changes made while no listener is set are not reported.
 */
package com.dortefen.certify.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A search field that reports each change of its text.
 */
public class SearchView extends EditText {
    public interface OnTextChangeListener {
        boolean onTextChange(String text);
    }

    private OnTextChangeListener listener;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs once per change, after user edits and after programmatic setText alike, and
            // passes the full text rather than the changed span. The listener's boolean result is
            // not used here.
            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onTextChange(s.toString());
                }
            }
        });
    }

    public void setChangeListener(OnTextChangeListener listener) {
        this.listener = listener;
    }
}
