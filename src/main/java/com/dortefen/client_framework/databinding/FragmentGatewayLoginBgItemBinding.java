/*
 * Gives typed access to the single image view of a login background item layout whose root is a
 * ConstraintLayout. Both inflate overloads inflate that layout and pass the result to bind, which
 * finds the image view or throws if it is missing.
 */
package com.dortefen.client_framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dortefen.client_framework.R;
import com.dortefen.client_framework.view.fragment.FitImageView;

public final class FragmentGatewayLoginBgItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FitImageView ivItemBg;

  private FragmentGatewayLoginBgItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FitImageView ivItemBg) {
    this.rootView = rootView;
    this.ivItemBg = ivItemBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGatewayLoginBgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGatewayLoginBgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below rather than by the inflater. A true value
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_gateway_login_bg_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGatewayLoginBgItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If the image view is missing, the break skips the return, and the ID still held in id names
    // it in the exception.
    missingId: {
      id = R.id.iv_item_bg;
      FitImageView ivItemBg = rootView.findViewById(id);
      if (ivItemBg == null) {
        break missingId;
      }

      // The given root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentGatewayLoginBgItemBinding((ConstraintLayout) rootView, ivItemBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
