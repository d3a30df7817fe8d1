/*
 * Shows a confirmation sheet with a title, content, an optional left cancel button, a right
 * confirm button and an optional close icon. Constructors only store texts and listeners, and
 * onCreate applies them once the layout exists. The window is full width, anchored at the bottom
 * and 90% of the screen tall. The sheet is made transparent, not hideable, and given the same
 * height as its peek height. Confirm and cancel taps run their listener and then dismiss; the
 * close icon runs only its listener.
 */
package com.dortefen.client_framework.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dortefen.client_framework.R;
import com.dortefen.client_framework.RxBottomSheetDialog;
import com.dortefen.client_framework.utils.CustomScreenUtils;

/**
 * base 自定义底部弹出框，和RxBottomSheetDialog的区别时开放了cancel接口和更多初始化显示字段
 */
public class BaseBottomDialog extends RxBottomSheetDialog {
    /**
     * 初始化接口，如果后面有有新的需求时，需要来更改这个参数或者接口
     */
    private OnConfirmListener mOnConfirmListener;

    /**
     * When non-null, it also makes the close icon visible in initView.
     */
    private OnCloseListener mOnCloseListener;
    /**
     * Read when the button is tapped, so it can be set after the dialog is shown.
     */
    private OnCancelBtnListener mOnCancelBtnListener;

    private TextView confirmView;
    private TextView cancelView;
    private TextView tvTitle, tvContent;
    private ImageView mIvClose;

    /**
     * Null or empty texts leave whatever the layout defines.
     */
    private String mTitle;
    private String mContent;
    private String mLeftStr;
    private String mRightStr;

    public BaseBottomDialog(Context context, OnConfirmListener onConfirmListener) {
        super(context);
        mOnConfirmListener = onConfirmListener;
    }

    public BaseBottomDialog(Context context, OnConfirmListener onConfirmListener, String title, String content) {
        super(context);
        mOnConfirmListener = onConfirmListener;
        mTitle = title;
        mContent = content;
    }

    public BaseBottomDialog(Context context, OnConfirmListener onConfirmListener, String title, String content, String leftStr, String rightStr) {
        super(context);
        mOnConfirmListener = onConfirmListener;
        mTitle = title;
        mContent = content;
        mLeftStr = leftStr;
        mRightStr = rightStr;
    }

    public BaseBottomDialog(Context context, OnConfirmListener onConfirmListener, OnCloseListener onCloseListener, String title, String content, String leftStr, String rightStr) {
        super(context);
        mOnConfirmListener = onConfirmListener;
        mOnCloseListener = onCloseListener;
        mTitle = title;
        mContent = content;
        mLeftStr = leftStr;
        mRightStr = rightStr;
    }

    /**
     * This overloads Dialog's cancel listener with another parameter type. It applies only to the
     * left button and not to back-press or outside-touch cancel.
     */
    public void setOnCancelListener(OnCancelBtnListener onCancelListener) {
        mOnCancelBtnListener = onCancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set first: initView needs the views, cancelDrag needs the sheet
        // container, and initListener needs the views found by initView.
        setContentView(R.layout.dialog_base_bottom_layout);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // For example, a 2000 px tall screen gives a 1800 px tall window.
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, getDialogHeight());
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        initView();
        cancelDrag();
        initListener();
    }

    public void initView() {
        confirmView = findViewById(R.id.confirm_tv);
        cancelView = findViewById(R.id.cancel_tv);
        tvTitle = findViewById(R.id.title_tv);
        tvContent = findViewById(R.id.content_tv);
        mIvClose = findViewById(R.id.close_iv);

        // An empty title keeps the layout's default text instead of clearing it.
        if (!TextUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }

        if (!TextUtils.isEmpty(mContent)) {
            tvContent.setText(mContent);
        }

        // The left button exists only when a left text is given; otherwise it is removed from the
        // layout with GONE.
        if (!TextUtils.isEmpty(mLeftStr)) {
            cancelView.setText(mLeftStr);
            cancelView.setVisibility(View.VISIBLE);
        } else {
            cancelView.setVisibility(View.GONE);
        }

        // An empty right text keeps the layout's default label on the confirm button.
        if (!TextUtils.isEmpty(mRightStr)) {
            confirmView.setText(mRightStr);
        }

        // Without a close listener, the icon keeps the visibility from the layout.
        if (mOnCloseListener != null) {
            mIvClose.setVisibility(View.VISIBLE);
        }
    }

    public void updateTitle(String title) {
        mTitle = title;
        // Before onCreate the title is only stored, and initView applies it if non-empty. A null
        // title is stored but not shown.
        if (mTitle != null && tvTitle != null) {
            tvTitle.setText(mTitle);
        }
    }
    /**
     * Unlike updateTitle, a null content is also applied to the view, once the view exists.
     */
    public void updateContent(String content) {
        mContent = content;
        if (tvContent != null) {
            tvContent.setText(mContent);
        }
    }
    /**
     * Returns null until onCreate has run initView.
     */
    public TextView getCancelView() {
        return cancelView;
    }

    public void initListener() {
        confirmView.setOnClickListener(v -> {
            if (mOnConfirmListener != null) {
                mOnConfirmListener.onClick();
            }
            // Dismisses even without a listener; dismiss goes through the guarded override.
            dismiss();
        });

        cancelView.setOnClickListener(v -> {
            if (mOnCancelBtnListener != null) {
                mOnCancelBtnListener.onClick();
            }
            // The cancel button also always dismisses after its listener.
            dismiss();
        });

        mIvClose.setOnClickListener(v -> {
            if (mOnCloseListener != null) {
                // The close icon does not dismiss on its own; the listener must do it if needed.
                mOnCloseListener.onClick();
            }
        });
    }

    private int getDialogHeight() {
        // The cast truncates: a 2341 px screen gives 2106.9, which becomes 2106.
        return (int) (CustomScreenUtils.getScreenHeight(context) * 0.9);
    }

    /**
     * 此方法解决底部弹层，只响应固定大小，无法滑动消失，且高度不足的情况
     */
    private void cancelDrag() {
        // Unlike forbidDrag, this also sets the peek height. It does nothing if the container is
        // missing.
        FrameLayout bottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet == null) {
            return;
        }
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setHideable(false);
        // A peek height equal to the window height makes the collapsed sheet open at full height
        // rather than partway.
        behavior.setPeekHeight(getDialogHeight());
    }

    /**
     * Single-method callbacks, which is why the lambdas above can be used for them.
     */
    public interface OnConfirmListener {
        void onClick();
    }

    public interface OnCancelBtnListener {
        void onClick();
    }
    public interface OnCloseListener {
        void onClick();
    }
}
