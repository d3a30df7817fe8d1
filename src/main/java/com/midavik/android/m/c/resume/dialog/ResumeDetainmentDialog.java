/*
 * Shows a bottom-sheet confirmation dialog that fills 90% of the screen height and cannot be
 * swiped away. It reports which of its two buttons was tapped to an OnListener, then closes.
 * onCreate inflates the layout, sizes and bottom-aligns the window, finds both buttons, pins the
 * sheet and wires the clicks. The buttons must be looked up before listeners are attached to them.
 */
package com.midavik.android.m.c.resume.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.midavik.android.m.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dortefen.client_framework.RxBottomSheetDialog;
import com.dortefen.client_framework.utils.CustomScreenUtils;

public class ResumeDetainmentDialog extends RxBottomSheetDialog {
    private TextView confirmView;
    private TextView cancelView;
    /**
     * Receives both confirm and cancel taps despite its name. It may be null, in which case each
     * button only dismisses the dialog.
     */
    private OnListener mOnCancelListener;

    public ResumeDetainmentDialog(@NonNull Context context,
                                  OnListener onCancelListener) {
        super(context);
        mOnCancelListener = onCancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_resume_detainment_layout);

        // 设置窗口宽高和位置
        Window window = this.getWindow();
        if (null != window) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, getDialogHeight());
            window.setGravity(Gravity.BOTTOM);
        }
        initView();
        cancelDrag();
        initListener();
    }

    public void initView() {
        confirmView = findViewById(R.id.confirm_tv);
        cancelView = findViewById(R.id.cancel_tv);
    }

    public void initListener() {
        // The callback runs before dismiss, so the listener sees the dialog still showing.
        confirmView.setOnClickListener(v -> {
            if (mOnCancelListener != null) {
                mOnCancelListener.onConfirmClick();
            }
            dismiss();
        });

        cancelView.setOnClickListener(v -> {
            if (mOnCancelListener != null) {
                mOnCancelListener.onCancelClick();
            }
            dismiss();
        });
    }

    /**
     * 获取Dialog的高度
     */
    private int getDialogHeight() {
        // For a 2000-pixel screen this yields 1800; the cast truncates any fractional pixel.
        return (int) (CustomScreenUtils.getScreenHeight(context) * 0.9);
    }

    /**
     * 设置不可拖拽
     */
    private void cancelDrag() {
        // Setting the peek height equal to the window height makes the sheet open fully expanded,
        // and making it non-hideable stops a downward swipe from closing it. If the framework
        // sheet view is not found, the sheet keeps its default behaviour.
        View view = getDelegate().findViewById(R.id.design_bottom_sheet);
        if (view != null) {
            view.setBackgroundColor(Color.TRANSPARENT);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(view);
            behavior.setHideable(false);
            behavior.setPeekHeight(getDialogHeight());
        }
    }

    public interface OnListener {
        void onConfirmClick();

        void onCancelClick();
    }
}
