/*
 * Wraps the inflated share-dialog layout, whose root is a FrameLayout, and holds final references
 * to four child views. Both inflate overloads end in bind, which looks the views up in a fixed
 * order and throws at the first absent one. A returned instance therefore has every field set, and
 * none of them changes later.
 */
package com.dortefen.client_framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dortefen.client_framework.R;

public final class JobShareDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to FrameLayout only after all four lookups
   * pass.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView shareCancelButton;

  @NonNull
  public final LinearLayout shareCancelLayout;

  @NonNull
  public final RecyclerView shareList;

  /**
   * A separate FrameLayout found by id; unlike the root it must exist among rootView and its
   * descendants.
   */
  @NonNull
  public final FrameLayout shareListLayout;

  private JobShareDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView shareCancelButton, @NonNull LinearLayout shareCancelLayout,
      @NonNull RecyclerView shareList, @NonNull FrameLayout shareListLayout) {
    this.rootView = rootView;
    this.shareCancelButton = shareCancelButton;
    this.shareCancelLayout = shareCancelLayout;
    this.shareList = shareList;
    this.shareListLayout = shareListLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is done by hand below, so the returned
    // view is always the layout root.
    View root = inflater.inflate(R.layout.job_share_dialog, parent, false);
    // This branch requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobShareDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // id is set before each lookup, so a break leaves it on the failing view. If share_list were
    // absent, for example, the first two lookups succeed, the third returns null, and the message
    // names share_list.
    missingId: {
      id = R.id.share_cancel_button;
      TextView shareCancelButton = rootView.findViewById(id);
      if (shareCancelButton == null) {
        break missingId;
      }

      id = R.id.share_cancel_layout;
      LinearLayout shareCancelLayout = rootView.findViewById(id);
      if (shareCancelLayout == null) {
        break missingId;
      }

      id = R.id.share_list;
      RecyclerView shareList = rootView.findViewById(id);
      if (shareList == null) {
        break missingId;
      }

      id = R.id.share_list_layout;
      FrameLayout shareListLayout = rootView.findViewById(id);
      if (shareListLayout == null) {
        break missingId;
      }

      // Reached only when all four views were found.
      return new JobShareDialogBinding((FrameLayout) rootView, shareCancelButton, shareCancelLayout,
          shareList, shareListLayout);
    }
    // Converts the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
