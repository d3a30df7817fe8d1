/*
 * Binds the share_dialog_item layout, whose root is a ConstraintLayout holding an icon image and a
 * name text. The inflate overloads build the view tree, optionally add it to a parent, and pass
 * the root to bind. bind finds both children by ID and throws with the missing view's resource
 * name if either is absent.
 */
package com.dortefen.client_framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dortefen.client_framework.R;

public final class ShareDialogItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgShareIcon;

  @NonNull
  public final TextView txtShareName;

  private ShareDialogItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgShareIcon, @NonNull TextView txtShareName) {
    this.rootView = rootView;
    this.imgShareIcon = imgShareIcon;
    this.txtShareName = txtShareName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets a given parent supply layout params, and the call returns the
    // inflated root rather than the parent; attaching is done by addView below.
    View root = inflater.inflate(R.layout.share_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDialogItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.img_share_icon;
      ImageView imgShareIcon = rootView.findViewById(id);
      if (imgShareIcon == null) {
        break missingId;
      }

      id = R.id.txt_share_name;
      TextView txtShareName = rootView.findViewById(id);
      if (txtShareName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type raises
      // ClassCastException here.
      return new ShareDialogItemBinding((ConstraintLayout) rootView, imgShareIcon, txtShareName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
