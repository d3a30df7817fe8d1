/*
 * Adapts PickerDialog to an options listener. The listener's default onPick passes the three
 * picked positions to onOptionsSelect unchanged. The Builder only stores the context and listener
 * and hands them to the package-private constructor.
 */
package com.dortefen.certify.thrid.pickerview;

import android.content.Context;
import android.view.View;

import com.dortefen.certify.face.PickerDialog;

/**
 * Picks one option per column, the later columns depending on the earlier choice.
 */
public class OptionsPickerView extends PickerDialog {
    public interface OnOptionsSelectListener extends PickerDialog.OnPickListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);

        @Override
        default void onPick(int position1, int position2, int position3, View v) {
            onOptionsSelect(position1, position2, position3, v);
        }
    }

    OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context, listener);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(context, listener);
        }
    }
}
