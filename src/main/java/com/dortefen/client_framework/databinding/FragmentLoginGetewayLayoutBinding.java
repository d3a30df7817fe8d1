/*
 * Wraps the inflated login-gateway layout, whose root is a ConstraintLayout, and holds final
 * references to thirteen of its child views so callers need no lookups of their own. Callers
 * either use an inflate overload, which always ends in bind, or pass an already inflated view
 * straight to bind. bind resolves the children in a fixed order and throws at the first absent
 * one, so a returned instance has every field set. No field changes after construction.
 */
package com.dortefen.client_framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dortefen.client_framework.R;

public final class FragmentLoginGetewayLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts whatever view it receives to ConstraintLayout, and
   * that cast happens only after all lookups succeed, so a root of another type fails with
   * ClassCastException instead of the missing-view message.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbProtocolAgree;

  @NonNull
  public final ConstraintLayout centerContentLayout;

  /**
   * Guidelines draw nothing, but they are required like every other view here: a layout without
   * either one makes bind throw.
   */
  @NonNull
  public final Guideline guideLineVLeft;

  @NonNull
  public final Guideline guideLineVRight;

  @NonNull
  public final Button loginByPhone;

  @NonNull
  public final Button loginByVisitor;

  @NonNull
  public final Button loginGateway;

  @NonNull
  public final TextView loginGetewayTip;

  @NonNull
  public final TextView loginZcmIcon;

  @NonNull
  public final RelativeLayout rlProtocolContainer;

  @NonNull
  public final RecyclerView rvScrollBg;

  @NonNull
  public final TextView tvProtocolTitle;

  @NonNull
  public final TextView userPhoneText;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private FragmentLoginGetewayLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbProtocolAgree, @NonNull ConstraintLayout centerContentLayout,
      @NonNull Guideline guideLineVLeft, @NonNull Guideline guideLineVRight,
      @NonNull Button loginByPhone, @NonNull Button loginByVisitor, @NonNull Button loginGateway,
      @NonNull TextView loginGetewayTip, @NonNull TextView loginZcmIcon,
      @NonNull RelativeLayout rlProtocolContainer, @NonNull RecyclerView rvScrollBg,
      @NonNull TextView tvProtocolTitle, @NonNull TextView userPhoneText) {
    this.rootView = rootView;
    this.cbProtocolAgree = cbProtocolAgree;
    this.centerContentLayout = centerContentLayout;
    this.guideLineVLeft = guideLineVLeft;
    this.guideLineVRight = guideLineVRight;
    this.loginByPhone = loginByPhone;
    this.loginByVisitor = loginByVisitor;
    this.loginGateway = loginGateway;
    this.loginGetewayTip = loginGetewayTip;
    this.loginZcmIcon = loginZcmIcon;
    this.rlProtocolContainer = rlProtocolContainer;
    this.rvScrollBg = rvScrollBg;
    this.tvProtocolTitle = tvProtocolTitle;
    this.userPhoneText = userPhoneText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginGetewayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout_ attributes are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginGetewayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it, but attaching is left
    // false here and done below with addView. That way the inflater returns the layout's own root
    // rather than the parent, and bind receives the right view in both cases.
    View root = inflater.inflate(R.layout.fragment_login_geteway_layout, parent, false);
    // Passing true for attachToParent needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLoginGetewayLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Each step stores its id before the lookup, so after a break id still holds the one that
    // failed. If the layout lacks login_gateway, for example, the first six lookups succeed, the
    // seventh returns null, and the message names login_gateway. Only the first missing view is
    // reported, even when several are absent.
    missingId: {
      id = R.id.cb_protocol_agree;
      // findViewById checks rootView itself and then its descendants, so a child is found at any
      // depth. If a view has the right id but the wrong class, the typed assignment throws
      // ClassCastException.
      CheckBox cbProtocolAgree = rootView.findViewById(id);
      if (cbProtocolAgree == null) {
        break missingId;
      }

      id = R.id.center_content_layout;
      ConstraintLayout centerContentLayout = rootView.findViewById(id);
      if (centerContentLayout == null) {
        break missingId;
      }

      id = R.id.guide_line_v_left;
      Guideline guideLineVLeft = rootView.findViewById(id);
      if (guideLineVLeft == null) {
        break missingId;
      }

      id = R.id.guide_line_v_right;
      Guideline guideLineVRight = rootView.findViewById(id);
      if (guideLineVRight == null) {
        break missingId;
      }

      id = R.id.login_by_phone;
      Button loginByPhone = rootView.findViewById(id);
      if (loginByPhone == null) {
        break missingId;
      }

      id = R.id.login_by_visitor;
      Button loginByVisitor = rootView.findViewById(id);
      if (loginByVisitor == null) {
        break missingId;
      }

      id = R.id.login_gateway;
      Button loginGateway = rootView.findViewById(id);
      if (loginGateway == null) {
        break missingId;
      }

      id = R.id.login_geteway_tip;
      TextView loginGetewayTip = rootView.findViewById(id);
      if (loginGetewayTip == null) {
        break missingId;
      }

      id = R.id.login_zcm_icon;
      TextView loginZcmIcon = rootView.findViewById(id);
      if (loginZcmIcon == null) {
        break missingId;
      }

      id = R.id.rl_protocol_container;
      RelativeLayout rlProtocolContainer = rootView.findViewById(id);
      if (rlProtocolContainer == null) {
        break missingId;
      }

      id = R.id.rv_scroll_bg;
      RecyclerView rvScrollBg = rootView.findViewById(id);
      if (rvScrollBg == null) {
        break missingId;
      }

      id = R.id.tv_protocol_title;
      TextView tvProtocolTitle = rootView.findViewById(id);
      if (tvProtocolTitle == null) {
        break missingId;
      }

      id = R.id.user_phone_text;
      TextView userPhoneText = rootView.findViewById(id);
      if (userPhoneText == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null.
      return new FragmentLoginGetewayLayoutBinding((ConstraintLayout) rootView, cbProtocolAgree,
          centerContentLayout, guideLineVLeft, guideLineVRight, loginByPhone, loginByVisitor,
          loginGateway, loginGetewayTip, loginZcmIcon, rlProtocolContainer, rvScrollBg,
          tvProtocolTitle, userPhoneText);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
