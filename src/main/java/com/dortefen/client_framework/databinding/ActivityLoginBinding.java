/*
 * Wraps the activity_login layout so callers get its root and its one named LinearLayout as typed
 * fields instead of looking them up themselves. Either inflate overload builds the view tree and
 * passes it to bind, which does the lookup and throws a NullPointerException naming the id when
 * the view is absent.
 */
package com.dortefen.client_framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortefen.client_framework.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loginRootLayout;

  private ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loginRootLayout) {
    this.rootView = rootView;
    this.loginRootLayout = loginRootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // done by hand below. So attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.login_root_layout;
      LinearLayout loginRootLayout = rootView.findViewById(id);
      if (loginRootLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, loginRootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
