/*
 * Starts, pauses and registers push delivery through whichever provider ChoicePushManager.choice
 * names: JPush, XMPushManager or HWPushManager. A user on/off flag kept by SPUtil gates
 * registration, and changePushState flips it while pausing or resuming the provider. Registration
 * binds the device IMEI to the provider and then posts the provider's id or token to the passport
 * service. A failure at either step schedules a one-shot alarm to AlarmRegistReceiver a minute
 * later, carrying the retry count. pushProtected separately schedules AlarmProtectedReceiver
 * twenty seconds ahead.
 */
package com.midavik.android.common.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonOK;
import com.midavik.android.common.http.ResponseHelperV2;
import com.midavik.android.common.utils.DeviceUtil;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.utils.StrUtil;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

public class PushManagerXG {

    /**
     * Used both as the ALARM_TYPE extra and as the PendingIntent request code, so the two kinds of
     * alarm never replace each other.
     */
    public final static int PUSH_REGIST = 1;
    public final static int PUSH_PROTECT = 2;

    /**
     * Extra keys set on the alarm intents built below.
     */
    public final static String ALARM_TYPE = "ALARM_TYPE";
    public final static String ALARM_TIMES = "ALARM_TIMES";

    public static void init(Context context) {
        try {
            // A choice outside the three cases does nothing; any exception from a provider,
            // security or otherwise, is logged and swallowed.
            switch (ChoicePushManager.choice) {
                case JPUSH:
                    JPushInterface.init(context);
                    break;
                case XMPUSH:
                    XMPushManager.init();
                    break;
                case HWPUSH:
                    HWPushManager.init();
                    break;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean changePushState() {
        // Returns the new state. If push was on, it is stored as off and the provider is paused;
        // otherwise it is stored as on, the provider is resumed and registration restarts with a
        // retry count of 0.
        boolean b = SPUtil.getXGCheckState();
        if (b) {
            SPUtil.putXGCheckState(false);
            try {
                switch (ChoicePushManager.choice) {
                    case JPUSH:
                        JPushInterface.stopPush(ServiceProvider.getApplication());
                        break;
                    case XMPUSH:
                        XMPushManager.stop();
                        break;
                    case HWPUSH:
                        HWPushManager.stop();
                        break;
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The flag is written before registPush runs, because registPush returns early while
            // the flag is false.
            SPUtil.putXGCheckState(true);
            try {
                switch (ChoicePushManager.choice) {
                    case JPUSH:
                        JPushInterface.resumePush(ServiceProvider.getApplication());
                        break;
                    case XMPUSH:
                        XMPushManager.resume();
                        break;
                    case HWPUSH:
                        HWPushManager.resume();
                        break;
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            registPush();
        }
        return !b;
    }

    /**
     * Only stores the flag; it neither pauses nor resumes the provider.
     */
    public static void setUserXGPushStatus(boolean isPush) {
        SPUtil.putXGCheckState(isPush);
    }

    public static void registPush() {
        registPush(0);
    }

    /**
     * Skipped entirely when push is off or no IMEI is available, and no retry alarm is set in that
     * case; times is passed unchanged into every retry alarm scheduled from here.
     */
    public static void registPush(final int times) {
        boolean status = SPUtil.getXGCheckState();
        if (status) {
            String uuId = DeviceUtil.getIMEI(ServiceProvider.getApplication());
            if (!StrUtil.isEmpty(uuId)) {
                // Hyphens become underscores before the id is used as an alias or device id; for
                // example, ab-12 becomes ab_12.
                uuId = uuId.replace("-", "_");
                try {
                    switch (ChoicePushManager.choice) {
                        case JPUSH:
                            JPushInterface.setAlias(ServiceProvider.getApplication(), uuId, new TagAliasCallback() {
                                @Override
                                public void gotResult(int i, String s, Set<String> set) {
                                    // Result code 0 means the alias was set, and the JPush
                                    // registration id is then posted; any other code schedules a
                                    // retry.
                                    if (i == 0) {
                                        LogUtil.e("uid有值注册成功，设备uuid为:" + s);
                                        postRegistrationID(JPushInterface.getRegistrationID(ServiceProvider.getApplication()), times);
                                    } else {
                                        LogUtil.e("注册失败，错误码：" + i + ",错误信息：" + s);
                                        pushRegistAlarm(times);
                                    }
                                }
                            });
                            break;
                        case XMPUSH:
                            XMPushManager.register(uuId, new OnResult() {
                                @Override
                                public void onSuccess() {
                                    postRegistrationID(XMPushManager.getRegId(), times);
                                }

                                @Override
                                public void onFailed() {
                                    pushRegistAlarm(times);
                                }
                            });
                            break;
                        case HWPUSH:
                            // This call only stores the callback, and onSuccess or onFailed runs
                            // later, when HWMessageReceiver.onToken receives the token. On success
                            // it first uploads the device id and token as tags, then posts the
                            // token.
                            HWPushManager.register(uuId, new OnResult() {
                                @Override
                                public void onSuccess() {
                                    LogUtil.e("hwpush", "huawei register success");
                                    HWPushManager.uploadMap();
                                    postRegistrationID(HWPushManager.getToken(), times);
                                }

                                @Override
                                public void onFailed() {
                                    LogUtil.e("hwpush", "huawei register failed");
                                    pushRegistAlarm(times);
                                }
                            });
                            break;
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Both a response that ResponseHelperV2 rejects and a transport failure schedule a retry; a
     * success schedules nothing.
     */
    public static void postRegistrationID(String registrationID, final int times) {
        LogUtil.e("postRegistrationID", "start: " + registrationID);
        ApiUtils.getPassPortService().postRegistrationID(registrationID)
                .enqueue(new CHrCallBackV2<CommonOK>() {
                    @Override
                    public void onSuccess(Response<CommonOK> response, CommonOK responseBean) {
                        if (!ResponseHelperV2.success(responseBean)) {
                            pushRegistAlarm(times);
                        }
                    }

                    @Override
                    public void onFail(Call<CommonOK> call, Throwable error) {
                        pushRegistAlarm(times);
                    }
                });
    }

    public static void pushProtected() {
        LogUtil.e("pushProtected", "pushProtected");
        Intent intent = new Intent(ServiceProvider.getApplication(), AlarmProtectedReceiver.class);
        intent.putExtra(ALARM_TYPE, PUSH_PROTECT);
        // Flags 0 return the existing PendingIntent for request code PUSH_PROTECT, and setting an
        // alarm for it again replaces the pending one rather than adding another.
        PendingIntent activity = PendingIntent.getBroadcast(ServiceProvider.getApplication(), PUSH_PROTECT, intent, 0);
        AlarmManager alarmManager = (AlarmManager) ServiceProvider.getApplication().getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires 20 seconds from now even if the device is asleep.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 20000, activity);
    }

    public static void pushRegistAlarm(int times) {
        LogUtil.e("pushRegistAlarm", "pushRegistAlarm");
        Intent intent = new Intent(ServiceProvider.getApplication(), AlarmRegistReceiver.class);
        intent.putExtra(ALARM_TYPE, PUSH_REGIST);
        intent.putExtra(ALARM_TIMES, times);
        // The request code is the same every time, so a new retry alarm replaces any pending one;
        // with flags 0, an existing PendingIntent keeps its original extras, including
        // ALARM_TIMES.
        PendingIntent activity = PendingIntent.getBroadcast(ServiceProvider.getApplication(), PUSH_REGIST, intent, 0);
        AlarmManager alarmManager = (AlarmManager) ServiceProvider.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Plain RTC does not wake the device, so a retry that falls due while it is asleep is
        // delivered at the next wake, at the earliest 60 seconds after scheduling.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 60000, activity);
    }
}
