/*
 * Toggles the job-state drop-down when the title is tapped. After recording a tracking point, it
 * ignores the tap if it is a double click or if isChooseTitle is false while an animation runs.
 * Otherwise it turns the title arrow up. If isChooseDown shows the window is closed, it shows the
 * window view, fills it with the state list and fades it in over 300 ms, with
 * TitleAnimationListener locking taps until the fade ends. If the window is already open, it asks
 * the activity to dismiss it.
 */
package com.midavik.android.b.me;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.DoubleClickUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.main.ChrApplication;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class TitleClickListener implements View.OnClickListener {
    final JobManageActivity activity;

    TitleClickListener(JobManageActivity activity) {
        this.activity = activity;
    }

   @Override 
   @Instrumented
    public void onClick(View view) {
      VdsAgent.onClick(this, view);
      NBSEventTraceEngine.onClickEventEnter(view, this);
      WmdaAgent.onViewClick(view);
      PBIManager.updatePoint(new PBIPointer(PBIConstant.B_JOBMANAGE).putPBI(PBIConstant.B_JOBMANAGE_01));
      // Each of the three branches ends the trace on its own, so every path, including an ignored
      // tap, closes it.
      if(DoubleClickUtil.isDoubleClick())
         NBSEventTraceEngine.onClickEventExit();
      else if(!this.activity.isChooseTitle)
        NBSEventTraceEngine.onClickEventExit();
      else {
          this.activity.setTitleWithRightIcon(this.activity.currentJobState, R.drawable.choose_drop_up_red);
          // Clears any animation still attached to the background before a new one starts or the
          // window is dismissed.
          this.activity.job_manage_window_background.clearAnimation();
          if(this.activity.isChooseDown) {
              this.activity.job_manage_window_view.setVisibility(View.VISIBLE);
              this.activity.alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
              this.activity.alphaAnimation.setDuration(300L);
              this.activity.alphaAnimation.setAnimationListener(new TitleAnimationListener(this));
              // A new StateItemClickListener is built for each opening and given this listener,
              // through which it reaches the activity.
              DialogUtil.showSelectWindowUpToDown(ChrApplication.mContext, this.activity.job_manage_window_background, this.activity.data, new StateItemClickListener(this), this.activity.currentJobState);
              this.activity.job_manage_window_background.startAnimation(this.activity.alphaAnimation);
              // Marks the window as open, so the next accepted tap takes the dismiss branch.
              this.activity.isChooseDown = false;
          } else {
              this.activity.dismissWindow();
          }
          NBSEventTraceEngine.onClickEventExit();
      }
    }
}
