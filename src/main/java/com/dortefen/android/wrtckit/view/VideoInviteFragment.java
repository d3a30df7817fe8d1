/*
 * Panel for a video call that is still ringing. It works like the voice panel, but accepting needs
 * both camera and microphone permission and then accepts as video. If either permission is
 * refused, the call is ended.
 */
package com.dortefen.android.wrtckit.view;

import android.Manifest;
import android.view.View;

import com.dortefen.android.wrtckit.R;
import com.dortefen.android.wrtckit.WRTCRoomActivity;
import com.dortefen.android.wrtckit.controller.WRTCManager;
import com.dortefen.android.wrtckit.model.State;
import com.dortefen.android.wrtckit.util.ToastUtil;
import com.dortefen.android.wrtckit.util.WRTCPermissionUtil;

/**
 * 视频通话邀请中：发起方可取消，接收方可接听或拒绝。
 */
public class VideoInviteFragment extends BaseFragment {
    @Override
    protected void setup(State state) {
        // A null state counts as the initiator, so the accept button stays hidden when there is no
        // current call.
        boolean initiator = state == null || state.isInitiator;
        tvStatus.setText(initiator ? R.string.wrtc_video_inviting : R.string.wrtc_video_invited);
        btnMinimize.setVisibility(View.GONE);
        if (!initiator) {
            btnAccept.setVisibility(View.VISIBLE);
            btnAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The two permissions are asked for together, and permitted is expected to be
                    // true only when both are granted.
                    WRTCPermissionUtil.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                            WRTCRoomActivity.REQUEST_CODE_VIDEO_CALL_REMOTE, new WRTCPermissionUtil.PermissionCallBack() {
                                @Override
                                public void onCheckedPermission(boolean permitted) {
                                    if (permitted) {
                                        // This accepts through the general accept call, while the
                                        // voice panel uses audioAccept.
                                        WRTCManager.getInstance().accept();
                                    } else {
                                        // Refusal ends the call right away so the caller is not
                                        // left waiting on a callee who cannot take it.
                                        WRTCManager.getInstance().finishCall();
                                        ToastUtil.showToast(R.string.toast_chat_no_permission);
                                    }
                                }
                            });
                }
            });
        }
    }
}
