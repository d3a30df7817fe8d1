/*
 * Adapts a two-wheel picker's OK callback into one that also carries a location id. It looks up
 * the selected child name in the location database and forwards the indices, the two labels and
 * that id.
 */
package com.midavik.android.common.utils;

import android.content.Context;

import com.midavik.android.m.listener.OnDoubleWheelOkClickListener;
import com.midavik.android.m.listener.OnDoubleWheelWithIdOkClickListener;
import com.midavik.android.m.newdb.LocationDBManager;

import java.util.List;

final class DoubleWheelWithIdForwardListener implements OnDoubleWheelOkClickListener{

    final OnDoubleWheelWithIdOkClickListener onDoubleWheelWithIdOkClickListener;
    /**
     * List of lists: entry indexParent holds the String names shown on that parent's child wheel.
     */
    final List child;
    final Context context;

    DoubleWheelWithIdForwardListener(Context context, List child,
                                     OnDoubleWheelWithIdOkClickListener onDoubleWheelWithIdOkClickListener) {
        this.context = context;
        this.child = child;
        this.onDoubleWheelWithIdOkClickListener = onDoubleWheelWithIdOkClickListener;
    }

    @Override
    public void onDoubleWheelOkClick(int indexParent, String left, int indexChild, String right) {
        // The lookup runs even with no target listener, and its result must be non-null because
        // cId is read from it directly.
        int cId = LocationDBManager.getInstance(context)
                .queryLocationByName((String) ((List) child.get(indexParent)).get(indexChild))
                .cId;
        if (onDoubleWheelWithIdOkClickListener != null){
            onDoubleWheelWithIdOkClickListener
                    .onDoubleWheelOkClick(indexParent, left, indexChild, right, cId);
        }
    }
}
