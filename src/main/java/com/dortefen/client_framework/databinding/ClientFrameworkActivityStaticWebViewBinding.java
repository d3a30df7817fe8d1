/*
 * Binds the client_framework_activity_static_web_view layout, exposing its IMLinearLayout root
 * plus five required children, among them the ProgressWebView and the IMHeadBar. The inflate
 * overloads create the tree and hand it to bind. Bind resolves each child by id in a fixed order
 * and either returns a binding holding all of them or throws for the first one it cannot find.
 * Every field is final and set once in the private constructor, so a binding keeps pointing at the
 * tree it was built from.
 */
package com.dortefen.client_framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortefen.bangbang.uicomponents.IMFrameLayout;
import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.headbar.IMHeadBar;
import com.dortefen.client_framework.R;
import com.dortefen.client_framework.hybrid.ui.webview.ProgressWebView;

public final class ClientFrameworkActivityStaticWebViewBinding implements ViewBinding {
  @NonNull
  private final IMLinearLayout rootView;

  @NonNull
  public final IMImageView close;

  @NonNull
  public final ProgressWebView commonOperationsWebView;

  @NonNull
  public final IMHeadBar headbar;

  @NonNull
  public final IMLinearLayout jobKzpayErrorLayout;

  @NonNull
  public final IMFrameLayout webHeadbarLayout;

  private ClientFrameworkActivityStaticWebViewBinding(@NonNull IMLinearLayout rootView,
      @NonNull IMImageView close, @NonNull ProgressWebView commonOperationsWebView,
      @NonNull IMHeadBar headbar, @NonNull IMLinearLayout jobKzpayErrorLayout,
      @NonNull IMFrameLayout webHeadbarLayout) {
    this.rootView = rootView;
    this.close = close;
    this.commonOperationsWebView = commonOperationsWebView;
    this.headbar = headbar;
    this.jobKzpayErrorLayout = jobKzpayErrorLayout;
    this.webHeadbarLayout = webHeadbarLayout;
  }

  @Override
  @NonNull
  public IMLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientFrameworkActivityStaticWebViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root get no LayoutParams from a container,
    // and the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientFrameworkActivityStaticWebViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind always receives the inflated root itself; attaching then
    // happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.client_framework_activity_static_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientFrameworkActivityStaticWebViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order and stop at the first null. For example, if both headbar
    // and web_headbar_layout were absent, only headbar would be reported.
    missingId: {
      id = R.id.close;
      // findViewById searches rootView and its descendants. If a view with this id exists but is
      // not an IMImageView, the assignment throws ClassCastException rather than taking the
      // missing-view path.
      IMImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.common_operations_web_view;
      ProgressWebView commonOperationsWebView = rootView.findViewById(id);
      if (commonOperationsWebView == null) {
        break missingId;
      }

      id = R.id.headbar;
      IMHeadBar headbar = rootView.findViewById(id);
      if (headbar == null) {
        break missingId;
      }

      id = R.id.job_kzpay_error_layout;
      IMLinearLayout jobKzpayErrorLayout = rootView.findViewById(id);
      if (jobKzpayErrorLayout == null) {
        break missingId;
      }

      id = R.id.web_headbar_layout;
      IMFrameLayout webHeadbarLayout = rootView.findViewById(id);
      if (webHeadbarLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is an IMLinearLayout; any other root type throws
      // ClassCastException here.
      return new ClientFrameworkActivityStaticWebViewBinding((IMLinearLayout) rootView, close,
          commonOperationsWebView, headbar, jobKzpayErrorLayout, webHeadbarLayout);
    }
    // id still holds the id of the lookup that failed, because it is reassigned just before each
    // findViewById and nothing changes it after the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
