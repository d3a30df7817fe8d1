/*
 * Binds ChooseCityActivity's view fields to views found under a source view and wires four
 * clickable views to debouncing listeners that forward to the activity's onClick. The constructor
 * must run after the layout is inflated, because each lookup is required and fails when its id is
 * missing. unbind clears the same fields and listeners and can succeed only once per binding.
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

public class ChooseCityActivity_ViewBinding<T extends ChooseCityActivity> implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is how a second unbind is detected.
     */
    protected T target;
    /**
     * Clickable views kept only so unbind can remove their click listeners; each is set once in
     * the constructor.
     */
    private View view2131494425;
    private View view2131494427;
    private View view2131494431;
    private View view2131494432;

    @UiThread
    public ChooseCityActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.sustompopwindowsLeftList = Utils.findRequiredViewAsType(source, R.id.sustompopwindows_leftList, "field 'sustompopwindowsLeftList'", ListView.class);
        View view;
        // A view that is both a field and a click target is found once, cast to its field type and
        // kept for unbind; the description string names both the field and the method so that a
        // failed lookup reports both.
        view = Utils.findRequiredView(source, R.id.sustompopwindows_gpsok, "field 'sustompopwindowsGpsok' and method 'onClick'");
        target.sustompopwindowsGpsok = Utils.castView(view, R.id.sustompopwindows_gpsok, "field 'sustompopwindowsGpsok'", TextView.class);
        view2131494425 = view;
        // Each listener gets this binding and the target, and a tap ends in target.onClick(v); the
        // debouncing base class filters out rapid repeated taps.
        view.setOnClickListener(new GpsOkClickListener(this, target));
        target.sustompopwindowsGpsokview = Utils.findRequiredViewAsType(source, R.id.sustompopwindows_gpsokview, "field 'sustompopwindowsGpsokview'", LinearLayout.class);
        target.sustompopwindowsGpsload = Utils.findRequiredViewAsType(source, R.id.sustompopwindows_gpsload, "field 'sustompopwindowsGpsload'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.sustompopwindows_gpsfailure, "field 'sustompopwindowsGpsfailure' and method 'onClick'");
        target.sustompopwindowsGpsfailure = Utils.castView(view, R.id.sustompopwindows_gpsfailure, "field 'sustompopwindowsGpsfailure'", LinearLayout.class);
        view2131494427 = view;
        view.setOnClickListener(new GpsFailureClickListener(this, target));
        target.sustompopwindowsRightList = Utils.findRequiredViewAsType(source, R.id.sustompopwindows_rightList, "field 'sustompopwindowsRightList'", ListView.class);
        target.sustompopwindowsArea = Utils.findRequiredViewAsType(source, R.id.sustompopwindows_area, "field 'sustompopwindowsArea'", ListView.class);
        view = Utils.findRequiredView(source, R.id.reset_bt, "field 'resetBt' and method 'onClick'");
        target.resetBt = Utils.castView(view, R.id.reset_bt, "field 'resetBt'", Button.class);
        view2131494431 = view;
        view.setOnClickListener(new ResetClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.confirm_bt, "field 'confirmBt' and method 'onClick'");
        target.confirmBt = Utils.castView(view, R.id.confirm_bt, "field 'confirmBt'", Button.class);
        view2131494432 = view;
        view.setOnClickListener(new ConfirmClickListener(this, target));
        target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, so unbind must run once per binding.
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

        // Listeners are removed before the references are dropped, so the views stop calling into
        // the activity after unbinding.
        view2131494425.setOnClickListener(null);
        view2131494425 = null;
        view2131494427.setOnClickListener(null);
        view2131494427 = null;
        view2131494431.setOnClickListener(null);
        view2131494431 = null;
        view2131494432.setOnClickListener(null);
        view2131494432 = null;

        // Clearing target last marks the binding as used up.
        this.target = null;
    }
}
