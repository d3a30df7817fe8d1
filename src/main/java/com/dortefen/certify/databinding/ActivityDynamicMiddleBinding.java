/*
 * Binds the activity_dynamic_middle layout, whose root must be a ConstraintLayout, to typed
 * references for its progress bar and text view. Both inflate overloads end in bind, which looks
 * up each view by id and either returns the binding or throws a NullPointerException naming the
 * first id it could not find.
 */
package com.dortefen.certify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dortefen.certify.R;

public final class ActivityDynamicMiddleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbDynamicMiddle;

  @NonNull
  public final TextView txDynamicMiddle;

  private ActivityDynamicMiddleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbDynamicMiddle, @NonNull TextView txDynamicMiddle) {
    this.rootView = rootView;
    this.pbDynamicMiddle = pbDynamicMiddle;
    this.txDynamicMiddle = txDynamicMiddle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDynamicMiddleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so the returned view is the layout
    // root rather than the parent; when attachToParent is true, parent must be non-null or addView
    // fails.
    View root = inflater.inflate(R.layout.activity_dynamic_middle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicMiddleBinding bind(@NonNull View rootView) {
    // Look up each required view; on a miss, report the id that was not found.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id holding exactly the
    // id that was missing, and only the first missing view is reported.
    missingId: {
      id = R.id.pb_dynamic_middle;
      ProgressBar pbDynamicMiddle = rootView.findViewById(id);
      if (pbDynamicMiddle == null) {
        break missingId;
      }

      id = R.id.tx_dynamic_middle;
      TextView txDynamicMiddle = rootView.findViewById(id);
      if (txDynamicMiddle == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivityDynamicMiddleBinding((ConstraintLayout) rootView, pbDynamicMiddle,
          txDynamicMiddle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
