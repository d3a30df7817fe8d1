/*
 * A bottom sheet built from a builder, which holds the options and an optional starting item, and
 * from a listener for its two buttons. onCreate turns the options into a NumberPicker whose values
 * are list indices from 0 to size minus 1, showing each option's text. The wheel starts on the
 * last option whose code matches the starting item. Both buttons dismiss the sheet before telling
 * the listener, and confirm passes the option at the wheel's current index.
 */
package com.midavik.android.m.common.view.wheels;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with one wheel of options; confirm reports the option on the wheel, cancel closes.
 */
public class SingleWheelDialog extends BottomSheetDialog {

    /**
     * An option: getText is what the wheel shows, and getCode is what gets matched against the
     * starting item.
     */
    public interface IDataBean {
        String getCode();

        String getText();
    }

    public interface OnConfirmListener {
        void onConfirmClick(IDataBean item);

        void onCancelClick();
    }

    /**
     * The options and the one to start on (matched by code; the first when none matches).
     */
    public static class SingleWheelDialogBuilder {
        private final List<IDataBean> values;
        private final IDataBean initItem;

        public SingleWheelDialogBuilder(List<IDataBean> values, IDataBean initItem) {
            // A null list becomes an empty one, so onCreate can read the list without a null
            // check.
            this.values = values == null ? new ArrayList<>() : values;
            this.initItem = initItem;
        }
    }

    private final SingleWheelDialogBuilder builder;
    private final OnConfirmListener listener;

    public SingleWheelDialog(Context context, SingleWheelDialogBuilder builder, OnConfirmListener listener) {
        super(context);
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_single_wheel);
        NumberPicker wheel = findViewById(R.id.single_wheel);
        TextView cancel = findViewById(R.id.tv_cancel);
        TextView confirm = findViewById(R.id.tv_next);
        List<IDataBean> values = builder.values;
        // With no options the wheel is left unset and neither button gets a click listener, so
        // tapping them does nothing.
        if (values.isEmpty()) {
            return;
        }
        String[] texts = new String[values.size()];
        int initIndex = 0;
        for (int i = 0; i < values.size(); i++) {
            texts[i] = values.get(i).getText();
            // TextUtils.equals treats two null codes as equal. With duplicate codes the later
            // index wins: codes A, B, A with a starting code of A begin at index 2.
            if (builder.initItem != null && TextUtils.equals(builder.initItem.getCode(), values.get(i).getCode())) {
                initIndex = i;
            }
        }
        // The displayed values are set before the range, and the array length matches the range,
        // which NumberPicker requires of its displayed values.
        wheel.setDisplayedValues(texts);
        wheel.setMinValue(0);
        // Three options give values 0 to 2.
        wheel.setMaxValue(texts.length - 1);
        wheel.setValue(initIndex);
        // Without wrapping, the wheel stops at the first and the last option.
        wheel.setWrapSelectorWheel(false);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancelClick();
            }
        });
        confirm.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                // The picker value is the list index, so it maps straight back to the chosen
                // option.
                listener.onConfirmClick(values.get(wheel.getValue()));
            }
        });
    }
}
