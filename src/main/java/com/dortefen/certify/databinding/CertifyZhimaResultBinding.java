/*
 * Binds the certify_zhima_result layout, rooted in a LinearLayout, to typed references for a
 * result button, icon, prompt text and reason text. Calls go from inflate to bind. The layout is
 * inflated unattached and optionally added to the parent, then bind finds the four views in a
 * fixed order. It returns the binding, or throws a NullPointerException naming the first view id
 * that is absent.
 */
package com.dortefen.certify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortefen.certify.R;
import com.dortefen.certify.widget.CertifyTextView;

public final class CertifyZhimaResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CertifyTextView resultButton;

  @NonNull
  public final ImageView resultIcon;

  @NonNull
  public final TextView resultPrompt;

  @NonNull
  public final TextView resultReson;

  private CertifyZhimaResultBinding(@NonNull LinearLayout rootView,
      @NonNull CertifyTextView resultButton, @NonNull ImageView resultIcon,
      @NonNull TextView resultPrompt, @NonNull TextView resultReson) {
    this.rootView = rootView;
    this.resultButton = resultButton;
    this.resultIcon = resultIcon;
    this.resultPrompt = resultPrompt;
    this.resultReson = resultReson;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CertifyZhimaResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertifyZhimaResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself; adding it afterwards
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.certify_zhima_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertifyZhimaResultBinding bind(@NonNull View rootView) {
    // Look up each required view; on a miss, report the id that was not found.
    int id;
    // id is reassigned before every lookup, so after a break it names the view that failed. For
    // example, if result_icon is missing, result_button has already been found, and the message
    // reports result_icon without checking the prompt or reason views.
    missingId: {
      id = R.id.result_button;
      CertifyTextView resultButton = rootView.findViewById(id);
      if (resultButton == null) {
        break missingId;
      }

      id = R.id.result_icon;
      ImageView resultIcon = rootView.findViewById(id);
      if (resultIcon == null) {
        break missingId;
      }

      id = R.id.result_prompt;
      TextView resultPrompt = rootView.findViewById(id);
      if (resultPrompt == null) {
        break missingId;
      }

      id = R.id.result_reson;
      TextView resultReson = rootView.findViewById(id);
      if (resultReson == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a root of another type that still contains all four ids
      // passes the lookups but fails this cast with ClassCastException.
      return new CertifyZhimaResultBinding((LinearLayout) rootView, resultButton, resultIcon,
          resultPrompt, resultReson);
    }
    // getResourceName turns the numeric id into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
