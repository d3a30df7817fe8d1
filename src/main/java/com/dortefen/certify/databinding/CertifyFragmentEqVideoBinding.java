/*
 * Binds the three views of the certify_fragment_eq_video layout (a record button, a camera preview
 * and a back image) under a FrameLayout root. Both inflate overloads end in bind, which looks each
 * view up by id and throws when one is absent. So a binding object exists only when all three
 * views are present.
 */
package com.dortefen.certify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.CameraView;
import androidx.viewbinding.ViewBinding;

import com.dortefen.certify.R;
import com.dortefen.certify.widget.VideoCircleProgressButtonView;

public final class CertifyFragmentEqVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VideoCircleProgressButtonView btnEqVideoRecord;

  @NonNull
  public final CameraView cvEqVideoCamera;

  @NonNull
  public final ImageView ivEqVideoBack;

  private CertifyFragmentEqVideoBinding(@NonNull FrameLayout rootView,
      @NonNull VideoCircleProgressButtonView btnEqVideoRecord, @NonNull CameraView cvEqVideoCamera,
      @NonNull ImageView ivEqVideoBack) {
    this.rootView = rootView;
    this.btnEqVideoRecord = btnEqVideoRecord;
    this.cvEqVideoCamera = cvEqVideoCamera;
    this.ivEqVideoBack = ivEqVideoBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CertifyFragmentEqVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertifyFragmentEqVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding the view by hand returns the layout's own
    // root rather than the parent; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.certify_fragment_eq_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertifyFragmentEqVideoBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.btn_eq_video_record;
      VideoCircleProgressButtonView btnEqVideoRecord = rootView.findViewById(id);
      if (btnEqVideoRecord == null) {
        break missingId;
      }

      id = R.id.cv_eq_video_camera;
      CameraView cvEqVideoCamera = rootView.findViewById(id);
      if (cvEqVideoCamera == null) {
        break missingId;
      }

      id = R.id.iv_eq_video_back;
      ImageView ivEqVideoBack = rootView.findViewById(id);
      if (ivEqVideoBack == null) {
        break missingId;
      }

      // The cast requires the layout's root view to be a FrameLayout.
      return new CertifyFragmentEqVideoBinding((FrameLayout) rootView, btnEqVideoRecord,
          cvEqVideoCamera, ivEqVideoBack);
    }
    // Reached only through a break; the exception message carries the resource name of the missing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
