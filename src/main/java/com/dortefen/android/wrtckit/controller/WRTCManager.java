/*
 * Runs one call at a time; currentState holds the active State, or null when idle. Outgoing:
 * startCall creates the state and opens the room page and foreground service, then requestRoomInfo
 * sends the invitation and stores the room id, or ends with 6. Incoming commands go through
 * onReceiveWRTCCommand on the main thread: an invitation opens the room or gets a busy reply, and
 * an update for the current room connects or ends the call. answer and finishCall are the local
 * actions. Every path ends in finish, which clears the state and reports to the listener and
 * subscribers.
 */
package com.dortefen.android.wrtckit.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.dortefen.android.wrtckit.WRTCRoomActivity;
import com.dortefen.android.wrtckit.api.ImageLoaderProvider;
import com.dortefen.android.wrtckit.api.UserInfoRequestProvider;
import com.dortefen.android.wrtckit.api.WRTCListener;
import com.dortefen.android.wrtckit.command.WRTCCallCommand;
import com.dortefen.android.wrtckit.command.WRTCCommand;
import com.dortefen.android.wrtckit.model.State;
import com.dortefen.android.wrtckit.model.WRTCCallInfo;
import com.dortefen.android.wrtckit.util.WRTCEnvi;
import com.dortefen.android.wrtckit.view.PercentFrameLayout;
import com.dortefen.wsrtc.api.WRTCSurfaceView;

/**
 * 音视频通话的控制：邀请、接听、挂断经IM指令（WRTCListener）与对方交换，通话页与前台通知跟随状态。
 * 音视频媒体由 RTC 引擎负责，这里不处理。
 * 结束状态（写进通话记录）：0 取消，1 拒绝，2 无应答，3 已接通，5 忙线，6 呼叫失败。
 */
public class WRTCManager {
    /**
     * Created eagerly; getInstance always returns this one object.
     */
    private static final WRTCManager INSTANCE = new WRTCManager();
    /**
     * Incoming commands, room replies and the chat timer all run on the main thread through this
     * handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int env;
    private String appId;
    private String clientType;
    private WRTCListener listener;
    private ImageLoaderProvider imageLoaderProvider;
    private UserInfoRequestProvider userInfoRequestProvider;
    /**
     * Set only by init and only when non-null, so a later call with null keeps the previous
     * context. openRoom falls back to WRTCEnvi.appContext when no context was ever set.
     */
    private Context context;
    private String imToken;
    private String userId;
    private int source;
    /**
     * Volatile because getChattingType and getCurrentState may be read from other threads. finish
     * and the room reply compare by identity, so work meant for an ended or replaced call is
     * dropped.
     */
    private volatile State currentState;
    private StateSubscriber stateSubscriber;
    private SessionStateSubscriber sessionStateSubscriber;
    private boolean floatingViewOn;
    /**
     * Set by FloatingViewController.show and cleared in finish after dismiss.
     */
    FloatingViewController floatingView;
    /**
     * While the call is connected, this reposts itself every 1000 ms and reports the whole seconds
     * since connectedTime. It stops on its own once currentState is null or no longer connected;
     * for example, a call connected 61.5 s ago reports 61.
     */
    private final Runnable chatTimer = new Runnable() {
        @Override
        public void run() {
            State state = currentState;
            if (state != null && state.status == State.STATUS_CONNECTED) {
                if (stateSubscriber != null) {
                    stateSubscriber.onChatTimeChanged(duration(state));
                }
                mainHandler.postDelayed(this, 1000);
            }
        }
    };

    public static WRTCManager getInstance() {
        return INSTANCE;
    }

    public void setEnv(int env) {
        this.env = env;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setWRTCListener(WRTCListener listener) {
        this.listener = listener;
    }

    public void setImageLoaderProvider(ImageLoaderProvider imageLoaderProvider) {
        this.imageLoaderProvider = imageLoaderProvider;
    }

    public void setUserInfoRequestProvider(UserInfoRequestProvider userInfoRequestProvider) {
        this.userInfoRequestProvider = userInfoRequestProvider;
    }

    public void setWRTCStateSubscriber(StateSubscriber subscriber) {
        this.stateSubscriber = subscriber;
    }

    public void setSessionStateSubscriber(SessionStateSubscriber subscriber) {
        this.sessionStateSubscriber = subscriber;
    }

    /**
     * 当前通话的类型，无通话时为 -1。
     */
    public int getChattingType() {
        // Reading the volatile field once means the null check and the read use the same object.
        State state = currentState;
        return state == null ? -1 : state.currentCallType;
    }

    public State getCurrentState() {
        return currentState;
    }

    /**
     * 收到指令前带上当前账号与界面。
     */
    public void init(String imToken, String userId, int source, String deviceId, Context context) {
        // A null context leaves both the stored context and WRTCEnvi untouched; the account fields
        // are overwritten on every call.
        this.imToken = imToken;
        this.userId = userId;
        this.source = source;
        if (context != null) {
            this.context = context;
            WRTCEnvi.initialize(context.getApplicationContext());
        }
    }

    /**
     * 发起通话：打开通话页，房间在通话页取得权限后申请（requestRoomInfo）。
     */
    public void startCall(String imToken, String deviceId, Context context, WRTCCallCommand call) {
        // A second call while one is active is ignored silently. The room is not requested here,
        // because the room page calls requestRoomInfo.
        if (currentState != null) {
            return;
        }
        // The caller's own account comes from the invitation's sender fields.
        init(imToken, call.senderId, call.senderSource, deviceId, context);
        currentState = new State(call, true);
        openRoom();
    }

    public void onReceiveWRTCCommand(final WRTCCommand command) {
        // Can be called from any thread; the work is posted so that currentState is read and
        // changed on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                State state = currentState;
                if (command instanceof WRTCCallCommand) {
                    WRTCCallCommand call = (WRTCCallCommand) command;
                    call.roomId = command.roomId;
                    // Already in a call: busy status 5 is sent for the new invitation through a
                    // throwaway State, and the current call is left alone.
                    if (state != null) {
                        // 通话中：告诉对方忙线
                        State busy = new State(call, false);
                        WRTCCallInfo info = callInfo(busy, 5);
                        if (listener != null) {
                            listener.updateCallState(info);
                        }
                        return;
                    }
                    currentState = new State(call, false);
                    openRoom();
                } else if ("update".equals(command.type) && state != null && command.roomId.equals(state.roomId)) {
                    if (command.status == WRTCCommand.STATUS_ACCEPTED) {
                        connected(state);
                    } else {
                        // Peer status 3 stays 3. If the call is not connected, the peer's status
                        // is kept, for example 1 for a reject. If connected, any other status is
                        // recorded as 3. The peer already knows, so nothing is sent back.
                        finish(state, command.status == 3 || state.status != State.STATUS_CONNECTED ? command.status : 3, false);
                    }
                }
            }
        });
    }

    /**
     * Opens the call page, starts the foreground service and reports onStarted, for both outgoing
     * calls and accepted-in incoming ones.
     */
    private void openRoom() {
        // 应用在后台时没有当前界面，用应用的 Context
        Context context = this.context != null ? this.context : WRTCEnvi.appContext;
        Intent intent = new Intent(context, WRTCRoomActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        Intent serviceIntent = new Intent(context, ChattingForegroundService.class);
        // From Android O on, a service that runs in the foreground is started with
        // startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
        if (sessionStateSubscriber != null) {
            sessionStateSubscriber.onStarted();
        }
    }

    /**
     * 发起方申请房间：对方收到邀请。
     */
    public void requestRoomInfo() {
        // Does nothing without a call or a listener. The invitation goes out with status 0.
        final State state = currentState;
        if (state == null || listener == null) {
            return;
        }
        listener.sendCallCommand(callInfo(state, 0), new WRTCListener.OnStartCallBack() {
            @Override
            public void onStartCall(final int errorCode, String errorMessage, final String roomId) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The reply may arrive after a hang-up or a new call; the identity check
                        // drops it then.
                        if (currentState != state) {
                            return;
                        }
                        if (errorCode != 0) {
                            // A non-zero error ends the call as 6, failed, without notifying the
                            // peer.
                            finish(state, 6, false);
                            return;
                        }
                        // The room id is needed both to match the peer's updates and to let finish
                        // notify the peer.
                        state.roomId = roomId;
                        if (stateSubscriber != null) {
                            stateSubscriber.onJoinedToRoom();
                        }
                    }
                });
            }
        });
    }

    /**
     * 网络电话：没有网络电话服务时按语音通话发起。
     */
    public void requestPid(String toId) {
        // Switches the call type to 1 (audio) and requests the room again; it does nothing when
        // there is no call.
        State state = currentState;
        if (state != null) {
            state.currentCallType = 1;
            requestRoomInfo();
        }
    }

    public boolean switchToIPCall() {
        // Always returns false.
        return false;
    }

    public void switchFromIPCall2AudioCall() {
        State state = currentState;
        if (state != null) {
            state.currentCallType = 1;
            requestRoomInfo();
        }
    }

    /**
     * 接收方接听视频通话。
     */
    public void accept() {
        // Both accept variants go through answer, which leaves the call type unchanged.
        answer();
    }

    /**
     * 接收方接听语音通话。
     */
    public void audioAccept() {
        answer();
    }

    private void answer() {
        State state = currentState;
        // Only the receiver can answer, and only once before the call is connected.
        if (state == null || state.isInitiator || state.status == State.STATUS_CONNECTED) {
            return;
        }
        if (listener != null) {
            // STATUS_ACCEPTED (-1) reaches the caller as an update, and its onReceiveWRTCCommand
            // then calls connected.
            listener.updateCallState(callInfo(state, WRTCCommand.STATUS_ACCEPTED));
        }
        connected(state);
    }

    private void connected(State state) {
        state.status = State.STATUS_CONNECTED;
        state.connectedTime = System.currentTimeMillis();
        if (stateSubscriber != null) {
            // Call type 2 is reported as video; every other type is reported as audio.
            if (state.currentCallType == 2) {
                stateSubscriber.onVideoConnected();
            } else {
                stateSubscriber.onAudioConnected();
            }
        }
        // Removing the timer first keeps a repeated connected call from starting a second
        // self-reposting timer.
        mainHandler.removeCallbacks(chatTimer);
        mainHandler.post(chatTimer);
    }

    /**
     * 本端结束通话：接通后为挂断，未接通时发起方为取消、接收方为拒绝。
     */
    public void finishCall() {
        State state = currentState;
        if (state == null) {
            return;
        }
        // A connected call gives 3, hang-up. Otherwise the caller gets 0, cancel, and the receiver
        // gets 1, reject.
        int finalState = state.status == State.STATUS_CONNECTED ? 3 : state.isInitiator ? 0 : 1;
        finish(state, finalState, true);
    }

    private void finish(State state, int finalState, boolean notifyOther) {
        // Makes a second finish for the same call a no-op, for example after a local hang-up
        // followed by the peer's update.
        if (currentState != state) {
            return;
        }
        // Cleared before any callback so that subscribers see no active call and a new call can
        // start at once.
        currentState = null;
        mainHandler.removeCallbacks(chatTimer);
        WRTCCallInfo info = callInfo(state, finalState);
        if (listener != null) {
            // The peer is notified only for a local end, and only when a room exists. A caller who
            // cancels before the room reply writes a record with status 0 and sends nothing.
            if (notifyOther && state.roomId != null) {
                listener.updateCallState(info);
            }
            listener.insertLocalMessage(info);
        }
        if (stateSubscriber != null) {
            stateSubscriber.onFinishedWithState(state);
        }
        if (sessionStateSubscriber != null) {
            sessionStateSubscriber.onFinished();
        }
        floatingViewOn = false;
        if (floatingView != null) {
            floatingView.dismiss();
            floatingView = null;
        }
    }

    private static int duration(State state) {
        // Returns 0 when the call never connected; otherwise whole seconds, truncated, so 1,500 ms
        // gives 1.
        return state.connectedTime == 0 ? 0 : (int) ((System.currentTimeMillis() - state.connectedTime) / 1000);
    }

    /**
     * Combines the original invitation with the live state. The call type comes from the state,
     * which may differ from the invitation's, and the status fills both status fields.
     */
    private WRTCCallInfo callInfo(State state, int status) {
        WRTCCallCommand cmd = state.callCommand;
        WRTCCallInfo info = new WRTCCallInfo();
        info.setInitiator(state.isInitiator);
        info.setSenderId(cmd.senderId);
        info.setSenderSource(cmd.senderSource);
        info.setReceiverId(cmd.toId);
        info.setReceiverSource(cmd.toSource);
        info.setShopId(cmd.shopId);
        info.setShopSource(cmd.shopSource);
        info.setRoomId(state.roomId);
        info.setExtend(cmd.extend);
        info.setRefer(cmd.refer);
        info.setCallType(state.currentCallType);
        info.setMix(cmd.isMixed);
        info.setDuration(duration(state));
        info.setStatusCode(status);
        info.setStatusOrErrorCode(status);
        info.setCreateTime(state.createTime);
        return info;
    }

    public void getUserInfoAsync(String selfId, int selfSource, String otherId, int otherSource, String shopId,
                                 int shopSource, UserInfoRequestProvider.GetUserInfoCb cb) {
        // Without a provider the callback is never invoked.
        if (userInfoRequestProvider != null) {
            userInfoRequestProvider.requestUserInfoAsync(selfId, selfSource, otherId, otherSource, shopId, shopSource, cb);
        }
    }

    public boolean isFloatingViewOn() {
        return floatingViewOn;
    }

    /**
     * 在通话页与悬浮窗之间切换。
     */
    public void switchUI() {
        // Only the switch to the floating view is reported to the subscriber; the view itself is
        // shown by FloatingViewController.
        floatingViewOn = !floatingViewOn;
        if (floatingViewOn && stateSubscriber != null) {
            stateSubscriber.onSwitchUI();
        }
    }

    public void release(Activity activity) {
        // Clears the subscriber only if it is this activity, so a newer page's subscription
        // survives the release of an older page.
        if (stateSubscriber == activity) {
            stateSubscriber = null;
        }
    }

    /**
     * 以下为媒体（摄像头、麦克风、画面）的操作，由 RTC 引擎处理。
     */
    public void initVideoEnable(boolean enable) {
    }

    public void start(WRTCSurfaceView local, WRTCSurfaceView remote) {
    }

    public void changeRender(WRTCSurfaceView local, WRTCSurfaceView remote) {
    }

    public void switchRender() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void resizeVideoWindow(Context context, int width, int height, PercentFrameLayout layout) {
    }

    /**
     * 远端画面相对全屏的宽高比例。
     */
    public float[] getRatio() {
        // Always the fixed pair 1, 1.
        return new float[]{1f, 1f};
    }

    /**
     * This class invokes only onJoinedToRoom, onAudioConnected, onVideoConnected,
     * onChatTimeChanged, onFinishedWithState and onSwitchUI.
     */
    public interface StateSubscriber {
        void onJoinedToRoom();

        void onAudioConnected();

        void onAudioModeChanged(int audioMode);

        void onVideoConnected();

        void onVideoInvitingSwitchToAudioInvitingRemote();

        void onVideoInvitingSwitchToAudioInvitingLocal();

        void onVideoConnectedSwitchToAudioConnectedLocal();

        void onVideoConnectedSwitchToAudioConnectedRemote();

        void onVideoInvitingSwitchToAudioConnectedRemote();

        void onFinishedWithState(State state);

        void onCalleeNoPhoneNumber();

        void onSwitchUI();

        void onChatTimeChanged(int totalTime);

        void onNetworkStats(int flag);

        void onCameraSwitch(boolean isRearCamera);

        void onIPCallRingtone();

        void onDidChangeVideoSize(WRTCSurfaceView surfaceViewRenderer, int width, int height);
    }

    /**
     * onStarted comes from openRoom and onFinished from finish, once per call that reaches them.
     */
    public interface SessionStateSubscriber {
        void onStarted();

        void onFinished();
    }
}
