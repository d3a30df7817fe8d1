/*
 * Base fragment that forwards clicks and lifecycle changes to several analytics agents and to
 * PBIManager, then continues with the normal Fragment behaviour. Subclasses override pbiCreate,
 * which runs once the fragment's view exists, to set up PBI tracking for that view. Clicks go
 * through onClick, where the PBI point for the clicked view is updated between the NBS trace enter
 * and exit calls.
 */
package com.midavik.android.common.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIOnClickInterface;
import com.midavik.android.common.utils.ToastUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.wmda.autobury.WmdaAgent;

@Instrumented
@NBSInstrumented
public class BaseFragment extends Fragment implements PBIOnClickInterface {

    // Hook for subclasses to register their views for PBI tracking
    public void pbiCreate(final Activity activity, final View view) {
    }

    /**
     * Calls super first, then hands pbiCreate the view's context cast to Activity, so the view's
     * context must be an Activity.
     */
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pbiCreate((Activity) view.getContext(), view);
    }

    /**
     * The trace enter and exit calls bracket the other tracking calls. PBIManager looks up the
     * point attached to the clicked view and updates it.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        PBIManager.updatePoint(PBIManager.getPbiPointer(v));
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Agents are notified before super in this method and in the lifecycle overrides below.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
        WmdaAgent.onSupportFragmentHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        WmdaAgent.onSupportFragmentPaused(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        WmdaAgent.onSupportFragmentResumed(this);
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        WmdaAgent.setSupportFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Shows a short toast saying loading failed and suggesting the user pull down to retry.
     */
    protected void toastRefreshFail() {
        ToastUtil.showShortToast("加载失败，下拉试试");
    }
}
