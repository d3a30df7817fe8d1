/*
 * Wraps the inflated account-and-password login layout, whose root is a RelativeLayout, and holds
 * final references to sixteen of its child views. Both inflate overloads funnel into bind, which
 * is also the entry point for a view that has already been inflated. bind looks the children up
 * one by one in a fixed order and throws at the first one that is absent. Because of that, every
 * public field of a returned instance is non-null and stays the same for the life of the object.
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

public final class FragmentLoginLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to RelativeLayout only after every lookup
   * has passed, so a root of another type ends in ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as EditText, so the view with this id must be an EditText or a subclass of it, or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final EditText accountName;

  @NonNull
  public final TextView btnPwVisiable;

  @NonNull
  public final CheckBox cbProtocolAgree;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView phoneLoginTv;

  @NonNull
  public final RelativeLayout rlAccountNameContainer;

  @NonNull
  public final RelativeLayout rlPassportContainer;

  @NonNull
  public final RelativeLayout rlProtocolContainer;

  @NonNull
  public final TextView tvAccountDelete;

  @NonNull
  public final TextView tvLoginTitle;

  @NonNull
  public final TextView tvProtocolTitle;

  @NonNull
  public final TextView tvPwClear;

  @NonNull
  public final TextView updatePasswordTv;

  /**
   * Both underlines are typed as plain View, so any view class with these ids satisfies bind.
   */
  @NonNull
  public final View viewNameUnderline;

  @NonNull
  public final View viewPswUnderline;

  /**
   * Private; only bind calls it, after it has checked every reference.
   */
  private FragmentLoginLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText accountName, @NonNull TextView btnPwVisiable,
      @NonNull CheckBox cbProtocolAgree, @NonNull Button loginBtn, @NonNull EditText password,
      @NonNull TextView phoneLoginTv, @NonNull RelativeLayout rlAccountNameContainer,
      @NonNull RelativeLayout rlPassportContainer, @NonNull RelativeLayout rlProtocolContainer,
      @NonNull TextView tvAccountDelete, @NonNull TextView tvLoginTitle,
      @NonNull TextView tvProtocolTitle, @NonNull TextView tvPwClear,
      @NonNull TextView updatePasswordTv, @NonNull View viewNameUnderline,
      @NonNull View viewPswUnderline) {
    this.rootView = rootView;
    this.accountName = accountName;
    this.btnPwVisiable = btnPwVisiable;
    this.cbProtocolAgree = cbProtocolAgree;
    this.loginBtn = loginBtn;
    this.password = password;
    this.phoneLoginTv = phoneLoginTv;
    this.rlAccountNameContainer = rlAccountNameContainer;
    this.rlPassportContainer = rlPassportContainer;
    this.rlProtocolContainer = rlProtocolContainer;
    this.tvAccountDelete = tvAccountDelete;
    this.tvLoginTitle = tvLoginTitle;
    this.tvProtocolTitle = tvProtocolTitle;
    this.tvPwClear = tvPwClear;
    this.updatePasswordTv = updatePasswordTv;
    this.viewNameUnderline = viewNameUnderline;
    this.viewPswUnderline = viewPswUnderline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root's layout_ attributes have no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here even when a parent is given; the parent only supplies layout
    // params. This keeps the returned view the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_login_layout, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a failure leaves the root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLoginLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // id is updated before each lookup, so a break leaves it on the failing view. If password were
    // absent, for example, the first four lookups succeed, the fifth returns null, and the
    // exception names password. Later views are not checked.
    missingId: {
      id = R.id.account_name;
      // findViewById searches rootView itself and then all descendants, and its result is cast to
      // the declared type when it is assigned.
      EditText accountName = rootView.findViewById(id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.btn_pw_visiable;
      TextView btnPwVisiable = rootView.findViewById(id);
      if (btnPwVisiable == null) {
        break missingId;
      }

      id = R.id.cb_protocol_agree;
      CheckBox cbProtocolAgree = rootView.findViewById(id);
      if (cbProtocolAgree == null) {
        break missingId;
      }

      id = R.id.login_btn;
      Button loginBtn = rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.phone_login_tv;
      TextView phoneLoginTv = rootView.findViewById(id);
      if (phoneLoginTv == null) {
        break missingId;
      }

      id = R.id.rl_account_name_container;
      RelativeLayout rlAccountNameContainer = rootView.findViewById(id);
      if (rlAccountNameContainer == null) {
        break missingId;
      }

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

      id = R.id.tv_account_delete;
      TextView tvAccountDelete = rootView.findViewById(id);
      if (tvAccountDelete == null) {
        break missingId;
      }

      id = R.id.tv_login_title;
      TextView tvLoginTitle = rootView.findViewById(id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      id = R.id.tv_protocol_title;
      TextView tvProtocolTitle = rootView.findViewById(id);
      if (tvProtocolTitle == null) {
        break missingId;
      }

      id = R.id.tv_pw_clear;
      TextView tvPwClear = rootView.findViewById(id);
      if (tvPwClear == null) {
        break missingId;
      }

      id = R.id.update_password_tv;
      TextView updatePasswordTv = rootView.findViewById(id);
      if (updatePasswordTv == null) {
        break missingId;
      }

      id = R.id.view_name_underline;
      View viewNameUnderline = rootView.findViewById(id);
      if (viewNameUnderline == null) {
        break missingId;
      }

      id = R.id.view_psw_underline;
      View viewPswUnderline = rootView.findViewById(id);
      if (viewPswUnderline == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null.
      return new FragmentLoginLayoutBinding((RelativeLayout) rootView, accountName, btnPwVisiable,
          cbProtocolAgree, loginBtn, password, phoneLoginTv, rlAccountNameContainer,
          rlPassportContainer, rlProtocolContainer, tvAccountDelete, tvLoginTitle, tvProtocolTitle,
          tvPwClear, updatePasswordTv, viewNameUnderline, viewPswUnderline);
    }
    // getResourceName gives the full package:type/entry name, which is easier to trace than the
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers relying on the @NonNull return never get null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
