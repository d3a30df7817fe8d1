/*
 * Binds the client_framework_permission_explain_dialog layout: an IMLinearLayout root, a title
 * IMTextView, a main-title TextView, two IMButtons and a RecyclerView. The inflate overloads
 * produce the tree and call bind. Bind reuses the root as the background field and finds the other
 * five views by id, throwing a NullPointerException for the first one that is missing. The
 * RecyclerView is only exposed here; no adapter or layout manager is set on it.
 */
package com.dortefen.client_framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.client_framework.R;

public final class ClientFrameworkPermissionExplainDialogBinding implements ViewBinding {
  @NonNull
  private final IMLinearLayout rootView;

  @NonNull
  public final IMLinearLayout background;

  @NonNull
  public final IMTextView imAlertTitle;

  @NonNull
  public final IMButton permissionExplainAlertNegative;

  @NonNull
  public final IMButton permissionExplainAlertPositive;

  @NonNull
  public final RecyclerView rvPermission;

  @NonNull
  public final TextView tvMainTitle;

  private ClientFrameworkPermissionExplainDialogBinding(@NonNull IMLinearLayout rootView,
      @NonNull IMLinearLayout background, @NonNull IMTextView imAlertTitle,
      @NonNull IMButton permissionExplainAlertNegative,
      @NonNull IMButton permissionExplainAlertPositive, @NonNull RecyclerView rvPermission,
      @NonNull TextView tvMainTitle) {
    this.rootView = rootView;
    this.background = background;
    this.imAlertTitle = imAlertTitle;
    this.permissionExplainAlertNegative = permissionExplainAlertNegative;
    this.permissionExplainAlertPositive = permissionExplainAlertPositive;
    this.rvPermission = rvPermission;
    this.tvMainTitle = tvMainTitle;
  }

  @Override
  @NonNull
  public IMLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientFrameworkPermissionExplainDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientFrameworkPermissionExplainDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root, which bind needs; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.client_framework_permission_explain_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientFrameworkPermissionExplainDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The background field is the root view itself, cast rather than looked up. So it can never
      // take the missing-view path; a root that is not an IMLinearLayout throws ClassCastException
      // here, before any lookup.
      IMLinearLayout background = (IMLinearLayout) rootView;

      // The first assignment to id happens here, ahead of every break, so the error path always
      // has an id to report.
      id = R.id.im_alert_title;
      IMTextView imAlertTitle = rootView.findViewById(id);
      if (imAlertTitle == null) {
        break missingId;
      }

      // The two buttons are typed as IMButton. A view with one of these ids but another type
      // throws ClassCastException on assignment.
      id = R.id.permission_explain_alert_negative;
      IMButton permissionExplainAlertNegative = rootView.findViewById(id);
      if (permissionExplainAlertNegative == null) {
        break missingId;
      }

      id = R.id.permission_explain_alert_positive;
      IMButton permissionExplainAlertPositive = rootView.findViewById(id);
      if (permissionExplainAlertPositive == null) {
        break missingId;
      }

      id = R.id.rv_permission;
      RecyclerView rvPermission = rootView.findViewById(id);
      if (rvPermission == null) {
        break missingId;
      }

      id = R.id.tv_main_title;
      TextView tvMainTitle = rootView.findViewById(id);
      if (tvMainTitle == null) {
        break missingId;
      }

      // background and the root argument are the same object, so getRoot and background return one
      // view.
      return new ClientFrameworkPermissionExplainDialogBinding((IMLinearLayout) rootView,
          background, imAlertTitle, permissionExplainAlertNegative, permissionExplainAlertPositive,
          rvPermission, tvMainTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
