/*
 * Runs the full-screen call screen for audio, video and IP calls. It reads the call State from the
 * WRTCManager singleton and registers itself as the manager's state subscriber. It then swaps one
 * call fragment at a time as the manager reports joins, connections, downgrades and finishes. A
 * static Handler subclass runs the timed steps (no-answer notice, auto-cancel, auto-hide of video
 * controls, mixed audio-to-IP fallback); each is scheduled with a delayed empty message and
 * re-checks the live state when it fires. Ringtone, vibration, the proximity wake lock and the two
 * video render views are set up in init and released across onPause, switchFragment and onDestroy,
 * and fragment swaps asked for while paused are replayed in onPostResume.
 */
package com.dortefen.android.wrtckit;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.dortefen.android.wrtckit.api.UserInfoRequestProvider;
import com.dortefen.android.wrtckit.controller.FloatingViewController;
import com.dortefen.android.wrtckit.controller.WRTCManager;
import com.dortefen.android.wrtckit.delegate.FinishDelegate;
import com.dortefen.android.wrtckit.model.State;
import com.dortefen.android.wrtckit.util.AudioUtil;
import com.dortefen.android.wrtckit.util.ShowDialogUtil;
import com.dortefen.android.wrtckit.util.ToastUtil;
import com.dortefen.android.wrtckit.util.WRTCEnvi;
import com.dortefen.android.wrtckit.util.WRTCNetworkUtil;
import com.dortefen.android.wrtckit.util.WRTCPermissionUtil;
import com.dortefen.android.wrtckit.view.AudioConnectedFragment;
import com.dortefen.android.wrtckit.view.AudioInviteFragment;
import com.dortefen.android.wrtckit.view.BaseFragment;
import com.dortefen.android.wrtckit.view.IPCallFragment;
import com.dortefen.android.wrtckit.view.PercentFrameLayout;
import com.dortefen.android.wrtckit.view.VideoConnectedFragment;
import com.dortefen.android.wrtckit.view.VideoInviteFragment;
import com.dortefen.wsrtc.api.WRTCSurfaceView;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 房间界面，通话过程中显示该界面
 */
public class WRTCRoomActivity extends Activity implements WRTCManager.StateSubscriber, UserInfoRequestProvider.GetUserInfoCb {
    private static final String TAG = "WRTCRoomActivity";
    /**
     * Local preview placement while inviting, as x, y, width, height for setPosition. It uses the
     * same 100-wide scale as the remote layout, so the caller's own camera fills the screen before
     * the call connects.
     */
    private static final int LOCAL_X_CONNECTING = 0;
    private static final int LOCAL_Y_CONNECTING = 0;
    private static final int LOCAL_WIDTH_CONNECTING = 100;
    private static final int LOCAL_HEIGHT_CONNECTING = 100;
    /**
     * Local preview placement once connected: a 25 by 25 window whose right edge sits at 72 + 25 =
     * 97, leaving it near the top-right corner over the remote video.
     */
    private static final int LOCAL_X_CONNECTED = 72;
    private static final int LOCAL_Y_CONNECTED = 3;
    private static final int LOCAL_WIDTH_CONNECTED = 25;
    private static final int LOCAL_HEIGHT_CONNECTED = 25;
    /**
     * Full-area remote placement, and also the base of the centering formula used with the
     * manager's ratio, where x = REMOTE_X + (1 - ratio) / 2 * REMOTE_WIDTH.
     */
    private static final int REMOTE_X = 0;
    private static final int REMOTE_Y = 0;
    private static final int REMOTE_WIDTH = 100;
    private static final int REMOTE_HEIGHT = 100;
    /**
     * Identifiers that switchFragment maps to a new fragment instance; they only need to differ
     * from each other.
     */
    private static final int FRAGMENT_AUDIO_INVITE = 1;
    private static final int FRAGMENT_VIDEO_INVITE = 2;
    private static final int FRAGMENT_AUDIO_CONNECTED = 3;
    private static final int FRAGMENT_VIDEO_CONNECTED = 4;
    private static final int FRAGMENT_IP_CALL = 5;
    // 视频通话 权限
    private static final int REQUEST_CODE_VIDEO_CALL_LOCAL = 1;
    // 本地音频通话 权限
    private static final int REQUEST_CODE_AUDIO_CALL_LOCAL = 2;
    // 接起来的视频通话音频通话
    public static final int REQUEST_CODE_VIDEO_CALL_REMOTE = 3;
    /**
     * Handled in onRequestPermissionsResult, where a full grant leads to audioAccept on the
     * manager.
     */
    public static final int REQUEST_CODE_AUDIO_CALL_REMOTE = 4;
    // IP 电话
    public static final int REQUEST_CODE_IP_CALL_LOCAL = 5;
    // 邀请及通话时的计时器
    private static final int INVITE_NO_RESPONSE_SHOW_MSG_TIME_COUNT = 31; // 无人接听，显示提示弹幕
    private static final int INVITE_NO_RESPONSE_MSG_DISAPPEAR_TIME_COUNT = 47; // 无人接听弹幕消失
    private static final int INVITE_NO_RESPONSE_CANCEL_TIME_COUNT = 63; // 无人接听，自动取消
    private static final int CONNECTED_HIDE_UI_TIME_COUNT = 79; // UI消失
    private static final int IP_CONNECTING = 95; // 正在接通中
    private static final int INVITE_IP_CALL_WARN_DISAPPEAR = 111; // IP电话提示弹幕消失
    private static final int INVITE_MIXED_AUDIO_CALL_SWITCH = 127; // 混线音频通话未接通时切换为IP电话
    // 呼叫媒体音
    private MediaPlayer mMediaPlayer;
    /**
     * Set only on the callee side in init, so it stays null for the caller, and every cancel call
     * checks for null first.
     */
    private Vibrator mVibrator;
    // 房间当前状态
    private State mRoomCurrentState;
    /**
     * Set just before finishing into the floating window so onPause skips WRTCManager.pause() and
     * the call keeps running in the floating view; onResume clears it again.
     */
    private boolean shouldSwitchToFloatingView;
    /**
     * Records that a fragment swap was skipped because the activity was in the background or
     * finishing; onPostResume rebuilds the right fragment from the live state and clears the flag.
     */
    private boolean shouldSwitchFragment;
    /**
     * True from onPause until the next onResume; switchFragment and the auto-hide timer check it
     * so no fragment transaction is committed while the screen is in the background.
     */
    private boolean isBackground;
    /**
     * Views from the wrtc_main layout, bound in init and nulled in onDestroy after release; the
     * render views are handed to the manager through start or changeRender.
     */
    private WRTCSurfaceView localRender;
    private WRTCSurfaceView remoteRender;
    private PercentFrameLayout localRenderLayout;
    private PercentFrameLayout remoteRenderLayout;
    /**
     * The single fragment currently in R.id.fragment_container; switchFragment removes it in the
     * same transaction that adds its replacement.
     */
    private BaseFragment mCurrentFragment;
    /**
     * Created while the activity is constructed, so it posts to the main thread, which lets the
     * timed steps touch views and fragments directly.
     */
    private TimeCountHandler mTimeCountHandler = new TimeCountHandler(WRTCRoomActivity.this);
    /**
     * Proximity screen-off lock plus its sensor and listener; all four stay null when the platform
     * level or device does not support that lock level, so callers check mSensorManager or
     * mWakeLock first.
     */
    private PowerManager.WakeLock mWakeLock;
    private SensorManager mSensorManager;
    private Sensor mProximitySensor;
    private SensorEventListener mSensorEventListener;
    // 头像的bitmap数据
    public Bitmap avatar;
    public Bitmap blur;

    /**
     * 定时器
     */
    private static class TimeCountHandler extends Handler {

        /**
         * A weak reference, so pending delayed messages do not keep a finished activity reachable
         * through this static handler.
         */
        private WeakReference<WRTCRoomActivity> activityWeakReference;

        TimeCountHandler(WRTCRoomActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each case re-reads the manager's current state when it fires instead of trusting the
            // state at scheduling time, so a call that connected meanwhile turns the notice and
            // cancel steps into no-ops.
            final WRTCRoomActivity activity = activityWeakReference.get();
            if (activity != null && !activity.isFinishing()) {
                State state = WRTCManager.getInstance().getCurrentState();
                switch (msg.what) {
                    // 无人接听
                    case INVITE_NO_RESPONSE_SHOW_MSG_TIME_COUNT:
                        // Shows the no-answer notice (scheduled 20 s after joining) only while the
                        // call is still not connected.
                        if (activity.mCurrentFragment != null) {
                            if (state != null && state.status != State.STATUS_CONNECTED) {
                                activity.mCurrentFragment.setConnectionStatus(activity.getString(R.string.video_inviting_no_response));
                            }
                        }
                        break;
                    // 消失
                    case INVITE_NO_RESPONSE_MSG_DISAPPEAR_TIME_COUNT:
                        // Clears the notice with an empty status 30 s after joining, again only
                        // while still unconnected.
                        if (activity.mCurrentFragment != null) {
                            if (state != null && state.status != State.STATUS_CONNECTED) {
                                activity.mCurrentFragment.setConnectionStatus("");
                            }
                        }
                        break;
                    // 主叫无人接听自动取消
                    case INVITE_NO_RESPONSE_CANCEL_TIME_COUNT:
                        // Scheduled 60 s after joining, or 120 s for an IP call; if nobody has
                        // answered by then the caller's side ends the call itself through
                        // finishCall.
                        if (state != null && state.status != State.STATUS_CONNECTED) {
                            // 主动cancel该呼叫
                            WRTCManager.getInstance().finishCall();
                        }
                        break;
                    // 视频接通后界面自动消失
                    case CONNECTED_HIDE_UI_TIME_COUNT:
                        // Hides the video controls 5 s after they were shown; skipped in the
                        // background to avoid a fragment commit while paused, and skipped when the
                        // fragment is already hidden.
                        if (!activity.isBackground && activity.mCurrentFragment != null) {
                            if (!activity.mCurrentFragment.isHidden()) {
                                FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
                                transaction.hide(activity.mCurrentFragment);
                                transaction.commit();
                            }
                        }
                        break;
                    // 正在接通中
                    case IP_CONNECTING:
                        // Three seconds after an IP call joins, shows the connecting text, but
                        // only if the status is still IP calling and the visible fragment is the
                        // IP call fragment.
                        if (activity.mCurrentFragment != null) {
                            if (state != null && state.status == State.STATUS_IP_CALLING) {
                                if (activity.mCurrentFragment instanceof IPCallFragment) {
                                    IPCallFragment ipCallFragment = (IPCallFragment) activity.mCurrentFragment;
                                    ipCallFragment.setActionStatus(activity.getString(R.string.ip_call_connecting));
                                }
                            }
                        }
                        break;
                    // IP电话提示弹幕消失
                    case INVITE_IP_CALL_WARN_DISAPPEAR:
                        // Clears the start warning that switchFragment put on the IP call
                        // fragment; it fires 5 s after joining.
                        if (activity.mCurrentFragment instanceof IPCallFragment) {
                            activity.mCurrentFragment.setConnectionStatus("");
                        }
                        break;
                    case INVITE_MIXED_AUDIO_CALL_SWITCH:
                        // Fires 10 s after a mixed audio call joins. It falls back to an IP call
                        // only if the call is audio, still unconnected, and the callee has not
                        // shown an invite screen, and only when switchToIPCall reports success.
                        if (state != null) {
                            // 音频通话未接通且被叫未展示邀请界面
                            if (state.currentCallType == 1 && state.status != State.STATUS_CONNECTED && !state.calleeShownInvitingActivity) {
                                if (WRTCManager.getInstance().switchToIPCall()) {
                                    activity.switchFragment(FRAGMENT_IP_CALL);
                                    activity.mCurrentFragment.setConnectionStatus(activity.getString(R.string.audio_inviting_switch_to_ip));
                                    // After the fallback the audio no-answer timers are dropped,
                                    // so the earlier notice and 60 s cancel do not fire against
                                    // the IP call; IP_CONNECTING was never scheduled for this
                                    // path.
                                    activity.mTimeCountHandler.removeMessages(INVITE_NO_RESPONSE_SHOW_MSG_TIME_COUNT);
                                    activity.mTimeCountHandler.removeMessages(INVITE_NO_RESPONSE_MSG_DISAPPEAR_TIME_COUNT);
                                    activity.mTimeCountHandler.removeMessages(INVITE_NO_RESPONSE_CANCEL_TIME_COUNT);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Starts the caller-side timers once the room is joined; the callee schedules none, since
     * every message is sent inside the isInitiator check.
     */
    @Override
    public void onJoinedToRoom() {
        if (mRoomCurrentState != null) {
            if (mRoomCurrentState.isInitiator) {
                mTimeCountHandler.sendEmptyMessageDelayed(INVITE_NO_RESPONSE_SHOW_MSG_TIME_COUNT, 20 * 1000);
                mTimeCountHandler.sendEmptyMessageDelayed(INVITE_NO_RESPONSE_MSG_DISAPPEAR_TIME_COUNT, 30 * 1000);
                // 3: IP电话
                if (mRoomCurrentState.currentCallType == 3) {
                    mTimeCountHandler.sendEmptyMessageDelayed(INVITE_NO_RESPONSE_CANCEL_TIME_COUNT, 2 * 60 * 1000);
                } else {
                    mTimeCountHandler.sendEmptyMessageDelayed(INVITE_NO_RESPONSE_CANCEL_TIME_COUNT, 60 * 1000);
                }
                if (mRoomCurrentState.currentCallType == 3) {
                    // IP电话在onJoinedToRoom几秒后直接展示“正在接通中……”
                    mTimeCountHandler.sendEmptyMessageDelayed(IP_CONNECTING, 3 * 1000);
                    mTimeCountHandler.sendEmptyMessageDelayed(INVITE_IP_CALL_WARN_DISAPPEAR, 5 * 1000);
                } else if (mRoomCurrentState.currentCallType == 1 && mRoomCurrentState.callCommand.isMixed) {
                    mTimeCountHandler.sendEmptyMessageDelayed(INVITE_MIXED_AUDIO_CALL_SWITCH, 10 * 1000);
                }
            }
        }
    }

    /**
     * switchFragment stops the ringtone and vibration for connected fragments, so no separate stop
     * is needed here.
     */
    @Override
    public void onAudioConnected() {
        switchFragment(FRAGMENT_AUDIO_CONNECTED);
    }

    @Override
    public void onAudioModeChanged(int audioMode) {
        if (mCurrentFragment != null) {
            mCurrentFragment.updateAudioMode(audioMode);
        }
    }

    /**
     * The render layouts are repositioned to their connected places before the video fragment is
     * added.
     */
    @Override
    public void onVideoConnected() {
        refreshVideoView();
        switchFragment(FRAGMENT_VIDEO_CONNECTED);
    }

    /**
     * The remote side and the local side downgrade the invite from video to audio the same way:
     * the audio invite fragment replaces the current one and a toast explains the change.
     */
    @Override
    public void onVideoInvitingSwitchToAudioInvitingRemote() {
        switchFragment(FRAGMENT_AUDIO_INVITE);
        ToastUtil.showToast(R.string.toast_chat_to_audio_inviting);
    }

    @Override
    public void onVideoInvitingSwitchToAudioInvitingLocal() {
        switchFragment(FRAGMENT_AUDIO_INVITE);
        ToastUtil.showToast(R.string.toast_chat_to_audio_inviting);
    }

    /**
     * Downgrades during a connected call, whichever side started them, land on the audio connected
     * fragment, which also registers the proximity sensor.
     */
    @Override
    public void onVideoConnectedSwitchToAudioConnectedLocal() {
        switchFragment(FRAGMENT_AUDIO_CONNECTED);
        ToastUtil.showToast(R.string.toast_chat_to_audio_connected);
    }

    @Override
    public void onVideoConnectedSwitchToAudioConnectedRemote() {
        switchFragment(FRAGMENT_AUDIO_CONNECTED);
        ToastUtil.showToast(R.string.toast_chat_to_audio_connected);
    }

    /**
     * A video invite answered as audio goes straight to the audio connected fragment.
     */
    @Override
    public void onVideoInvitingSwitchToAudioConnectedRemote() {
        switchFragment(FRAGMENT_AUDIO_CONNECTED);
        ToastUtil.showToast(R.string.toast_chat_to_audio_connected);
    }

    /**
     * The finish delegate receives the final state first, then every pending timer message is
     * dropped so none runs against the finishing activity.
     */
    @Override
    public void onFinishedWithState(State state) {
        FinishDelegate.finishWithState(this, state);
        mTimeCountHandler.removeCallbacksAndMessages(null);
        finish();
    }

    /**
     * Runs when the callee has no phone number for an IP call: it offers to end the call or to go
     * back to an audio call with the audio invite fragment. The work is posted to the UI thread
     * because the callback thread is not fixed.
     */
    @Override
    public void onCalleeNoPhoneNumber() {
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    State state = WRTCManager.getInstance().getCurrentState();
                    if (state != null) {
                        ShowDialogUtil.showDoubleButtonDialog(WRTCRoomActivity.this,
                                R.string.no_phone_number_title,
                                R.string.no_phone_number, 0,
                                R.string.to_audio, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        WRTCManager.getInstance().finishCall();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        WRTCManager.getInstance().switchFromIPCall2AudioCall();
                                        switchFragment(FRAGMENT_AUDIO_INVITE);
                                    }
                                });

                    }
                }
            });
        }
    }

    /**
     * Moves the call into the floating window. When overlay drawing is not yet allowed it opens
     * the system overlay settings and returns without finishing, so the call screen stays up.
     */
    @Override
    public void onSwitchUI() {
        Log.d(TAG, "onSwitchUI");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android M 需要检测“display over other apps”
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent);
                return;
            }
        }
        // The flag must be set before finish so the coming onPause leaves the manager running;
        // pending timers are dropped because the floating window takes over.
        new FloatingViewController(getApplication()).show();
        shouldSwitchToFloatingView = true;
        mTimeCountHandler.removeCallbacksAndMessages(null);
        finish();
    }

    /**
     * totalTime is in seconds; for example 75 becomes clock text through
     * WRTCEnvi.secondsToClockTime before the fragment shows it.
     */
    @Override
    public void onChatTimeChanged(int totalTime) {
        if (mCurrentFragment != null) {
            mCurrentFragment.chatTimeCounting(WRTCEnvi.secondsToClockTime(totalTime));
        }
    }

    /**
     * Only flag 1 produces a toast; other values are ignored.
     */
    @Override
    public void onNetworkStats(int flag) {
        if (flag == 1) {
            ToastUtil.showToast(R.string.network_state);
        }
    }

    /**
     * Mirrors whichever render currently shows the local camera: the remote render when the views
     * are swapped, otherwise the local one. The front camera is mirrored and the rear camera is
     * not.
     */
    @Override
    public void onCameraSwitch(boolean isRearCamera) {
        if (VideoConnectedFragment.isLocalRendererLarger) {
            remoteRender.setMirror(!isRearCamera);
        } else {
            localRender.setMirror(!isRearCamera);
        }
    }

    /**
     * The IP call's own ringtone has started, so the local incoming ringtone and vibration are
     * stopped.
     */
    @Override
    public void onIPCallRingtone() {
        Log.i(TAG, "onIPCallRingtone");
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
        if (mVibrator != null) {
            mVibrator.cancel();
        }
    }

    /**
     * After the manager recomputes the ratio for the new size, the remote layout is placed. When
     * the views are swapped the remote layout fills the screen. Otherwise it is centered: with
     * ratio [0.8, 1.0], x = (1 - 0.8) / 2 * 100 = 10, y = 0, width 80, height 100.
     */
    @Override
    public void onDidChangeVideoSize(WRTCSurfaceView surfaceViewRenderer, int width, int height) {
        WRTCManager.getInstance().resizeVideoWindow(this, width, height, remoteRenderLayout);
        if (WRTCManager.getInstance().getCurrentState() != null) {
            if (VideoConnectedFragment.isLocalRendererLarger) {
                remoteRenderLayout.setPosition(REMOTE_X, REMOTE_Y, REMOTE_WIDTH, REMOTE_HEIGHT);
            } else {
                remoteRenderLayout.setPosition(REMOTE_X + (1 - WRTCManager.getInstance().getRatio()[0]) / 2 * REMOTE_WIDTH, REMOTE_Y + (1 - WRTCManager.getInstance().getRatio()[1]) / 2 * REMOTE_HEIGHT, WRTCManager.getInstance().getRatio()[0] * REMOTE_WIDTH, WRTCManager.getInstance().getRatio()[1] * REMOTE_HEIGHT);
            }
        }
    }

    /**
     * The floating window is switched back before the state is read, so this screen takes over the
     * running call. Without a current state there is no call, and the activity finishes at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 判断是否浮窗显示，如果是，这里需要切换
        if (WRTCManager.getInstance().isFloatingViewOn()) {
            WRTCManager.getInstance().switchUI();
        }
        mRoomCurrentState = WRTCManager.getInstance().getCurrentState();
        if (mRoomCurrentState != null) {
            WRTCManager.getInstance().setWRTCStateSubscriber(this);
            // These window flags let the call screen appear over the lock screen, turn the display
            // on and keep it on during the call.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setContentView(R.layout.wrtc_main);
            init();
            String myId, otherId, shopId;
            int myIdSource, otherIdSource, shopIdSource;
            // Own and peer identities come from the call command's sender and receiver fields,
            // swapped for the callee; the shop pair is the same either way. The names come back
            // through onGetUserInfo.
            if (mRoomCurrentState.isInitiator) {
                myId = mRoomCurrentState.callCommand.senderId;
                myIdSource = mRoomCurrentState.callCommand.senderSource;
                otherId = mRoomCurrentState.callCommand.toId;
                otherIdSource = mRoomCurrentState.callCommand.toSource;
                shopId = mRoomCurrentState.callCommand.shopId;
                shopIdSource = mRoomCurrentState.callCommand.shopSource;
            } else {
                myId = mRoomCurrentState.callCommand.toId;
                myIdSource = mRoomCurrentState.callCommand.toSource;
                otherId = mRoomCurrentState.callCommand.senderId;
                otherIdSource = mRoomCurrentState.callCommand.senderSource;
                shopId = mRoomCurrentState.callCommand.shopId;
                shopIdSource = mRoomCurrentState.callCommand.shopSource;
            }
            WRTCManager.getInstance().getUserInfoAsync(myId, myIdSource, otherId, otherIdSource, shopId, shopIdSource, this);
        } else {
            finish();
        }
    }

    /**
     * Prepares the proximity-driven screen-off lock, needed on API 21 and above when the device
     * supports that lock level. The lock is not reference counted, so one release undoes any
     * number of acquires. Registering happens later in registerSensor.
     */
    private void prepareSensor() {
        PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
            mWakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, getPackageName() + "::wakeLock");
            mWakeLock.setReferenceCounted(false);
            mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            mProximitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            mSensorEventListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    // 靠近时熄屏，离开时亮屏，并且只在非视频通话且连接成功后才检测
                    State state = WRTCManager.getInstance().getCurrentState();
                    // 远离的情况
                    if (event.values[0] >= mProximitySensor.getMaximumRange()) {
                        if (state != null) {//如果是初始化完成以后
                            if (state.currentCallType != 2) {//如果不是视频通话
                                // The lock is released only if held and only on a connected
                                // non-video call, so the screen comes back when the phone moves
                                // away.
                                if (mWakeLock.isHeld() && state.status == State.STATUS_CONNECTED) {
                                    mWakeLock.release();
                                }
                            }
                        }
                    } else {
                        if (state != null) {//如果是初始化完成以后
                            if (state.currentCallType != 2) {
                                // The lock is acquired only when not yet held, so repeated near
                                // readings do nothing; video calls never turn the screen off.
                                if (!mWakeLock.isHeld() && state.status == State.STATUS_CONNECTED) {
                                    mWakeLock.acquire();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            };
        } else {
            mWakeLock = null;
            mSensorManager = null;
            mProximitySensor = null;
            mSensorEventListener = null;
        }
    }

    /**
     * Sets up the screen for the state captured in onCreate. The sensor and views must exist
     * before any switchFragment call, because the IP and connected cases touch them. The steps
     * are: sensor, views, ringing or reconnect layout, then the caller's permission-gated room or
     * pid request.
     */
    private void init() {
        prepareSensor();
        localRender = (WRTCSurfaceView) findViewById(R.id.local_video_view);
        remoteRender = (WRTCSurfaceView) findViewById(R.id.remote_video_view);
        localRenderLayout = (PercentFrameLayout) findViewById(R.id.local_video_layout);
        remoteRenderLayout = (PercentFrameLayout) findViewById(R.id.remote_video_layout);
        // 呼叫中初始化界面
        if (mRoomCurrentState.status == State.STATUS_INVITING || mRoomCurrentState.status == State.STATUS_IP_CALLING) {
            // 设置音频播放路线
            AudioManager audioManager = (AudioManager) WRTCEnvi.appContext.getSystemService(Context.AUDIO_SERVICE);
            // Normal mode before the ringtone, with the output route then chosen by AudioUtil for
            // the current devices.
            audioManager.setMode(AudioManager.MODE_NORMAL);
            AudioUtil.updateAudioRoute(getBaseContext());
            // 未响铃时播放呼叫铃声，被叫同时震动
            if (!mRoomCurrentState.isIPCallRinging) {
                if (!mRoomCurrentState.isInitiator) {
                    mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    // 加载手机震动
                    long[] pattern = {3000, 1000, 3000, 1000, 3000, 1000, 3000, 1000, 3000, 1000, 3000, 1000, 3000, 1000, 3000, 1000, 3000, 1000, 3000, 1000}; // 停止 开启 停止 开启 停止 开启 停止 开启
                    // Repeat index 10 makes the pattern loop from its eleventh entry until cancel
                    // is called, so the callee keeps vibrating until answer, switch or destroy.
                    mVibrator.vibrate(pattern, 10);
                }
                mMediaPlayer = new MediaPlayer();
                AssetFileDescriptor infoDescript = null;
                try {
                    // The descriptor is closed in the finally block right after setDataSource; the
                    // player does not need it once that call returns.
                    infoDescript = getResources().openRawResourceFd(R.raw.wrtc_call_incoming);
                    mMediaPlayer.setDataSource(infoDescript.getFileDescriptor(), infoDescript.getStartOffset(), infoDescript.getLength());
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mMediaPlayer.setLooping(true);
                    if (mRoomCurrentState.isInitiator) {
                        // The caller hears the looping tone at 30% volume, while the callee hears
                        // it at full volume.
                        mMediaPlayer.setVolume(0.3F, 0.3F);
                    }
                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Preparation is asynchronous, so the activity may already be
                            // finishing when it completes; in that case the tone is never started.
                            if (!isFinishing()) {
                                AudioManager audioManager = (AudioManager) WRTCEnvi.appContext.getSystemService(Context.AUDIO_SERVICE);
                                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                                mMediaPlayer.start();
                            }
                        }
                    });
                    mMediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (infoDescript != null) {
                        try {
                            infoDescript.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // 1: 音频通话 2: 视频通话 3: IP电话
            switch (mRoomCurrentState.currentCallType) {
                // A video invite binds the renders now only if camera and microphone are already
                // granted; otherwise setRenderView runs later from onRequestPermissionsResult.
                case 2:
                    if (WRTCPermissionUtil.checkedPermissions(WRTCRoomActivity.this, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO})) {
                        setRenderView();
                    }
                    switchFragment(FRAGMENT_VIDEO_INVITE);
                    break;
                case 1:
                    switchFragment(FRAGMENT_AUDIO_INVITE);
                    // Audio-only calls, plain or IP, tell the manager to start with video
                    // disabled.
                    WRTCManager.getInstance().initVideoEnable(false);
                    break;
                case 3:
                    switchFragment(FRAGMENT_IP_CALL);
                    WRTCManager.getInstance().initVideoEnable(false);
                    break;
                default:
                    break;
            }
        } else if (mRoomCurrentState.status == State.STATUS_CONNECTED) {
            // Reached when the screen reopens during a connected call, for example from the
            // floating window, so the layout and mirror state must be rebuilt to match the views
            // and the shared larger-local flag.
            switch (mRoomCurrentState.currentCallType) {
                case 2:
                    refreshVideoView();
                    switchFragment(FRAGMENT_VIDEO_CONNECTED);
                    // 重新绑定render和TextureView
                    WRTCManager.getInstance().changeRender(localRender, remoteRender);
                    if (VideoConnectedFragment.isLocalRendererLarger) {
                        WRTCManager.getInstance().switchRender();
                        remoteRender.setMirror(!mRoomCurrentState.isRearCamera);
                        localRender.setMirror(false);
                        remoteRenderLayout.setPosition(REMOTE_X, REMOTE_Y, REMOTE_WIDTH, REMOTE_HEIGHT);
                        // In swapped mode the small corner window holds the remote video and is
                        // scaled by the ratio: with ratio [0.8, 1.0] it becomes 20 wide and 25
                        // high at (72, 3).
                        localRenderLayout.setPosition(LOCAL_X_CONNECTED, LOCAL_Y_CONNECTED, WRTCManager.getInstance().getRatio()[0] * LOCAL_WIDTH_CONNECTED, WRTCManager.getInstance().getRatio()[1] * LOCAL_HEIGHT_CONNECTED);
                    } else {
                        localRender.setMirror(!mRoomCurrentState.isRearCamera);
                        remoteRender.setMirror(false);
                        remoteRenderLayout.setPosition(REMOTE_X + (1 - WRTCManager.getInstance().getRatio()[0]) / 2 * REMOTE_WIDTH, REMOTE_Y + (1 - WRTCManager.getInstance().getRatio()[1]) / 2 * REMOTE_HEIGHT, WRTCManager.getInstance().getRatio()[0] * REMOTE_WIDTH, WRTCManager.getInstance().getRatio()[1] * REMOTE_HEIGHT);
                        localRenderLayout.setPosition(LOCAL_X_CONNECTED, LOCAL_Y_CONNECTED, LOCAL_WIDTH_CONNECTED, LOCAL_HEIGHT_CONNECTED);
                    }
                    break;
                case 1:
                    switchFragment(FRAGMENT_AUDIO_CONNECTED);
                    break;
                case 3:
                    // A connected IP call must not keep ringing here, although the fragment switch
                    // alone would not stop it for IP.
                    if (mMediaPlayer != null) {
                        mMediaPlayer.stop();
                    }
                    if (mVibrator != null) {
                        mVibrator.cancel();
                    }
                    switchFragment(FRAGMENT_IP_CALL);
                    break;
                default:
                    break;
            }
        }
        // Only a caller still inviting makes the request: an IP call asks for a pid after the
        // microphone check, and other calls ask for room info after their permission checks.
        if (mRoomCurrentState.status == State.STATUS_INVITING && mRoomCurrentState.isInitiator) {
            if (mRoomCurrentState.currentCallType == 3) {
                requestPid();
            } else {
                requestRoomInfo();
            }
        }
    }

    /**
     * A new invite starts the manager with these views; any other status rebinds them to the
     * running session. The local view starts mirrored for the front camera.
     */
    private void setRenderView() {
        Log.d(TAG, "setRenderView -> mRoomCurrentState : " + mRoomCurrentState);
        if (mRoomCurrentState.status == State.STATUS_INVITING) {
            WRTCManager.getInstance().start(localRender, remoteRender);
        } else {
            WRTCManager.getInstance().changeRender(localRender, remoteRender);
        }
        refreshVideoView();
        // 默认值
        localRender.setMirror(true);
        remoteRender.setMirror(false);
    }

    /**
     * Sets placement and fill mode for both renders. The local view is removed and added back
     * around setZOrderMediaOverlay, because a surface view's z-order only takes effect when it is
     * attached to the window.
     */
    private void refreshVideoView() {
        // 设置remoteRender的位置状态，把localRender取下重新添加
        remoteRenderLayout.setPosition(REMOTE_X, REMOTE_Y, REMOTE_WIDTH, REMOTE_HEIGHT);
        remoteRender.setRenderMode(WRTCSurfaceView.RENDERMODE.FILL);
        localRender.setRenderMode(WRTCSurfaceView.RENDERMODE.FILL);
        if (mRoomCurrentState.status == State.STATUS_CONNECTED) {
            localRenderLayout.setPosition(LOCAL_X_CONNECTED, LOCAL_Y_CONNECTED, LOCAL_WIDTH_CONNECTED, LOCAL_HEIGHT_CONNECTED);
        } else {
            localRenderLayout.setPosition(LOCAL_X_CONNECTING, LOCAL_Y_CONNECTING, LOCAL_WIDTH_CONNECTING, LOCAL_HEIGHT_CONNECTING);
        }
        localRenderLayout.removeView(localRender);
        localRender.setZOrderMediaOverlay(true);
        localRenderLayout.addView(localRender);
        // A null ratio means no video size is known yet, so the remote layout keeps the full-area
        // placement set above.
        float[] ratio = WRTCManager.getInstance().getRatio();
        if (ratio != null) {
            remoteRenderLayout.setPosition(REMOTE_X + (1 - ratio[0]) / 2 * REMOTE_WIDTH, REMOTE_Y + (1 - ratio[1]) / 2 * REMOTE_HEIGHT, ratio[0] * REMOTE_WIDTH, ratio[1] * REMOTE_HEIGHT);
        }
        remoteRender.requestLayout();
    }

    /**
     * Replaces the current fragment with a new one for the given id. Connected ids always stop
     * ringing first, even when the swap itself is deferred. Every id wires its own click and timer
     * behaviour, and a swap made in the background or while finishing is only flagged for
     * onPostResume.
     */
    private void switchFragment(int fragment) {
        if (fragment == FRAGMENT_AUDIO_CONNECTED || fragment == FRAGMENT_VIDEO_CONNECTED) {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
            if (mVibrator != null) {
                mVibrator.cancel();
            }
        }
        BaseFragment nextFragment = null;
        if (!isBackground && !isFinishing()) {
            switch (fragment) {
                case FRAGMENT_AUDIO_INVITE:
                    nextFragment = new AudioInviteFragment();
                    break;
                case FRAGMENT_VIDEO_INVITE:
                    nextFragment = new VideoInviteFragment();
                    break;
                case FRAGMENT_IP_CALL:
                    // IP and audio connected screens use the proximity sensor, drop the video
                    // auto-hide timer and remove the video tap handlers, since no video is shown.
                    registerSensor();
                    mTimeCountHandler.removeMessages(CONNECTED_HIDE_UI_TIME_COUNT);
                    remoteRenderLayout.setOnClickListener(null);
                    localRender.setOnClickListener(null);
                    nextFragment = new IPCallFragment();
                    // A non-mixed IP call started by this side shows a start warning, which
                    // INVITE_IP_CALL_WARN_DISAPPEAR clears 5 s after joining.
                    if (mRoomCurrentState != null) {
                        if (!mRoomCurrentState.callCommand.isMixed) {
                            if (mRoomCurrentState.status == State.STATUS_INVITING) {
                                nextFragment.setConnectionStatus(getString(R.string.ip_call_start_warn));
                            }
                        }
                    }
                    break;
                case FRAGMENT_VIDEO_CONNECTED:
                    // Removing first keeps a single pending hide, so the controls hide 5 s after
                    // this switch.
                    mTimeCountHandler.removeMessages(CONNECTED_HIDE_UI_TIME_COUNT);
                    mTimeCountHandler.sendEmptyMessageDelayed(CONNECTED_HIDE_UI_TIME_COUNT, 5 * 1000);
                    // 点击小窗切换大小画面
                    localRender.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the small window flips the shared flag and the manager's
                            // render binding together, then resizes both layouts so the view with
                            // the remote stream is centered by the ratio and the local one sits in
                            // the corner.
                            VideoConnectedFragment.isLocalRendererLarger = !VideoConnectedFragment.isLocalRendererLarger;
                            WRTCManager.getInstance().switchRender();
                            State state = WRTCManager.getInstance().getCurrentState();
                            if (state != null) {
                                if (VideoConnectedFragment.isLocalRendererLarger) {
                                    remoteRender.setMirror(!state.isRearCamera);
                                    localRender.setMirror(false);
                                    remoteRenderLayout.setPosition(REMOTE_X, REMOTE_Y, REMOTE_WIDTH, REMOTE_HEIGHT);
                                    localRenderLayout.setPosition(LOCAL_X_CONNECTED, LOCAL_Y_CONNECTED, WRTCManager.getInstance().getRatio()[0] * LOCAL_WIDTH_CONNECTED, WRTCManager.getInstance().getRatio()[1] * LOCAL_HEIGHT_CONNECTED);
                                } else {
                                    localRender.setMirror(!state.isRearCamera);
                                    remoteRender.setMirror(false);
                                    remoteRenderLayout.setPosition(REMOTE_X + (1 - WRTCManager.getInstance().getRatio()[0]) / 2 * REMOTE_WIDTH, REMOTE_Y + (1 - WRTCManager.getInstance().getRatio()[1]) / 2 * REMOTE_HEIGHT, WRTCManager.getInstance().getRatio()[0] * REMOTE_WIDTH, WRTCManager.getInstance().getRatio()[1] * REMOTE_HEIGHT);
                                    localRenderLayout.setPosition(LOCAL_X_CONNECTED, LOCAL_Y_CONNECTED, LOCAL_WIDTH_CONNECTED, LOCAL_HEIGHT_CONNECTED);
                                }
                            }
                        }
                    });
                    // Tapping the large video toggles the controls: hiding cancels the pending
                    // auto-hide, and showing restarts the 5 s countdown.
                    remoteRenderLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mCurrentFragment != null) {
                                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                if (!mCurrentFragment.isHidden()) {
                                    mTimeCountHandler.removeMessages(CONNECTED_HIDE_UI_TIME_COUNT);
                                    transaction.hide(mCurrentFragment);
                                } else {
                                    mTimeCountHandler.removeMessages(CONNECTED_HIDE_UI_TIME_COUNT);
                                    mTimeCountHandler.sendEmptyMessageDelayed(CONNECTED_HIDE_UI_TIME_COUNT, 5 * 1000);
                                    transaction.show(mCurrentFragment);
                                }
                                transaction.commit();
                            }
                        }
                    });
                    localRenderLayout.setDraggable(true);
                    nextFragment = new VideoConnectedFragment();
                    break;
                case FRAGMENT_AUDIO_CONNECTED:
                    registerSensor();
                    mTimeCountHandler.removeMessages(CONNECTED_HIDE_UI_TIME_COUNT);
                    remoteRenderLayout.setOnClickListener(null);
                    localRender.setOnClickListener(null);
                    nextFragment = new AudioConnectedFragment();
                    break;
                default:
                    break;
            }
        }
        // Adds the new fragment and removes the old one in one transaction, so the container never
        // holds two call fragments. A null result, including an unknown id, sets the deferral flag
        // instead.
        if (nextFragment != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, nextFragment);
            if (mCurrentFragment != null) {
                transaction.remove(mCurrentFragment);
            }
            transaction.commit();
            mCurrentFragment = nextFragment;
        } else {
            shouldSwitchFragment = true;
        }
    }

    /**
     * Stops and releases the player, releases both render surfaces and the manager's hold on this
     * activity, and drops all timers so no handler step runs after destruction.
     */
    @Override
    protected void onDestroy() {
        if (mVibrator != null) {
            mVibrator.cancel();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
        if (localRender != null) {
            localRender.release();
            localRender = null;
        }
        if (remoteRender != null) {
            remoteRender.release();
            remoteRender = null;
        }
        avatar = null;
        blur = null;
        WRTCManager.getInstance().release(this);
        mTimeCountHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Empty on purpose, so the back key cannot leave the call screen; calls end through finishCall
     * or move out through onSwitchUI.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array comes from an interrupted request and is ignored, leaving the call
        // as it was.
        if (grantResults.length == 0) {
            return;
        }
        // In every branch below a single denied permission ends the call; the remote codes accept
        // the incoming call and the local codes send the caller's request.
        if (requestCode == REQUEST_CODE_VIDEO_CALL_REMOTE) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    WRTCManager.getInstance().finishCall();
                    ToastUtil.showToast(R.string.toast_chat_no_permission);
                    return;
                }
            }
            // 接听视频通话
            setRenderView();
            WRTCManager.getInstance().accept();
        } else if (requestCode == REQUEST_CODE_AUDIO_CALL_REMOTE) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    WRTCManager.getInstance().finishCall();
                    ToastUtil.showToast(R.string.toast_chat_no_permission);
                    return;
                }
            }
            WRTCManager.getInstance().audioAccept();
        } else if (requestCode == REQUEST_CODE_VIDEO_CALL_LOCAL) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    WRTCManager.getInstance().finishCall();
                    ToastUtil.showToast(R.string.toast_chat_no_permission);
                    return;
                }
            }
            // The caller's room request is sent first, then the renders are bound; setRenderView
            // starts the manager because the status is still inviting.
            WRTCManager.getInstance().requestRoomInfo();
            // 设置好render的数据
            setRenderView();
        } else if (requestCode == REQUEST_CODE_AUDIO_CALL_LOCAL) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    WRTCManager.getInstance().finishCall();
                    ToastUtil.showToast(R.string.toast_chat_no_permission);
                    return;
                }
            }
            WRTCManager.getInstance().requestRoomInfo();
        } else if (requestCode == REQUEST_CODE_IP_CALL_LOCAL) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    // Without the microphone an IP call cannot go on: the ringtone is stopped and
                    // a one-button dialog ends the call when it is dismissed.
                    if (mMediaPlayer != null) {
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.stop();
                        }
                    }
                    ShowDialogUtil.showSingleButtonDialog(this,
                            R.string.no_audio_permissions_title, R.string.no_permissions,
                            R.string.ok, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    WRTCManager.getInstance().finishCall();
                                }
                            });
                    return;
                }
            }
            State state = WRTCManager.getInstance().getCurrentState();
            if (state != null) {
                // The pid is requested for the callee id read from the live state rather than from
                // the snapshot.
                WRTCManager.getInstance().requestPid(state.callCommand.toId);
            }
        }
    }

    /**
     * Caller-side permission gate before asking for a room. Video needs microphone and camera, and
     * on a mobile network a two-button dialog first offers to end the call or carry on. Audio
     * needs only the microphone.
     */
    private void requestRoomInfo() {
        // 2: 视频通话
        if (mRoomCurrentState.currentCallType == 2) {
            if (WRTCNetworkUtil.NetworkConnectType.MOBILE == WRTCNetworkUtil.getNetworkConnectType()) {
                ShowDialogUtil.showDoubleButtonDialog(this, 0, R.string.mobile,
                        0, 0, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                WRTCManager.getInstance().finishCall();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                WRTCPermissionUtil.requestPermissions(WRTCRoomActivity.this,
                                        new String[]{
                                                Manifest.permission.RECORD_AUDIO,
                                                Manifest.permission.CAMERA}, REQUEST_CODE_VIDEO_CALL_LOCAL,
                                        new WRTCPermissionUtil.PermissionCallBack() {
                                            @Override
                                            public void onCheckedPermission(boolean isGranted) {
                                                if (isGranted) {
                                                    WRTCManager.getInstance().requestRoomInfo();
                                                } else {
                                                    WRTCManager.getInstance().finishCall();
                                                    ToastUtil.showToast(R.string.toast_chat_no_permission);
                                                }
                                            }
                                        });
                            }
                        });
            } else {
                WRTCPermissionUtil.requestPermissions(WRTCRoomActivity.this, new String[]{
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA}, REQUEST_CODE_VIDEO_CALL_LOCAL,
                        new WRTCPermissionUtil.PermissionCallBack() {
                            @Override
                            public void onCheckedPermission(boolean isGranted) {
                                if (isGranted) {
                                    WRTCManager.getInstance().requestRoomInfo();
                                } else {
                                    WRTCManager.getInstance().finishCall();
                                    ToastUtil.showToast(R.string.toast_chat_no_permission);
                                }
                            }
                        });
            }
        } else {
            WRTCPermissionUtil.requestPermissions(WRTCRoomActivity.this, new String[]{
                    Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_AUDIO_CALL_LOCAL,
                    new WRTCPermissionUtil.PermissionCallBack() {
                        @Override
                        public void onCheckedPermission(boolean isGranted) {
                            if (isGranted) {
                                WRTCManager.getInstance().requestRoomInfo();
                            } else {
                                WRTCManager.getInstance().finishCall();
                                ToastUtil.showToast(R.string.toast_chat_no_permission);
                            }
                        }
                    });
        }
    }

    /**
     * Re-registers the sensor dropped in onPause and clears both flags, so later swaps commit at
     * once and a later pause again pauses the manager.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerSensor();
        isBackground = false;
        shouldSwitchToFloatingView = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Immersive sticky mode hides the status and navigation bars over the call; the flags
            // need API 19.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        WRTCManager.getInstance().resume();
    }

    /**
     * The sensor is used for connected audio calls and for IP calls in any status; mSensorManager
     * is null when prepareSensor found no support.
     */
    private void registerSensor() {
        // 已接通的音频通话或IP电话才监听距离传感器
        if (mRoomCurrentState.currentCallType == 1 && mRoomCurrentState.status == State.STATUS_CONNECTED) {
            if (mSensorManager != null) {
                mSensorManager.registerListener(mSensorEventListener, mProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } else if (mRoomCurrentState.currentCallType == 3) {
            if (mSensorManager != null) {
                mSensorManager.registerListener(mSensorEventListener, mProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    /**
     * Releases the wake lock and unregisters the sensor so the screen is not left off in the
     * background. The manager is paused unless the call is moving into the floating window.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
        if (!shouldSwitchToFloatingView) {
            WRTCManager.getInstance().pause();
        }
        isBackground = true;
    }

    /**
     * A volume key silences the callee's incoming ringtone; the caller's ringback keeps playing,
     * and the key still reaches super, so the volume changes as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying() && !mRoomCurrentState.isInitiator) {
                mMediaPlayer.stop();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Replays a deferred swap from the live status and the snapshot's call type; invite and IP
     * calling statuses share one mapping.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (shouldSwitchFragment) {
            State state = WRTCManager.getInstance().getCurrentState();
            if (state != null) {
                switch (state.status) {
                    case State.STATUS_INVITING:
                    case State.STATUS_IP_CALLING:
                        switch (mRoomCurrentState.currentCallType) {
                            case 1:
                                switchFragment(FRAGMENT_AUDIO_INVITE);
                                break;
                            case 2:
                                switchFragment(FRAGMENT_VIDEO_INVITE);
                                break;
                            case 3:
                                switchFragment(FRAGMENT_IP_CALL);
                                break;
                            default:
                                break;
                        }
                        break;
                    case State.STATUS_CONNECTED:
                        switch (mRoomCurrentState.currentCallType) {
                            case 1:
                                switchFragment(FRAGMENT_AUDIO_CONNECTED);
                                break;
                            case 2:
                                switchFragment(FRAGMENT_VIDEO_CONNECTED);
                                break;
                            case 3:
                                switchFragment(FRAGMENT_IP_CALL);
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
            shouldSwitchFragment = false;
        }
    }

    /**
     * 请求 pid
     */
    private void requestPid() {
        // 检测录音权限
        WRTCPermissionUtil.requestPermissions(this, new String[]{
                Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_IP_CALL_LOCAL, new WRTCPermissionUtil.PermissionCallBack() {
            @Override
            public void onCheckedPermission(boolean isGranted) {
                if (isGranted) {
                    WRTCManager.getInstance().requestPid(mRoomCurrentState.callCommand.toId);
                } else {
                    if (mMediaPlayer != null) {
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.stop();
                        }
                    }
                    ShowDialogUtil.showSingleButtonDialog(WRTCRoomActivity.this,
                            R.string.no_audio_permissions_title, R.string.no_permissions,
                            R.string.ok, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 直接finish
                                    WRTCManager.getInstance().finishCall();
                                }
                            });
                }
            }
        });
    }

    /**
     * Posts to the UI thread because the user-info callback may arrive on another thread; the peer
     * name goes to the fragment current at that moment.
     */
    @Override
    public void onGetUserInfo(final String userName) {
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCurrentFragment.updateOtherName(userName);
                }
            });
        }
    }
}
