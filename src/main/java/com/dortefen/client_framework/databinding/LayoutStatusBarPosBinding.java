/*
 * Wraps a layout that consists of a single view, with no children to look up. The root and
 * statusBarPosView are the same object, and both inflate overloads end in bind, which only has to
 * check that it was given a view.
 */
package com.dortefen.client_framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortefen.client_framework.R;

public final class LayoutStatusBarPosBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The same object as rootView; bind passes the root for both.
   */
  @NonNull
  public final View statusBarPosView;

  private LayoutStatusBarPosBinding(@NonNull View rootView, @NonNull View statusBarPosView) {
    this.rootView = rootView;
    this.statusBarPosView = statusBarPosView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatusBarPosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatusBarPosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_status_bar_pos, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatusBarPosBinding bind(@NonNull View rootView) {
    // There is no findViewById call to dereference rootView here, so null is rejected explicitly,
    // keeping both @NonNull fields from holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The one view fills both the root and statusBarPosView, and no cast is applied, so a root of
    // any View type is accepted.
    return new LayoutStatusBarPosBinding(rootView, rootView);
  }
}
