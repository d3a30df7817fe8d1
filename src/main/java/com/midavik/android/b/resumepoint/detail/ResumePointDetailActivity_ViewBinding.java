/*
 * Wires the detail activity's views from a source view into the activity's fields: the pager, two
 * indicator views and two clickable rows. Clicks on both rows go through a debounced listener to
 * the activity's single onClick(View). unbind may be called only once after construction; it nulls
 * every field, removes both listeners and clears the target, and a second call throws
 * IllegalStateException.
 */
package com.midavik.android.b.resumepoint.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavik.android.m.R;

public class ResumePointDetailActivity_ViewBinding<T extends ResumePointDetailActivity>
	implements Unbinder {
    protected T target;

    /**
     * Row views are kept here so unbind can still remove their listeners after the target's fields
     * have been nulled.
     */
    private View llConsumeView;
    private View llGetView;

    @UiThread
    public ResumePointDetailActivity_ViewBinding(final T target, View source) {
	this.target = target;

	target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager,
		"field 'viewpager'", ViewPager.class);

	target.viewConsume = Utils.findRequiredView(source, R.id.view_consume,
		"field 'viewConsume'");

	target.viewGet = Utils.findRequiredView(source, R.id.view_get, "field 'viewGet'");

	View view2 = Utils.findRequiredView(source, R.id.ll_consume,
		"field 'llConsume' and method 'onClick'");
	target.llConsume = Utils.castView(view2, R.id.ll_consume,
		"field 'llConsume'", LinearLayout.class);
	llConsumeView = view2;
	// Both rows call the same target.onClick, so that method must tell the rows apart by the view
	// it receives.
	view2.setOnClickListener(new DebouncingOnClickListener() {
	    @Override
	    public void doClick(View view) {
		target.onClick(view);
	    }
	});

	View view3 = Utils.findRequiredView(source, R.id.ll_get,
		"field 'llGet' and method 'onClick'");
	target.llGet = Utils.castView(view3, R.id.ll_get, "field 'llGet'",
		LinearLayout.class);
	llGetView = view3;
	view3.setOnClickListener(new DebouncingOnClickListener() {
	    @Override
	    public void doClick(View view) {
		target.onClick(view);
	    }
	});

    }

    @CallSuper
    @Override
    public void unbind() {
	T target = this.target;
	if (target == null)
	    throw new IllegalStateException("Bindings already cleared.");

	target.viewpager = null;
	target.viewConsume = null;
	target.viewGet = null;
	target.llConsume = null;
	target.llGet = null;

	llConsumeView.setOnClickListener(null);
	llConsumeView = null;
	llGetView.setOnClickListener(null);
	llGetView = null;

	this.target = null;
    }
}
