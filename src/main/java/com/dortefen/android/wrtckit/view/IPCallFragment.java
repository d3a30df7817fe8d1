/*
 * Panel for an IP phone call that hides minimize and shows progress through the shared status
 * text.
 */
package com.dortefen.android.wrtckit.view;

import android.view.View;

import com.dortefen.android.wrtckit.model.State;

/**
 * 网络电话：只显示接通进度。
 */
public class IPCallFragment extends BaseFragment {
    @Override
    protected void setup(State state) {
        btnMinimize.setVisibility(View.GONE);
    }

    /**
     * Goes through setConnectionStatus, so a status set before the view exists is kept and shown
     * later.
     */
    public void setActionStatus(String status) {
        setConnectionStatus(status);
    }
}
