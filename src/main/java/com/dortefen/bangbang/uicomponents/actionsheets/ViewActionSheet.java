/*
 * Inflates the sheet layout in builder and wires its buttons. Both cancel controls share one
 * handler: it calls the custom listener when one is set and otherwise dismisses the sheet.
 * Complete does nothing without a listener. builder must run before addView, showTitleLayout or
 * showCancelButton, because those use the views it looks up.
 */
package com.dortefen.bangbang.uicomponents.actionsheets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dortefen.bangbang.uicomponents.R;

/**
 * Bottom sheet with a title bar (cancel and complete), a content area filled by addView and a
 * cancel button at the bottom.
 */
public class ViewActionSheet extends BaseActionSheet {

    private View mTitleLayout;
    private View mCancelButton;
    private LinearLayout mContent;
    private OnCustomClickListener mOnCustomClickListener;

    public ViewActionSheet(Context context) {
        super(context);
    }

    public ViewActionSheet(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Gives the inflated view a minimum width equal to the width reported by mDisplay, so the
     * sheet spans it. Returns this for chaining.
     */
    @Override
    public ViewActionSheet builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_actionsheet, null);
        view.setMinimumWidth(mDisplay.getWidth());
        mTitleLayout = view.findViewById(R.id.view_as_title_layout);
        mCancelButton = view.findViewById(R.id.view_as_cancel);
        mContent = view.findViewById(R.id.view_as_content);
        // Once a listener is set, cancel no longer dismisses the sheet by itself; the listener has
        // to call dismiss if that is wanted.
        View.OnClickListener cancel = v -> {
            if (mOnCustomClickListener != null) {
                mOnCustomClickListener.onClickCancel(v);
            } else {
                dismiss();
            }
        };
        view.findViewById(R.id.view_as_title_cancel).setOnClickListener(cancel);
        mCancelButton.setOnClickListener(cancel);
        // With no listener set, a tap on complete neither reports anything nor dismisses the
        // sheet.
        view.findViewById(R.id.view_as_complete).setOnClickListener(v -> {
            if (mOnCustomClickListener != null) {
                mOnCustomClickListener.onClickComplete(v);
            }
        });
        mDialog.setContentView(view);
        return this;
    }

    /**
     * Each call appends below the views added before it; every row gets the full width and its own
     * height.
     */
    public void addView(View view) {
        mContent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * GONE rather than INVISIBLE, so the hidden part also gives up its space; showCancelButton
     * works the same way.
     */
    public ViewActionSheet showTitleLayout(boolean show) {
        mTitleLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewActionSheet showCancelButton(boolean show) {
        mCancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * May be called before or after builder, since the click handlers read the field only when
     * tapped.
     */
    public void setOnCustomClickListener(OnCustomClickListener listener) {
        mOnCustomClickListener = listener;
    }

    public interface OnCustomClickListener {
        void onClickCancel(View view);

        void onClickComplete(View view);
    }
}
