/*
 * Binds a ChooseIndustryActivity's view fields to views found under a given root and wires the
 * reset and confirm buttons to click listeners; unbind reverses this. The constructor must run
 * before the activity uses those fields, and after unbind the fields are null again.
 */
package com.midavik.android.m.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavik.android.m.R;

public class ChooseIndustryActivity_ViewBinding<T extends ChooseIndustryActivity> implements Unbinder {
    protected T target;

    private View view2131494431;
    private View view2131494432;

    @UiThread
    public ChooseIndustryActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // text names the field in that error message.
        target.sustompopwindowsLeftList = Utils.findRequiredViewAsType(source, R.id.sustompopwindows_leftList, "field 'sustompopwindowsLeftList'", ListView.class);
        target.sustompopwindowsGpsok = Utils.findRequiredViewAsType(source, R.id.sustompopwindows_gpsok, "field 'sustompopwindowsGpsok'", TextView.class);
        target.sustompopwindowsGpsokview = Utils.findRequiredViewAsType(source, R.id.sustompopwindows_gpsokview, "field 'sustompopwindowsGpsokview'", LinearLayout.class);
        target.sustompopwindowsGpsload = Utils.findRequiredViewAsType(source, R.id.sustompopwindows_gpsload, "field 'sustompopwindowsGpsload'", LinearLayout.class);
        target.sustompopwindowsGpsfailure = Utils.findRequiredViewAsType(source, R.id.sustompopwindows_gpsfailure, "field 'sustompopwindowsGpsfailure'", LinearLayout.class);
        target.sustompopwindowsRightList = Utils.findRequiredViewAsType(source, R.id.sustompopwindows_rightList, "field 'sustompopwindowsRightList'", ListView.class);
        target.sustompopwindowsArea = Utils.findRequiredViewAsType(source, R.id.sustompopwindows_area, "field 'sustompopwindowsArea'", ListView.class);
        View view;
        // The button is fetched as a plain View first so the same reference can be kept for
        // removing its listener in unbind; it is then cast for the typed field.
        view = Utils.findRequiredView(source, R.id.reset_bt, "field 'resetBt' and method 'onClick'");
        target.resetBt = Utils.castView(view, R.id.reset_bt, "field 'resetBt'", Button.class);
        view2131494431 = view;
        // The listener receives both the binding and the target, so clicks reach the activity
        // while it is bound.
        view.setOnClickListener(new ResetClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.confirm_bt, "field 'confirmBt' and method 'onClick'");
        target.confirmBt = Utils.castView(view, R.id.confirm_bt, "field 'confirmBt'", Button.class);
        view2131494432 = view;
        view.setOnClickListener(new ConfirmClickListener(this, target));
        target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    }

    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, so each binding may be unbound only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sustompopwindowsLeftList = null;
        target.sustompopwindowsGpsok = null;
        target.sustompopwindowsGpsokview = null;
        target.sustompopwindowsGpsload = null;
        target.sustompopwindowsGpsfailure = null;
        target.sustompopwindowsRightList = null;
        target.sustompopwindowsArea = null;
        target.resetBt = null;
        target.confirmBt = null;
        target.bottomLl = null;

        // The listeners are cleared before the stored views are dropped, so the buttons no longer
        // hold objects that point at the activity.
        view2131494431.setOnClickListener(null);
        view2131494431 = null;
        view2131494432.setOnClickListener(null);
        view2131494432 = null;

        // Clearing target last is what makes the check above fail on a repeat call.
        this.target = null;
    }
}
