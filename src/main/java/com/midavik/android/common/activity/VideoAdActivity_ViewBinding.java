/*
 * Fills the activity's two view stubs and its skip button from a source view, and sends the
 * button's clicks to the activity; unbind undoes all of this and works only once.
 */
package com.midavik.android.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavik.android.m.R;

public class VideoAdActivity_ViewBinding<T extends VideoAdActivity> implements Unbinder {
  protected T target;

  private View view2131296284;

  @UiThread
  public VideoAdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewstubGif = Utils.findRequiredViewAsType(source, R.id.viewstub_gif, "field 'viewstubGif'", ViewStub.class);
    target.viewstubVideo = Utils.findRequiredViewAsType(source, R.id.viewstub_video, "field 'viewstubVideo'", ViewStub.class);
    // The button is fetched as a plain View first so the same reference can be cast for the field
    // and kept for removing its click listener later.
    view = Utils.findRequiredView(source, R.id._ad_skip, "field 'AdSkip' and method 'onClick'");
    target.AdSkip = Utils.castView(view, R.id._ad_skip, "field 'AdSkip'", Button.class);
    view2131296284 = view;
    view.setOnClickListener(new VideoAdActivityBindingClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.viewstubGif = null;
    target.viewstubVideo = null;
    target.AdSkip = null;

    // The kept view drops its listener so the listener and the activity it holds are no longer
    // reachable from the view.
    view2131296284.setOnClickListener(null);
    view2131296284 = null;

    this.target = null;
  }
}
