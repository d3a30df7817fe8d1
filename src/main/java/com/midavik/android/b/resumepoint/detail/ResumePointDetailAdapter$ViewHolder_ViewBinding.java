/*
 * Looks up the three text views of one list row and stores them in the ViewHolder; unbind nulls
 * them and the target, throwing if it runs a second time.
 */
package com.midavik.android.b.resumepoint.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavik.android.m.R;

public class ResumePointDetailAdapter$ViewHolder_ViewBinding<T extends ResumePointDetailAdapter.ViewHolder>
	implements Unbinder {
    protected T target;

    @UiThread
    public ResumePointDetailAdapter$ViewHolder_ViewBinding(final T target,
						     View source) {
	this.target = target;

	target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'",
		TextView.class);

	target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'",
		TextView.class);

	target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'",
		TextView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
	T target = this.target;
	// A null target means unbind already ran, so the call is refused rather than silently
	// repeated.
	if (target == null)
	    throw new IllegalStateException("Bindings already cleared.");

	target.tvReason = null;
	target.tvTime = null;
	target.tvCount = null;

	this.target = null;
    }
}
