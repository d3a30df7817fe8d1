/*
 * Binds the progress_web_view_layout resource to typed fields for a rich web view and a progress
 * bar. inflate adds the layout's views straight into a given parent, and bind then finds both
 * children under that parent by ID. The parent itself becomes the root, so the layout's children
 * are merged into it rather than wrapped in a root of their own.
 */
package com.dortefen.client_framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dortefen.bangbang.uicomponents.IMProgressBar;
import com.dortefen.client_framework.R;
import com.dortefen.client_framework.hybrid.ui.webview.YCRichWebView;

public final class ProgressWebViewLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final YCRichWebView hybridWebview;

  @NonNull
  public final IMProgressBar hybridWebviewProgress;

  private ProgressWebViewLayoutBinding(@NonNull View rootView,
      @NonNull YCRichWebView hybridWebview, @NonNull IMProgressBar hybridWebviewProgress) {
    this.rootView = rootView;
    this.hybridWebview = hybridWebview;
    this.hybridWebviewProgress = hybridWebviewProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressWebViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the inflated views have no root of their own, and without it
    // there is nothing to attach them to or to return from getRoot.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.progress_web_view_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ProgressWebViewLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching. On the first missing view the break lands
    // below with id still naming that view, so the thrown message carries its resource name.
    missingId: {
      id = R.id.hybrid_webview;
      YCRichWebView hybridWebview = rootView.findViewById(id);
      if (hybridWebview == null) {
        break missingId;
      }

      id = R.id.hybrid_webview_progress;
      IMProgressBar hybridWebviewProgress = rootView.findViewById(id);
      if (hybridWebviewProgress == null) {
        break missingId;
      }

      return new ProgressWebViewLayoutBinding(rootView, hybridWebview, hybridWebviewProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
