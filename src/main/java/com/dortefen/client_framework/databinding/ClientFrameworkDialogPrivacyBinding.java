/*
 * Binds the client_framework_dialog_privacy layout: a RelativeLayout root holding a CheckBox, a
 * LinearLayout and five TextViews, each exposed as a final public field. The inflate overloads
 * produce the view tree and delegate to bind. Bind finds the seven children one by one and builds
 * the binding only when all are present. Otherwise it aborts at the first gap with a
 * NullPointerException carrying that view's resource name, so a caller never receives a binding
 * with a null field.
 */
package com.dortefen.client_framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortefen.client_framework.R;

public final class ClientFrameworkDialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbProtocolAgree;

  @NonNull
  public final LinearLayout tipLayout;

  @NonNull
  public final TextView tvDialogAgreeBtn;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogDisagreeBtn;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvProtocolTitle;

  private ClientFrameworkDialogPrivacyBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbProtocolAgree, @NonNull LinearLayout tipLayout,
      @NonNull TextView tvDialogAgreeBtn, @NonNull TextView tvDialogContent,
      @NonNull TextView tvDialogDisagreeBtn, @NonNull TextView tvDialogTitle,
      @NonNull TextView tvProtocolTitle) {
    this.rootView = rootView;
    this.cbProtocolAgree = cbProtocolAgree;
    this.tipLayout = tipLayout;
    this.tvDialogAgreeBtn = tvDialogAgreeBtn;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogDisagreeBtn = tvDialogDisagreeBtn;
    this.tvDialogTitle = tvDialogTitle;
    this.tvProtocolTitle = tvProtocolTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientFrameworkDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientFrameworkDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets bind see the layout root rather than the parent. Callers
    // that pass attachToParent true must also pass a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.client_framework_dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientFrameworkDialogPrivacyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Only the first missing view is reported. For example, if tv_dialog_content is absent, the
    // first three lookups succeed, the fourth returns null, and the exception names
    // tv_dialog_content even if later views are also missing.
    missingId: {
      id = R.id.cb_protocol_agree;
      // The typed assignment relies on the view with this id being a CheckBox; a different widget
      // type throws ClassCastException here instead of the NullPointerException below.
      CheckBox cbProtocolAgree = rootView.findViewById(id);
      if (cbProtocolAgree == null) {
        break missingId;
      }

      id = R.id.tip_layout;
      LinearLayout tipLayout = rootView.findViewById(id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.tv_dialog_agree_btn;
      TextView tvDialogAgreeBtn = rootView.findViewById(id);
      if (tvDialogAgreeBtn == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = rootView.findViewById(id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_disagree_btn;
      TextView tvDialogDisagreeBtn = rootView.findViewById(id);
      if (tvDialogDisagreeBtn == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_protocol_title;
      TextView tvProtocolTitle = rootView.findViewById(id);
      if (tvProtocolTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. The root is stored separately from the children,
      // and getRoot returns it.
      return new ClientFrameworkDialogPrivacyBinding((RelativeLayout) rootView, cbProtocolAgree,
          tipLayout, tvDialogAgreeBtn, tvDialogContent, tvDialogDisagreeBtn, tvDialogTitle,
          tvProtocolTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message reads as an
    // id name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
