/*
 * Base panel for a call screen, where each subclass fills in the parts for its call phase through
 * setup. Hang-up and minimize go through the WRTCManager singleton. Status and name may be pushed
 * in before the view exists, so they are kept in fields and applied when the view is created.
 */
package com.dortefen.android.wrtckit.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dortefen.android.wrtckit.R;
import com.dortefen.android.wrtckit.controller.WRTCManager;
import com.dortefen.android.wrtckit.model.State;

/**
 * 通话页的操作面板：对方名字、状态、通话时长，挂断与（接收方的）接听。
 */
public abstract class BaseFragment extends Fragment {
    protected TextView tvName;
    protected TextView tvStatus;
    protected TextView tvTime;
    protected Button btnAccept;
    protected Button btnHangUp;
    protected Button btnMinimize;
    /**
     * Last status pushed in from outside. An empty value means none, and it overrides the text
     * that setup sets.
     */
    private String status = "";
    /**
     * Kept so a name given before onCreateView still shows once the views exist.
     */
    private String otherName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wrtc_fragment_call, container, false);
        tvName = view.findViewById(R.id.wrtc_other_name);
        tvStatus = view.findViewById(R.id.wrtc_status);
        tvTime = view.findViewById(R.id.wrtc_time);
        btnAccept = view.findViewById(R.id.wrtc_accept);
        btnHangUp = view.findViewById(R.id.wrtc_hang_up);
        btnMinimize = view.findViewById(R.id.wrtc_minimize);
        tvName.setText(otherName);
        btnHangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WRTCManager.getInstance().finishCall();
            }
        });
        btnMinimize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WRTCManager.getInstance().switchUI();
            }
        });
        // State is read fresh each time the view is built, so a recreated fragment reflects the
        // current call.
        State state = WRTCManager.getInstance().getCurrentState();
        setup(state);
        // Runs after setup on purpose, so a live connection status such as "reconnecting" replaces
        // setup's default text.
        if (!status.isEmpty()) {
            tvStatus.setText(status);
        }
        return view;
    }

    /**
     * 按通话状态设置面板。
     */
    protected abstract void setup(State state);

    /**
     * Safe to call before the view exists, because the value is stored and applied in
     * onCreateView.
     */
    public void setConnectionStatus(String status) {
        this.status = status;
        if (tvStatus != null) {
            tvStatus.setText(status);
        }
    }

    /**
     * Does nothing here, and subclasses may override it to show the audio mode.
     */
    public void updateAudioMode(int audioMode) {
    }

    public void chatTimeCounting(String time) {
        // Before the view is created, time updates are dropped and not stored, unlike status and
        // name.
        if (tvTime != null) {
            tvTime.setText(time);
        }
    }

    public void updateOtherName(String name) {
        otherName = name;
        if (tvName != null) {
            tvName.setText(name);
        }
    }
}
