/*
 * Wraps the inflated phone-and-SMS login layout, whose root is a RelativeLayout, and holds final
 * references to seventeen views. Sixteen of them are found by id beneath the root; the seventeenth
 * is the root itself. Both inflate overloads end in bind, which checks the children in a fixed
 * order and throws at the first absent one. A returned instance therefore has every field set, and
 * none of them changes later.
 */
package com.dortefen.client_framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortefen.client_framework.R;

public final class FragmentLoginPhoneLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as rlLoginPhoneLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnLoginGetSms;

  @NonNull
  public final CheckBox cbProtocolAgree;

  /**
   * The two EditText fields must really be EditText views; a view of another class under these ids
   * makes bind fail with ClassCastException.
   */
  @NonNull
  public final EditText etLoginPhone;

  @NonNull
  public final EditText etLoginSms;

  @NonNull
  public final TextView loginPhoneTip;

  @NonNull
  public final RelativeLayout rlAccountNameContainer;

  /**
   * This is the root itself, not a child, so it is never looked up and cannot be the cause of a
   * missing-view exception.
   */
  @NonNull
  public final RelativeLayout rlLoginPhoneLayout;

  @NonNull
  public final RelativeLayout rlPassportContainer;

  @NonNull
  public final RelativeLayout rlProtocolContainer;

  @NonNull
  public final TextView tvLoginAccount;

  @NonNull
  public final TextView tvLoginSimpleMain;

  @NonNull
  public final TextView tvLoginTitle;

  @NonNull
  public final TextView tvPhoneDelete;

  @NonNull
  public final TextView tvProtocolTitle;

  /**
   * Both underlines are typed as plain View, so any view class with these ids is accepted.
   */
  @NonNull
  public final View viewPhoneUnderline;

  @NonNull
  public final View viewSmsUnderline;

  /**
   * Private; bind is the only caller and has already checked every reference.
   */
  private FragmentLoginPhoneLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnLogin, @NonNull Button btnLoginGetSms, @NonNull CheckBox cbProtocolAgree,
      @NonNull EditText etLoginPhone, @NonNull EditText etLoginSms, @NonNull TextView loginPhoneTip,
      @NonNull RelativeLayout rlAccountNameContainer, @NonNull RelativeLayout rlLoginPhoneLayout,
      @NonNull RelativeLayout rlPassportContainer, @NonNull RelativeLayout rlProtocolContainer,
      @NonNull TextView tvLoginAccount, @NonNull TextView tvLoginSimpleMain,
      @NonNull TextView tvLoginTitle, @NonNull TextView tvPhoneDelete,
      @NonNull TextView tvProtocolTitle, @NonNull View viewPhoneUnderline,
      @NonNull View viewSmsUnderline) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnLoginGetSms = btnLoginGetSms;
    this.cbProtocolAgree = cbProtocolAgree;
    this.etLoginPhone = etLoginPhone;
    this.etLoginSms = etLoginSms;
    this.loginPhoneTip = loginPhoneTip;
    this.rlAccountNameContainer = rlAccountNameContainer;
    this.rlLoginPhoneLayout = rlLoginPhoneLayout;
    this.rlPassportContainer = rlPassportContainer;
    this.rlProtocolContainer = rlProtocolContainer;
    this.tvLoginAccount = tvLoginAccount;
    this.tvLoginSimpleMain = tvLoginSimpleMain;
    this.tvLoginTitle = tvLoginTitle;
    this.tvPhoneDelete = tvPhoneDelete;
    this.tvProtocolTitle = tvProtocolTitle;
    this.viewPhoneUnderline = viewPhoneUnderline;
    this.viewSmsUnderline = viewSmsUnderline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here, and attaching is left false. This means the
    // inflater returns the layout root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_login_phone_layout, parent, false);
    // attachToParent set to true needs a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view throws while the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLoginPhoneLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // id is set before each lookup, so a break leaves it on the failing view. If et_login_sms were
    // absent, for example, the first four lookups succeed, the fifth returns null, and the message
    // names et_login_sms. Only that first gap is reported.
    missingId: {
      id = R.id.btn_login;
      // findViewById checks rootView itself before its descendants, and its result is cast to the
      // declared type on assignment.
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_login_get_sms;
      Button btnLoginGetSms = rootView.findViewById(id);
      if (btnLoginGetSms == null) {
        break missingId;
      }

      id = R.id.cb_protocol_agree;
      CheckBox cbProtocolAgree = rootView.findViewById(id);
      if (cbProtocolAgree == null) {
        break missingId;
      }

      id = R.id.et_login_phone;
      EditText etLoginPhone = rootView.findViewById(id);
      if (etLoginPhone == null) {
        break missingId;
      }

      id = R.id.et_login_sms;
      EditText etLoginSms = rootView.findViewById(id);
      if (etLoginSms == null) {
        break missingId;
      }

      id = R.id.login_phone_tip;
      TextView loginPhoneTip = rootView.findViewById(id);
      if (loginPhoneTip == null) {
        break missingId;
      }

      id = R.id.rl_account_name_container;
      RelativeLayout rlAccountNameContainer = rootView.findViewById(id);
      if (rlAccountNameContainer == null) {
        break missingId;
      }

      // The root fills this field directly with no id lookup, so id still holds
      // rl_account_name_container at this point. A root that is not a RelativeLayout throws
      // ClassCastException here, before the later lookups run.
      RelativeLayout rlLoginPhoneLayout = (RelativeLayout) rootView;

      id = R.id.rl_passport_container;
      RelativeLayout rlPassportContainer = rootView.findViewById(id);
      if (rlPassportContainer == null) {
        break missingId;
      }

      id = R.id.rl_protocol_container;
      RelativeLayout rlProtocolContainer = rootView.findViewById(id);
      if (rlProtocolContainer == null) {
        break missingId;
      }

      id = R.id.tv_login_account;
      TextView tvLoginAccount = rootView.findViewById(id);
      if (tvLoginAccount == null) {
        break missingId;
      }

      id = R.id.tv_login_simple_main;
      TextView tvLoginSimpleMain = rootView.findViewById(id);
      if (tvLoginSimpleMain == null) {
        break missingId;
      }

      id = R.id.tv_login_title;
      TextView tvLoginTitle = rootView.findViewById(id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      id = R.id.tv_phone_delete;
      TextView tvPhoneDelete = rootView.findViewById(id);
      if (tvPhoneDelete == null) {
        break missingId;
      }

      id = R.id.tv_protocol_title;
      TextView tvProtocolTitle = rootView.findViewById(id);
      if (tvProtocolTitle == null) {
        break missingId;
      }

      id = R.id.view_phone_underline;
      View viewPhoneUnderline = rootView.findViewById(id);
      if (viewPhoneUnderline == null) {
        break missingId;
      }

      id = R.id.view_sms_underline;
      View viewSmsUnderline = rootView.findViewById(id);
      if (viewSmsUnderline == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. rootView is cast again here and passed as
      // the root as well as being already held in rlLoginPhoneLayout.
      return new FragmentLoginPhoneLayoutBinding((RelativeLayout) rootView, btnLogin,
          btnLoginGetSms, cbProtocolAgree, etLoginPhone, etLoginSms, loginPhoneTip,
          rlAccountNameContainer, rlLoginPhoneLayout, rlPassportContainer, rlProtocolContainer,
          tvLoginAccount, tvLoginSimpleMain, tvLoginTitle, tvPhoneDelete, tvProtocolTitle,
          viewPhoneUnderline, viewSmsUnderline);
    }
    // Converts the id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
