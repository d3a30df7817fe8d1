/*
 * Assigns the fragment's list, pull frame, empty, normal and error-container views from the
 * inflated layout into its fields. A debounced click on the error container calls the fragment's
 * no-argument onClick, which reloads page 1. unbind nulls all five fields, detaches that listener
 * and clears the target. It may run only once; a second call throws IllegalStateException.
 */
package com.midavik.android.b.resumepoint.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavik.android.m.R;
import com.midavik.android.m.util.widget.MidaVikListView;
import com.midavik.android.m.util.widget.MaterialDesignPtrFrameLayout;

public class ResumePointDetailFragmentItem_ViewBinding<T extends ResumePointDetailFragmentItem>
    implements Unbinder {
  protected T target;

  /**
   * Kept apart from the fragment's field so unbind can remove the click listener after that field
   * is nulled.
   */
  private View commonBNetErrorContainerView;

  @UiThread
  public ResumePointDetailFragmentItem_ViewBinding(final T target, View source) {
    this.target = target;

    target.lvResumepointdetail = Utils.findRequiredViewAsType(source, R.id.lv_resumepointdetail,
        "field 'lvResumepointdetail'", MidaVikListView.class);

    target.subscriptPtr = Utils.findRequiredViewAsType(source, R.id.subscript_ptr, "field 'subscriptPtr'",
        MaterialDesignPtrFrameLayout.class);

    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);

    target.llNormalview = Utils.findRequiredViewAsType(source, R.id.ll_normalview, "field 'llNormalview'",
        LinearLayout.class);

    // One lookup serves both the field and the click handler, and the description names both so a
    // missing view reports both uses.
    View view3 = Utils.findRequiredView(source, R.id.common_b_net_error_container,
        "field 'commonBNetErrorContainer' and method 'onClick'");
    target.commonBNetErrorContainer = Utils.castView(view3, R.id.common_b_net_error_container,
        "field 'commonBNetErrorContainer'", LinearLayout.class);
    commonBNetErrorContainerView = view3;
    // The debouncing listener drops a repeat click that arrives before the first is handled, so a
    // double tap does not send two page-1 requests.
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });

  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvResumepointdetail = null;
    target.subscriptPtr = null;
    target.llEmpty = null;
    target.llNormalview = null;
    target.commonBNetErrorContainer = null;

    commonBNetErrorContainerView.setOnClickListener(null);
    commonBNetErrorContainerView = null;

    this.target = null;
  }
}
