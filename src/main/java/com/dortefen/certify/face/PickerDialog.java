/*
 * Builds an AlertDialog of up to three NumberPickers side by side from the lists given to
 * setPicker, which must run before show. Changing column one refills column two from
 * second.get(index) and resets column three. Changing column two refills column three from
 * third[first][second]. The positive button reports all three indexes, and a column left out still
 * reports 0. The Builder only carries the context and listener.
 */
package com.dortefen.certify.face;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Picks one item per column: a first column, and a second and third that depend on the choice
 * before them. Columns given as null are left out.
 */
public class PickerDialog {
    public interface OnPickListener {
        void onPick(int position1, int position2, int position3, android.view.View v);
    }

    private final Context context;
    private final OnPickListener listener;
    private List<String> first;
    private List<List<String>> second;
    private List<List<List<String>>> third;

    protected PickerDialog(Context context, OnPickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<String> first, List<List<String>> second, List<List<List<String>>> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Displayed labels are cleared before the range changes, so the picker never pairs the new
     * range with the old labels.
     */
    private static void fill(NumberPicker picker, List<String> items) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // An empty list still gets the range 0..0, with no labels.
        picker.setMaxValue(Math.max(0, items.size() - 1));
        picker.setValue(0);
        picker.setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
    }

    public void show() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker firstPicker = new NumberPicker(context);
        final NumberPicker secondPicker = new NumberPicker(context);
        final NumberPicker thirdPicker = new NumberPicker(context);
        fill(firstPicker, first);
        layout.addView(firstPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (second != null) {
            // Column two starts with the items belonging to index 0 of column one.
            fill(secondPicker, second.get(0));
            layout.addView(secondPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            firstPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
                fill(secondPicker, second.get(newVal));
                if (third != null) {
                    fill(thirdPicker, third.get(newVal).get(0));
                }
            });
        }
        if (third != null) {
            fill(thirdPicker, third.get(0).get(0));
            layout.addView(thirdPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            // The third column is indexed by both the current first value and the new second
            // value.
            secondPicker.setOnValueChangedListener((picker, oldVal, newVal) -> fill(thirdPicker, third.get(firstPicker.getValue()).get(newVal)));
        }
        // Each show builds fresh pickers, all starting at index 0.
        new AlertDialog.Builder(context)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> listener.onPick(firstPicker.getValue(), secondPicker.getValue(), thirdPicker.getValue(), layout))
                .show();
    }

    public static class Builder {
        private final Context context;
        private final OnPickListener listener;

        public Builder(Context context, OnPickListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public PickerDialog build() {
            return new PickerDialog(context, listener);
        }
    }
}
