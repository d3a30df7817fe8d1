/*
 * Binds the dialog_base_bottom_layout layout: a RelativeLayout root, four TextView or ImageView
 * children and a title TextView. The inflate overloads build the tree and delegate to bind. Bind
 * looks up each child in order and throws a NullPointerException naming the first missing id. The
 * public rootView field and the private rootView_ behind getRoot both end up holding the same root
 * object.
 */
package com.dortefen.client_framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortefen.client_framework.R;

public final class DialogBaseBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView contentTv;

  /**
   * Holds the same object as rootView_, so it is set from a second cast of the root rather than a
   * lookup.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView titleTv;

  private DialogBaseBottomLayoutBinding(@NonNull RelativeLayout rootView_,
      @NonNull TextView cancelTv, @NonNull ImageView closeIv, @NonNull TextView confirmTv,
      @NonNull TextView contentTv, @NonNull RelativeLayout rootView, @NonNull TextView titleTv) {
    this.rootView_ = rootView_;
    this.cancelTv = cancelTv;
    this.closeIv = closeIv;
    this.confirmTv = confirmTv;
    this.contentTv = contentTv;
    this.rootView = rootView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogBaseBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done manually so that bind receives
    // this layout's root.
    View root = inflater.inflate(R.layout.dialog_base_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseBottomLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // cancel_tv is looked up first, then close_iv, confirm_tv, content_tv and title_tv; the first
    // null in that order is the one reported.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = rootView.findViewById(id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TextView confirmTv = rootView.findViewById(id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      // This cast does not touch id and cannot break out, so a missing title_tv afterwards is
      // still reported as title_tv rather than as some other id.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast twice, once for getRoot and once for the public rootView field; a
      // non-RelativeLayout root fails at the earlier cast.
      return new DialogBaseBottomLayoutBinding((RelativeLayout) rootView, cancelTv, closeIv,
          confirmTv, contentTv, rootView1, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
