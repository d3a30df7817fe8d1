/*
 * Switches one screen among loading, no-data, failed and content states by toggling the visibility
 * of four views found by resource id. Either constructor looks the views up once, from an activity
 * or from an inflated view. Each show method then sets all four views so exactly one overlay is
 * visible. Any view missing from the layout stays null and is skipped.
 */
package com.midavik.android.common.ar.widget;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.midavik.android.m.R;

public class DataViewControl {
    private LinearLayout subscript_loading_container;
    private LinearLayout subscript_nodata_container;
    private LinearLayout subscript_failed_container;
    private View dataview_container;

    /**
     * The listener goes on the whole outer container, so a tap anywhere in it triggers the
     * refresh. A null listener is ignored, so this method cannot clear one already set.
     */
    public void setOnRefrash(View.OnClickListener onRefrash) {
        if (dataview_container != null && onRefrash != null)
            dataview_container.setOnClickListener(onRefrash);
    }

    public DataViewControl(Activity activity){
        // The casts throw ClassCastException if these ids belong to a view that is not a
        // LinearLayout. A missing id yields null, which every later method checks.
        subscript_loading_container = (LinearLayout) activity.findViewById(R.id.subscript_loading_container);
        subscript_nodata_container = (LinearLayout) activity.findViewById(R.id.subscript_nodata_container);
        subscript_failed_container = (LinearLayout) activity.findViewById(R.id.subscript_failed_container);
        dataview_container = activity.findViewById(R.id.dataview_container);
    }

    public DataViewControl (View view){
        subscript_loading_container = (LinearLayout) view.findViewById(R.id.subscript_loading_container);
        subscript_nodata_container = (LinearLayout) view.findViewById(R.id.subscript_nodata_container);
        subscript_failed_container = (LinearLayout) view.findViewById(R.id.subscript_failed_container);
        dataview_container = view.findViewById(R.id.dataview_container);
    }


    public void showLoading(){
        if (subscript_loading_container != null)
            subscript_loading_container.setVisibility(View.VISIBLE);
        if (subscript_nodata_container != null)
            subscript_nodata_container.setVisibility(View.GONE);
        if (subscript_failed_container != null)
            subscript_failed_container.setVisibility(View.GONE);
        if (dataview_container != null)
            dataview_container.setVisibility(View.VISIBLE);
    }

    public void showNoData(){

        if (subscript_loading_container != null)
            subscript_loading_container.setVisibility(View.GONE);
        if (subscript_nodata_container != null)
            subscript_nodata_container.setVisibility(View.VISIBLE);
        if (subscript_failed_container != null)
            subscript_failed_container.setVisibility(View.GONE);
        if (dataview_container != null)
            dataview_container.setVisibility(View.VISIBLE);
    }

    public void showNoNet(){

        if (subscript_loading_container != null)
            subscript_loading_container.setVisibility(View.GONE);
        if (subscript_nodata_container != null)
            subscript_nodata_container.setVisibility(View.GONE);
        if (subscript_failed_container != null)
            subscript_failed_container.setVisibility(View.VISIBLE);
        if (dataview_container != null)
            dataview_container.setVisibility(View.VISIBLE);
    }

    /**
     * This differs from the other three states. It hides the outer container as well as every
     * overlay, so the content must sit outside dataview_container to stay visible.
     */
    public void success(){
        if (subscript_loading_container != null)
            subscript_loading_container.setVisibility(View.GONE);
        if (subscript_nodata_container != null)
            subscript_nodata_container.setVisibility(View.GONE);
        if (subscript_failed_container != null)
            subscript_failed_container.setVisibility(View.GONE);
        if (dataview_container != null)
            dataview_container.setVisibility(View.GONE);
    }
}
