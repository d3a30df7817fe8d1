/*
 * Binds the client_framework_item_permission_explain layout: a ConstraintLayout root with two
 * IMTextView children, one for the title and one for the explanation. Inflate creates the tree and
 * bind looks up both children, returning a binding only if both are found. Otherwise bind throws a
 * NullPointerException naming the first missing id.
 */
package com.dortefen.client_framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.client_framework.R;

public final class ClientFrameworkItemPermissionExplainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IMTextView tvExplain;

  @NonNull
  public final IMTextView tvTitle;

  private ClientFrameworkItemPermissionExplainBinding(@NonNull ConstraintLayout rootView,
      @NonNull IMTextView tvExplain, @NonNull IMTextView tvTitle) {
    this.rootView = rootView;
    this.tvExplain = tvExplain;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientFrameworkItemPermissionExplainBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientFrameworkItemPermissionExplainBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; with attachToParent false the caller gets a
    // detached root that it can add to a container itself.
    View root = inflater.inflate(R.layout.client_framework_item_permission_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientFrameworkItemPermissionExplainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // tv_explain is checked before tv_title, so a layout lacking both reports tv_explain.
    missingId: {
      id = R.id.tv_explain;
      IMTextView tvExplain = rootView.findViewById(id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tv_title;
      IMTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException, even after
      // both children were found.
      return new ClientFrameworkItemPermissionExplainBinding((ConstraintLayout) rootView, tvExplain,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
