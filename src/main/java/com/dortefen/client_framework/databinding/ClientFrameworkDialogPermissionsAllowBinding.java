/*
 * Binds the views of the permission-explanation dialog layout to typed fields, so callers reach
 * its text, divider and two buttons without their own lookups. Instances are built only by bind,
 * either directly on an existing view or through either inflate overload, which inflates the
 * layout and then delegates to bind. bind checks the required views one by one and throws if any
 * is absent. As a result, every instance it returns holds non-null references in all fields.
 */
package com.dortefen.client_framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortefen.client_framework.R;

public final class ClientFrameworkDialogPermissionsAllowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout imAlertLaunch;

  @NonNull
  public final TextView imAlertMessageLaunch;

  @NonNull
  public final View imAlertSecondLine;

  @NonNull
  public final Button permissionExplainAlertNegative;

  @NonNull
  public final Button permissionExplainAlertPositive;

  private ClientFrameworkDialogPermissionsAllowBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout imAlertLaunch, @NonNull TextView imAlertMessageLaunch,
      @NonNull View imAlertSecondLine, @NonNull Button permissionExplainAlertNegative,
      @NonNull Button permissionExplainAlertPositive) {
    this.rootView = rootView;
    this.imAlertLaunch = imAlertLaunch;
    this.imAlertMessageLaunch = imAlertMessageLaunch;
    this.imAlertSecondLine = imAlertSecondLine;
    this.permissionExplainAlertNegative = permissionExplainAlertNegative;
    this.permissionExplainAlertPositive = permissionExplainAlertPositive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientFrameworkDialogPermissionsAllowBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientFrameworkDialogPermissionsAllowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by the addView below. When
    // a parent is given, it only supplies layout params. Parent must be non-null whenever
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.client_framework_dialog_permissions_allow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientFrameworkDialogPermissionsAllowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its resource ID in id before the lookup. So when a view is missing, the
    // break leaves id holding the first absent view's ID, and the code after the block reports it.
    // Lookups run in the order the fields are declared.
    missingId: {
      id = R.id.im_alert_launch;
      LinearLayout imAlertLaunch = rootView.findViewById(id);
      if (imAlertLaunch == null) {
        break missingId;
      }

      id = R.id.im_alert_message_launch;
      TextView imAlertMessageLaunch = rootView.findViewById(id);
      if (imAlertMessageLaunch == null) {
        break missingId;
      }

      id = R.id.im_alert_second_line;
      View imAlertSecondLine = rootView.findViewById(id);
      if (imAlertSecondLine == null) {
        break missingId;
      }

      id = R.id.permission_explain_alert_negative;
      Button permissionExplainAlertNegative = rootView.findViewById(id);
      if (permissionExplainAlertNegative == null) {
        break missingId;
      }

      id = R.id.permission_explain_alert_positive;
      Button permissionExplainAlertPositive = rootView.findViewById(id);
      if (permissionExplainAlertPositive == null) {
        break missingId;
      }

      // The cast requires the given root to be a RelativeLayout; a root of any other type throws
      // ClassCastException here.
      return new ClientFrameworkDialogPermissionsAllowBinding((RelativeLayout) rootView,
          imAlertLaunch, imAlertMessageLaunch, imAlertSecondLine, permissionExplainAlertNegative,
          permissionExplainAlertPositive);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its readable
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
