/*
 * Binds the dialog_permission_allow_layout layout: a RelativeLayout root with a message TextView
 * and two button TextViews. The inflate overloads build the tree and call bind. Bind finds the
 * three children in order and throws a NullPointerException naming the first id it cannot find.
 * The root is exposed twice, through getRoot and through the public rootView field, both holding
 * the same object.
 */
package com.dortefen.client_framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortefen.client_framework.R;

public final class DialogPermissionAllowLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final TextView imAlertMessageLaunch;

  @NonNull
  public final TextView permissionExplainAlertNegative;

  @NonNull
  public final TextView permissionExplainAlertPositive;

  @NonNull
  public final RelativeLayout rootView;

  private DialogPermissionAllowLayoutBinding(@NonNull RelativeLayout rootView_,
      @NonNull TextView imAlertMessageLaunch, @NonNull TextView permissionExplainAlertNegative,
      @NonNull TextView permissionExplainAlertPositive, @NonNull RelativeLayout rootView) {
    this.rootView_ = rootView_;
    this.imAlertMessageLaunch = imAlertMessageLaunch;
    this.permissionExplainAlertNegative = permissionExplainAlertNegative;
    this.permissionExplainAlertPositive = permissionExplainAlertPositive;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogPermissionAllowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionAllowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflate makes the returned view this layout's own root. With
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_permission_allow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionAllowLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Only three lookups can fail here. If im_alert_message_launch is present but
    // permission_explain_alert_negative is not, the exception names the negative id and the
    // positive one is never checked.
    missingId: {
      id = R.id.im_alert_message_launch;
      TextView imAlertMessageLaunch = rootView.findViewById(id);
      if (imAlertMessageLaunch == null) {
        break missingId;
      }

      // These ids are bound as TextView here but as IMButton in the permission explain dialog
      // binding. Each bind searches only the tree it is given, so the two layouts do not clash.
      id = R.id.permission_explain_alert_negative;
      TextView permissionExplainAlertNegative = rootView.findViewById(id);
      if (permissionExplainAlertNegative == null) {
        break missingId;
      }

      id = R.id.permission_explain_alert_positive;
      TextView permissionExplainAlertPositive = rootView.findViewById(id);
      if (permissionExplainAlertPositive == null) {
        break missingId;
      }

      // The root is reused rather than looked up, so this step cannot fail with a missing id; a
      // root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      return new DialogPermissionAllowLayoutBinding((RelativeLayout) rootView, imAlertMessageLaunch,
          permissionExplainAlertNegative, permissionExplainAlertPositive, rootView1);
    }
    // id holds the last id assigned before the break, which is always the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
