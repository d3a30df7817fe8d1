/*
 * Shows a bottom sheet asking the user to confirm sending a resume in a private chat, pinned to
 * the bottom and sized to 90% of the screen height. onCreate inflates the layout, sizes the
 * window, looks up the two buttons, locks the sheet open and then wires the clicks, so the views
 * exist before any listener is attached. Confirm runs the optional callback and then dismisses;
 * cancel only dismisses.
 */
package com.midavik.android.m.c.im.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.midavik.android.m.R;
import com.midavik.android.m.c.resume.utils.YCResumeUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dortefen.client_framework.RxBottomSheetDialog;

/**
 * 私聊投简历对话框
 */
public class ChatResumeDialog extends RxBottomSheetDialog {
    /**
     * Assigned in initView; initListener dereferences both, so it has to run after initView.
     */
    private View okView, cancelView;
    private OnConfirmListener mOnConfirmListener;

    public ChatResumeDialog(@NonNull Context context, OnConfirmListener listener) {
        super(context);
        this.mOnConfirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chat_resume_layout);

        Window window = this.getWindow();
        if (null != window) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getDialogHeight());
            window.setGravity(Gravity.BOTTOM);
        }

        initView();
        cancelDrag();
        initListener();
    }

    public void initView() {
        okView = findViewById(R.id.ok_tv);
        cancelView = findViewById(R.id.cancel_tv);
    }

    public void initListener() {
        okView.setOnClickListener(v -> {
            if (null != mOnConfirmListener) {
                mOnConfirmListener.onClick();
            }
            dismiss();
        });
        cancelView.setOnClickListener(v -> dismiss());
    }

    //	设置Dialog的高度为屏幕高度的90 %
    private int getDialogHeight() {
        // The cast truncates toward zero: a 2000 px screen gives 1800, and a 1999 px screen gives
        // 1799 (1799.1 cut down).
        int screenHeight = YCResumeUtils.getScreenHeight(context);
        return (int) (screenHeight * 0.9);
    }

    private void cancelDrag() {
        // Dialog继承BottomSheetDialog时，通过BottomSheetBehavior去设置底部对弹窗BottomSheetDialog进行控制
        View view = getDelegate().findViewById(R.id.design_bottom_sheet);
        // Turning off hiding and making the peek height the full dialog height makes the sheet
        // open fully expanded, so a downward drag cannot close it.
        if (view != null) { // 是否禁止向下拖动
            view.setBackgroundColor(Color.TRANSPARENT);// 设置背景
            BottomSheetBehavior behavior = BottomSheetBehavior.from(view);// 通过设置底部对弹窗BottomSheetDialog进行控制
            behavior.setHideable(false);// 禁止向下拉隐藏弹窗
            behavior.setPeekHeight(getDialogHeight());
        }
    }

    public interface OnConfirmListener {
        void onClick();
    }
}
