/*
 * Keeps one shared record of who is signed in, on the job-seeker side (keyed by the PPS cookie)
 * and on the recruiter side (keyed by the bps cookie), and mirrors most fields in SPUtil
 * preferences so a fresh instance can be rebuilt from disk. Each login, register, password-reset
 * or third-party method enqueues a Retrofit call, takes the session cookie from the set-cookie
 * header values, persists it, and then chains a second request: getCUserInfo for the job-seeker
 * side, getCompanyToken and getCompanyPersonInfo for the recruiter side. Results reach the one
 * registered OnLoginListener or OnCompanyLoginListener and are dropped when none is set. Logout
 * ends the server session first and wipes local state two seconds later, unless the stored cookies
 * have changed in the meantime. Register a listener before starting a flow, because every outcome
 * arrives asynchronously.
 */
package com.midavik.android.common.instance;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.midavik.android.b.logic.module.UserModel;
import com.midavik.android.b.logic.module.container.UserInfoContainer;
import com.midavik.android.b.me.JobManagerPresenter;
import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBack;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.http.CommonNet;
import com.midavik.android.common.http.CommonOK;
import com.midavik.android.common.http.ResponseHelper;
import com.midavik.android.common.http.ResponseHelperV2;
import com.midavik.android.common.im.instance.IMMessageManager;
import com.midavik.android.common.push.PushManager;
import com.midavik.android.common.utils.DeviceUtil;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.CUserInfo;
import com.midavik.android.m.extralib.MidavikEncodeUtil;
import com.midavik.android.m.json.CreateResumePersonJson;
import com.dortefen.wand.spi.android.ServiceProvider;
import android.os.Looper;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 当前用户实例，应用全局只有一份
 * 记录当前用户的登录信息，未登录时以空字符串代替
 */
public class UserInstance {
    /**
     * The current shared instance, created lazily by getUserInstance and replaced by
     * resetUserInstance. Many methods write through this static reference rather than through
     * this, so they change whichever instance is current at the time the callback runs.
     */
    static UserInstance userInstance;

    /**
     * Private, so getUserInstance is the only way to build an instance, and each instance starts
     * seeded from SPUtil.
     */
    private UserInstance() {
    }

    /**
     * Compared in getCompanyToken with the infoFlag from a recruiter login response; a value of 1
     * leads to getCompanyPersonInfo(1).
     */
    public static final int INFOFLAGPERFECT = 1;//用户信息已完善
    public static final int JOBSOURCE = 1;
    public static final int JOBSOURCENOPERFECT = 2;
    public static final int THRIEDSOURCE = 3;
    public static final int JOBQUICKSOURCE = 2;//快速职位
    public static final int COMPANYSOURCE = 0;//公司来源
    /**
     * getCompanyPersonInfo compares its routerType with this value: 3 sends complete profiles to
     * onStartPersonInfoSuccess instead of to the recommend callback.
     */
    public static final int MEPERSENTER = 3;

    /**
     * Name prefixes passed to StrUtil.getOKHttpCookie to pick the recruiter (bps) or job-seeker
     * (PPS) session cookie out of the header values.
     */
    public static final String B_COOKIE = "bps=";
    public static final String C_COOKIE = "PPS=";
    public static final String COOKIE = "set-cookie";
    /**
     * Gender codes held in the int gender field; 0 is the value when no gender string is stored,
     * and clearLoginInfo resets the field to 0.
     */
    public static final int UNKNOWN = 0;
    public static final int MAN = 1;
    public static final int WOMAN = 2;
    /**
     * Login-type ids matched, as strings, in the switch statements of thirdLogin, createCVGetToken
     * and getCUserInfo to choose a type-specific failure text. The password and SMS flows pass
     * "0", which matches no case there.
     */
    public static final String WXLOGINFORMID = "2";
    public static final String QQLOGINFORMID = "1";
    public final String NORMALLOGINFORMID = "0";

    /**
     * Flags passed to OnLoginListener.onLoginSuccess: -1 when isNew is empty or not "true", 0 when
     * isNew parses as true. personalInfoCreateResume can also pass 400.
     */
    public static final int OLDLOGINSUCCESS = -1;
    public static final int NEWLOGINSUCCESS = 0;
    /*
     * 单例
     * 单例方法本身带同步锁
     */
    public synchronized static UserInstance getUserInstance() {
        // Synchronized, so two threads can't both see null and build two instances. Only the first
        // call copies the persisted values. email, autoReplyFlag, the CV completeness fields and
        // createResumePersonJson are not loaded here and start at their declared defaults.
        if (userInstance == null) {
            userInstance = new UserInstance();
            userInstance.PPS = SPUtil.getPPS();
            userInstance.bps = SPUtil.getBps();
            userInstance.userMobile = SPUtil.getUserMobile();
            userInstance.uId = SPUtil.getUId();
            userInstance.uName = SPUtil.getUName();
            userInstance.newImToken = SPUtil.getNewImToken();

            // Gender is stored as a string. An empty value leaves the field at 0, and a
            // non-numeric value makes Integer.parseInt throw NumberFormatException out of
            // getUserInstance.
            if (!TextUtils.isEmpty(SPUtil.getGender())) {
                userInstance.gender = Integer.parseInt(SPUtil.getGender());
            }
            userInstance.company = SPUtil.getCompany();
            userInstance.comId = SPUtil.getComId();
            userInstance.talkFlag = SPUtil.getTalkFlag();
            userInstance.nickName = SPUtil.getNickName();
            userInstance.photoPath = SPUtil.getuPhotoPath();
            userInstance.position = SPUtil.getPosition();
            userInstance.hasJob = SPUtil.getKeyHasJob();
            userInstance.autoTalkFlag = SPUtil.getAutoTalkFlag();
            userInstance.cvCount = SPUtil.getCvcount();
        }
        return userInstance;
    }

    /**
     * Drops the instance and rebuilds it from preferences right away. Everything kept only in
     * memory goes back to its default, including both listeners, so screens that registered
     * listeners must register them again.
     */
    public static void resetUserInstance() {
        userInstance = null;
        getUserInstance();
    }

    /**
     * Sends the server logout while the cookies are still present, then schedules the local wipe
     * on the main looper, so the runnable runs on the UI thread whichever thread calls this.
     */
    public void clearLoginInfo() {
        logout();
        // 延迟清空本地登录信息（退出请求还带着登录cookie）；其间重新登录了就不清空
        final String pps = SPUtil.getPPS(), bps = SPUtil.getBps();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Worked case: bps was "x" when logout started and a new recruiter login stores
                // "y" within the 2000 ms; TextUtils.equals("x", "y") is false, so the runnable
                // returns and the new session survives.
                if (!TextUtils.equals(pps, SPUtil.getPPS()) || !TextUtils.equals(bps, SPUtil.getBps())) {
                    return;
                }
                // Blanks the fields of the instance that is current when the runnable runs, which
                // is the instance that getUserInstance returns at that moment.
                userInstance.PPS = "";
                userInstance.bps = "";
                userInstance.userMobile = "";
                userInstance.email = "";
                userInstance.uId = "";
                userInstance.uName = "";
                userInstance.newImToken = "";

                userInstance.company = "";
                userInstance.comId = "";
                userInstance.talkFlag = "";
                userInstance.nickName = "";
                userInstance.photoPath = "";
                userInstance.position = "";
                userInstance.gender = 0;
                userInstance.hasJob = false;
                userInstance.cvCount = 0;
                // The persisted copies are cleared as well. Otherwise getUserInstance would
                // restore the session on the next start, and isCLogin and isBLogin, which read
                // SPUtil, would still return true.
                SPUtil.putUName("");
                SPUtil.putUId("");
                SPUtil.putComId("");
                SPUtil.putTalkFlag("");
                SPUtil.putPPS("");
                SPUtil.putBps("");
                SPUtil.putUserMobile("");
                SPUtil.putToken("");
                SPUtil.putNewImToken("");
                SPUtil.putCompany("");
                SPUtil.putNickName("");
                SPUtil.putuPhotoPath("");
                SPUtil.putPosition("");
                SPUtil.putGender("");
                SPUtil.putKeyHasJob(false);
                SPUtil.putParamkeyBMainLogin(false);
                SPUtil.putParamkeyCMainLogin(false);
                SPUtil.putOnlineJobid("");
                SPUtil.putOnlineJobname("");
                // 清除数据后再一次重置
                JobManagerPresenter.getJobManagerInstance(true).resetJobHireList();
                PushManager.registPush();
                SPUtil.putDeliveryNewest("");
                SPUtil.putDeliveryfeedbackNewest("");
                SPUtil.putEnterpriseinviteNewest("");
                SPUtil.putCvcount(0);
                // WebView cookies are cleared last, so pages opened later carry no session.
                removeCookie(ServiceProvider.getApplication());


            }
        }, 2000);

    }





    /*
     * 退出时清除WebView中的cookie
     */
    final void removeCookie(Context context) {
        // CookieSyncManager.createInstance has to run before getInstance, which throws
        // IllegalStateException without it. startSync and sync wrap the removal of both persistent
        // and session cookies. Any exception is printed and swallowed, so the wipe in
        // clearLoginInfo still completes.
        try {
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
    用户登录信息
     */
    String PPS;
    /**
     * Session cookies, empty when signed out. After a login flow the in-memory value has
     * ";deviceID=" plus the device id appended, while the copy saved to preferences is the bare
     * cookie.
     */
    String bps;
    String userMobile;
    /**
     * Memory only: cleared by clearLoginInfo, but getUserInstance never reloads it, so it is empty
     * after a process restart until the profile is fetched again.
     */
    public String email = "";
    String uId;
    String uName;
    String newImToken;
    /**
     * Set from CUserInfo: true only when the matching flag string is exactly "1". The paired id
     * field is written only when the flag is false, so it can keep an older id after the CV
     * becomes complete.
     */
    public boolean hasCompleteCv = false;//cv是否完善
    public String notCompleteCvid = "";//未完善的cvid
    public boolean hasFullCv = false;
    public String notFullCvid = "";
    /**
     * Number of CVs. Loaded from preferences, passed along in every saveLoginInfo call, and
     * re-parsed from CUserInfo.cvCount inside a try block.
     */
    int cvCount;

    /*
     * 以下记录的是B端个人信息
     */
    public String company;
    /**
     * Recruiter profile fields, filled by initBusinessBaseData or setCompanyPersonInfo. gender
     * also receives the job-seeker gender from CUserInfo.
     */
    public int gender;
    public String nickName;
    public String photoPath;
    public String position;
    public boolean hasJob;
    public String comId;
    public String talkFlag;//decide whether can talk
    /**
     * True only when the server's autoReplyFlag is 1. Persisted separately through
     * SPUtil.putIntelligentSwitch and not reloaded by getUserInstance.
     */
    public boolean autoReplyFlag;
    /**
     * Sent in every StrUtil.saveLoginInfo call, so partial saves such as setPhotoPath pass along
     * the current value.
     */
    public boolean autoTalkFlag;
    /**
     * The most recent parse from personalInfoCreateResume. It is stored before the response code
     * is checked, so it holds the server message even when creation failed.
     */
    public CreateResumePersonJson createResumePersonJson;

    /*
     * talk_flag 按钮状态
     */
    public enum CommunicateStatus {
        COMMUNICATE_OPEN, // "0" : 【可沟通】状态,"主动沟通" 该按钮可以点击
        COMMUNICATE_CLOSE, // "1" : 【不可沟通】状态,"主动沟通" 该按钮变灰不可点击
    }

    /**
     * Reads preferences rather than a field, so it returns whatever token StrUtil.saveLoginInfo or
     * SPUtil.putToken stored last.
     */
    public String getSpToken() {
        return SPUtil.getToken();
    }

    /**
     * 获取新imToken
     */
    public String getNewImToken() {
        // The in-memory IM token, set by login flows or setToken. initBusinessImLogin and the
        // job-seeker IM login both use it.
        return newImToken;
    }

    /**
     * 求职者已登录（有 PPS）
     */
    public boolean isCLogin() {
        // Reads the persisted cookie, not the PPS field. After a logout it stays true until the
        // delayed runnable in clearLoginInfo blanks SPUtil, up to about two seconds later.
        return !TextUtils.isEmpty(SPUtil.getPPS());
    }

    /**
     * 招聘者已登录（有 bps）
     */
    public boolean isBLogin() {
        // Same rule as isCLogin, applied to the persisted bps cookie.
        return !TextUtils.isEmpty(SPUtil.getBps());
    }

    public String getuId() {
        return uId;
    }

    public String getuName() {
        return uName;
    }
    public int getCvCount(){return cvCount;}
    public int getGender() {
        return gender;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getCompany() {
        return company;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getPosition() {
        return position;
    }

    public boolean getHasJob() {
        return hasJob;
    }

    public String getComId() {
        return comId;
    }

    public CreateResumePersonJson getCreateResumePersonJson() {
        return createResumePersonJson;
    }

    /**
     * Only the exact string "1" gives COMMUNICATE_CLOSE. For example, "1" maps to CLOSE, while
     * "0", "2", null and empty all map to OPEN.
     */
    public CommunicateStatus getTalkFlag() {
        CommunicateStatus communicateStatus = CommunicateStatus.COMMUNICATE_OPEN;
        if (!StrUtil.isEmpty(talkFlag)) {
            if (talkFlag.equals("1")) {
                communicateStatus = CommunicateStatus.COMMUNICATE_CLOSE;
            }
        }
        return communicateStatus;
    }

    /**
     * Changes the in-memory flag only; nothing is written to preferences. A null argument throws
     * NullPointerException at the enum switch.
     */
    public void setTalkFlag(CommunicateStatus talkStatus) {
        switch (talkStatus) {
            case COMMUNICATE_OPEN:
                this.talkFlag = "0";
                break;
            case COMMUNICATE_CLOSE:
                this.talkFlag = "1";
                break;
            default:
                break;
        }
    }

    /************************
     * BUSINESS 登录
     **************************/

    public void setCompanyInfo(String bps, String uId, String uName, String mobile, String newImToken) {
        // Memory only. For these values to survive a restart, they have to be saved separately
        // through StrUtil.
        this.bps = bps;
        this.uId = uId;
        this.uName = uName;
        this.userMobile = mobile;
        this.newImToken = newImToken;
    }

    /**
     * Persists the token through the nine-argument saveLoginInfo, with the current autoTalkFlag
     * and cvCount and empty strings in the other positions, then updates the in-memory token.
     */
    public void setToken(String token) {
        StrUtil.saveLoginInfo("", "", "", "", "", autoTalkFlag, "", cvCount, token);
        this.newImToken = token;
    }

    /**
     * Same pattern as setToken, with the uid in the second position of saveLoginInfo.
     */
    public void setUId(String uID) {
        StrUtil.saveLoginInfo("",uID,"","","",autoTalkFlag,"",cvCount,"");
        this.uId = uID;
    }

    /**
     * Writes all eight fields to memory, then persists them through saveCompanyLoginInfo with
     * empty strings for the bps, uid, name and IM-token positions.
     */
    public void setCompanyPersonInfo(String comID, String bcompanyNmae, String talkFlag, String mobile, String nickName, String userPhoto, String position, boolean hasJob) {
        this.comId = comID;
        this.company = bcompanyNmae;
        this.talkFlag = talkFlag;
        this.userMobile = mobile;
        this.nickName = nickName;
        this.photoPath = userPhoto;
        this.position = position;
        this.hasJob = hasJob;
        StrUtil.saveCompanyLoginInfo(bcompanyNmae, comID, talkFlag, nickName, userPhoto, position, "", "", "", mobile, hasJob, "");

    }

    /*
     * 以下为set方法
     */
    public void setPhotoPath(String path) {
        // Updates memory and persists the path in the photo position of saveLoginInfo.
        this.photoPath = path;
        StrUtil.saveLoginInfo("", "", "", "", "", autoTalkFlag, path, cvCount, "");
    }

    /**
     * Updates memory and persists the mobile in the fourth position of saveLoginInfo.
     */
    public void setMobile(String mobile) {
        this.userMobile = mobile;
        StrUtil.saveLoginInfo("", "", "", mobile, "", autoTalkFlag, "", cvCount, "");
    }

    /**
     * Memory only; the value is persisted only when a later setCompanyPersonInfo or
     * initBusinessBaseData saves it.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**************************
     *
     * * CUstomer  登录
     **************************************/

    public void login(final String mobile, String password) {
        // 登录
        //先加密
        String encodingMobile = MidavikEncodeUtil.encodeDes(mobile);
        String encodingPassword = MidavikEncodeUtil.encodeDes(password);

        // Password login, passing "1" as the login mode; mobile and password are sent DES-encoded.
        // On code 0 the PPS cookie is saved bare, and the suffixed form goes to getCUserInfo. For
        // example, cookie c becomes c;deviceID=<id from DeviceUtil.getIMEI>. getCUserInfo is
        // called with loginType "0" and isNew "", so a success is always reported as
        // OLDLOGINSUCCESS.
        Call<UserModel> call = ApiUtils.getPassPortService().userLogin(encodingMobile, encodingPassword, String.valueOf(1), "");
        call.enqueue(new CHrCallBack<UserModel>() {
            @Override
            public void onSuccess(Response<UserModel> Response, UserModel responseData) {
                // When successToast rejects the response, the server msg goes to the listener.
                // When it accepts the response but code is nonzero, the fixed message text is used
                // instead.
                if (ResponseHelper.successToast(responseData)) {
                    if (responseData.code == 0) {
                        // 获取cookie，这里一定得保存一份
                        String ppsCookie = StrUtil.getOKHttpCookie(Response.headers().values("set-cookie"), C_COOKIE);
                        StrUtil.saveLoginInfo(ppsCookie, "", "", "", "", true, "", 0, "");
                        //PPS后面加上";deviceID=" + DeviceUtil.getIMEI()，为了IM推送消息
                        String finalPPs = ppsCookie + ";deviceID=" + DeviceUtil.getIMEI(ServiceProvider.getApplication());
                        // The login is reported to the listener only after this second request
                        // finishes, because getCUserInfo is where onLoginSuccess is called.
                        getCUserInfo("0", "", responseData.uid, mobile, 1, finalPPs,responseData.newImToken);

                    } else {
                        onloginFailure("\u8bbf\u95ee\u7f51\u7edc\u5931\u8d25!");
                    }
                } else {
                    onloginFailure(responseData.msg);
                }

            }

            @Override
            public void onFail(Call<UserModel> call, Throwable t) {
                onloginFailure("\u8bbf\u95ee\u7f51\u7edc\u5931\u8d25!");
            }
        });
    }
    /**
     * Resets the password with the SMS code, then follows the same cookie, save and getCUserInfo
     * chain as login, so a successful reset also signs the user in. Both failure branches pass the
     * server msg.
     */
    public void forgetPassword(final String mobile, String code, String password) {
        //先加密基本信息
        String encodingMobile = MidavikEncodeUtil.encodeDes(mobile);
        String encodingPassword = MidavikEncodeUtil.encodeDes(password);

        Call<UserModel> call = ApiUtils.getPassPortService().folderPassword(encodingMobile, encodingPassword, code);
        call.enqueue(new CHrCallBack<UserModel>() {
            @Override
            public void onSuccess(Response<UserModel> Response, UserModel responseData) {
                if (ResponseHelper.successToast(responseData)) {
                    if (responseData.code == 0) {
                        // 获取cookie，这里一定得保存一份
                        String ppsCookie = StrUtil.getOKHttpCookie(Response.headers().values("set-cookie"), C_COOKIE);
                        StrUtil.saveLoginInfo(ppsCookie, "", "", "", "", true, "", 0, "");
                        //PPS后面加上";deviceID=" + DeviceUtil.getIMEI()，为了IM推送消息
                        String finalPPs = ppsCookie + ";deviceID=" + DeviceUtil.getIMEI(ServiceProvider.getApplication());
                        getCUserInfo("0", "", responseData.uid, mobile, 1, finalPPs,responseData.newImToken);
                    } else {
                        onloginFailure(responseData.msg);
                    }
                } else {
                    onloginFailure(responseData.msg);
                }
            }

            @Override
            public void onFail(Call<UserModel> call, Throwable t) {
                onloginFailure("\u8bbf\u95ee\u7f51\u7edc\u5931\u8d25!");
            }
        });
    }

    /**
     * 注册
     */
    public void register(final String mobile, String smsCode, String password) {
        //先加密基本信息
        String encodingMobile = MidavikEncodeUtil.encodeDes(mobile);
        // Registration with a password and the "n" argument, in contrast to the "f" argument and
        // empty password used by newRegisterLogin. A successful registration signs the user in
        // through getCUserInfo, like login.
        String encodingPassword = MidavikEncodeUtil.encodeDes(password);
        Call<UserModel> call = ApiUtils.getPassPortService().register(encodingMobile, encodingPassword, smsCode, "n");
        call.enqueue(new CHrCallBack<UserModel>() {
            @Override
            public void onSuccess(Response<UserModel> Response, UserModel responseData) {
                if (ResponseHelper.successToast(responseData)) {
                    if (responseData.code == 0) {
                        // 获取cookie，这里一定得保存一份
                        String ppsCookie = StrUtil.getOKHttpCookie(Response.headers().values("set-cookie"), C_COOKIE);
                        StrUtil.saveLoginInfo(ppsCookie, "", "", "", "", true, "", 0, "");
                        //PPS后面加上";deviceID=" + DeviceUtil.getIMEI()，为了IM推送消息
                        String finalPPs = ppsCookie + ";deviceID=" + DeviceUtil.getIMEI(ServiceProvider.getApplication());
                        getCUserInfo("0", "", responseData.uid, mobile, 1, finalPPs,responseData.newImToken);
                    } else {
                        onloginFailure(responseData.msg);
                    }
                } else {
                    onloginFailure(responseData.msg);
                }
            }

            @Override
            public void onFail(Call<UserModel> call, Throwable t) {
                onloginFailure("\u8bbf\u95ee\u7f51\u7edc\u5931\u8d25!");
            }
        });
    }

    /*
     * 提交用户登录
     */
    public void commitUserLogin(final String mobile, String smsCode) {
        // SMS-code login: mode "2", an empty password and the code in the last argument. The
        // success chain matches the password login.
        String encodingMobile = MidavikEncodeUtil.encodeDes(mobile);
        Call<UserModel> getAuthCodeCall = ApiUtils.getPassPortService().userLogin(encodingMobile, "",
                String.valueOf(2),
                smsCode);
        getAuthCodeCall.enqueue(new CHrCallBack<UserModel>() {
            @Override
            public void onSuccess(Response<UserModel> Response, UserModel responseData) {
                if (ResponseHelper.successToast(responseData)) {
                    if (responseData.code == 0) {
                        // 获取cookie，这里一定得保存一份
                        String ppsCookie = StrUtil.getOKHttpCookie(Response.headers().values("set-cookie"), C_COOKIE);
                        StrUtil.saveLoginInfo(ppsCookie, "", "", "", "", true, "", 0, "");
                        //PPS后面加上";deviceID=" + DeviceUtil.getIMEI()，为了IM推送消息
                        String finalPPs = ppsCookie + ";deviceID=" + DeviceUtil.getIMEI(ServiceProvider.getApplication());
                        getCUserInfo("0", "", responseData.uid, mobile, 1,finalPPs,responseData.newImToken);
                    } else {
                        onloginFailure(responseData.msg);
                    }
                } else {
                    onloginFailure(responseData.msg);
                }
            }

            @Override
            public void onFail(Call<UserModel> call, Throwable t) {
                onloginFailure("\u8bbf\u95ee\u7f51\u7edc\u5931\u8d25!");
            }
        });
    }


    /*
    * 创建简历
    * */
    public void personalInfoCreateResume(final String token, final int resumeType,
                                         String name, String phoneNum,
                                         final String aegeIds, final String expectDegreeIds, final String expectIndustryIds,
                                         final String salaryIds, final String expectCityIds, final String jobTypeIds,
                                         final String firstMajorIds, final String secondMajorIds, final String expectJobName) {
        // Name and phone number are DES-encoded; every id list and the expected job name are sent
        // as given. The token comes from the caller, not from getSpToken.
        final String encodingName = MidavikEncodeUtil.encodeDes(name);
        final String encodingMobile = MidavikEncodeUtil.encodeDes(phoneNum);

        //创建简历
        Call<String> responseBodyCall = ApiUtils.getMyApiService().addMineResumePersonalInfo(token, String.valueOf(resumeType),
                encodingName, encodingMobile, aegeIds, expectDegreeIds, expectIndustryIds, salaryIds,
                expectCityIds, jobTypeIds, firstMajorIds, secondMajorIds, expectJobName);
        responseBodyCall.enqueue(new MidaVikCallBack<String>() {


            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                // 这里是json解析的入口
                JSONObject createResumeJson = null;
                // The body is parsed by hand because the callback works on a String. A
                // JSONException leaves createResumeJson null, which is then reported as a login
                // failure.
                try {
                    createResumeJson = NBSJSONObjectInstrumentation.init(response.body());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (createResumeJson == null) {
                    onloginFailure("\u8bbf\u95ee\u7f51\u7edc\u5931\u8d25!");
                    return;
                }
                CreateResumePersonJson createResumePersonJson = new CreateResumePersonJson();
                createResumePersonJson.okParseJson(createResumeJson);
                // Stored on the shared instance before the code is checked, so a listener can read
                // the message or data on every branch.
                UserInstance.getUserInstance().createResumePersonJson = createResumePersonJson;
                // Code 0 stores the new PPS cookie, marks the job-seeker main login and reports
                // OLDLOGINSUCCESS. Unlike the login flows, no deviceID suffix is added here and
                // getCUserInfo is not called.
                if (createResumePersonJson.commonJson.code == 0) {
                    // 存储cookie
                    String ppsCookie = StrUtil.getOKHttpCookie(response.headers().values("set-cookie"), C_COOKIE);
                    StrUtil.saveLoginInfo(ppsCookie, "", "", "", "", autoTalkFlag, "", cvCount, "");
                    SPUtil.putParamkeyCMainLogin(true);
                    onLoginSuccess(OLDLOGINSUCCESS);
                } else if (createResumePersonJson.commonJson.code == -1) {
                    // Code -1 only closes the progress dialog and shows the server message;
                    // neither listener method is called.
                    DialogUtil.closeProgress();
                    ToastUtil.showShortToast(ServiceProvider.getApplication(), createResumePersonJson.commonJson.msg);
                } else if (createResumePersonJson.commonJson.code == 400) {
                    // Code 400 is passed to onLoginSuccess as the flag itself, so listeners must
                    // tell 400 apart from -1 and 0.
                    onLoginSuccess(400);
                } else {
                    onloginFailure(createResumePersonJson.commonJson.msg);
                }
            }

            @Override
            public void onFail(Call<String> call, Throwable t) {
                onloginFailure("\u8bbf\u95ee\u7f51\u7edc\u5931\u8d25!");
            }
        });
    }

    /*
     * 登录注册 注册时进行直接登录
     */
    public void newRegisterLogin(final String mobile, String smsCode) {
        // Registration with an SMS code and no password, using the "f" argument. It then runs the
        // same cookie, save and getCUserInfo chain as register.
        final String encodingMobile = MidavikEncodeUtil.encodeDes(mobile);
        final Call<UserModel> responseBodyCall = ApiUtils.getPassPortService().register(encodingMobile, "", smsCode, "f");
        responseBodyCall.enqueue(new CHrCallBack<UserModel>() {
            @Override
            public void onSuccess(Response<UserModel> Response, UserModel responseData) {
                if (ResponseHelper.successToast(responseData)) {
                    if (responseData.code == 0) {
                        // 获取cookie，这里一定得保存一份
                        String ppsCookie = StrUtil.getOKHttpCookie(Response.headers().values("set-cookie"), C_COOKIE);
                        StrUtil.saveLoginInfo(ppsCookie, "", "", "", "", true, "", 0, "");
                        //PPS后面加上";deviceID=" + DeviceUtil.getIMEI()，为了IM推送消息
                        String finalPPs = ppsCookie + ";deviceID=" + DeviceUtil.getIMEI(ServiceProvider.getApplication());
                        getCUserInfo("0", "", responseData.uid, mobile, 1, finalPPs, responseData.newImToken);
                    } else {
                        onloginFailure(responseData.msg);
                    }
                } else {
                    onloginFailure(responseData.msg);
                }
            }

            @Override
            public void onFail(Call<UserModel> call, Throwable t) {
                onloginFailure("\u8bbf\u95ee\u7f51\u7edc\u5931\u8d25!");
            }
        });
    }

    /*
    第三方登录接口
    loginType：1 QQ登录，2 微信登录
    */
    public void thirdLogin(final String loginType, String unionId,
                           String unionName, String unionPic) {
        // Third-party login, passing "3" as the mode, with the platform type and the union id,
        // name and picture. The cookie is read before the code is checked, but it is used only on
        // code 0. The mobile passed on to getCUserInfo is empty, so initUserData keeps the mobile
        // already held.
        final Call<UserModel> responseBodyCall
                = ApiUtils.getPassPortService()
                .getloginextralib(String.valueOf(3),
                        loginType,
                        unionId,
                        unionName,
                        unionPic);
        responseBodyCall.enqueue(new CHrCallBack<UserModel>() {
            @Override
            public void onSuccess(Response<UserModel> Response, UserModel responseData) {
                if (ResponseHelper.successToast(responseData)) {
                    // 获取cookie
                    String ppsCookie = StrUtil.getOKHttpCookie(Response.headers().values("set-cookie"), C_COOKIE);

                    if (responseData.code == 0) {
                        StrUtil.saveLoginInfo(ppsCookie, "", "", "", "", true, "", 0, "");
                        //PPS后面加上";deviceID=" + DeviceUtil.getIMEI()，为了IM推送消息
                        String finalPPs = ppsCookie + ";deviceID=" + DeviceUtil.getIMEI(ServiceProvider.getApplication());
                        getCUserInfo("0",
                                "", responseData.uid, "",1, finalPPs, responseData.newImToken);
                    } else {
                        onloginFailure(responseData.msg);
                    }
                } else {
                    // A loginType other than "1" or "2" matches no case here, so the listener
                    // hears nothing on this path.
                    switch (loginType) {
                        case WXLOGINFORMID:
                            onloginFailure("\u5fae\u4fe1\u767b\u5f55\u5931\u8d25");
                            break;

                        case QQLOGINFORMID:
                            onloginFailure("QQ\u767b\u5f55\u5931\u8d25");
                            break;
                    }
                }
            }

            @Override
            public void onFail(Call<UserModel> call, Throwable t) {
                // On a transport failure only the type-specific text is sent; any other type
                // produces no callback.
                switch (loginType) {
                    case WXLOGINFORMID:
                        onloginFailure("\u5fae\u4fe1\u767b\u5f55\u5931\u8d25");
                        break;
                    case QQLOGINFORMID:
                        onloginFailure("QQ\u767b\u5f55\u5931\u8d25");
                        break;
                }
            }
        });
    }


    /**
     * onCompanyLoginStart fires before the request so the UI can show progress. Mode "0" means
     * password login. Every failure path calls onCompanyLoginFinish. The success path does not
     * call it here: the chained getCompanyPersonInfo closes the progress dialog instead.
     */
    public void companyLogin(final String mobile, String password) {
        callBackOnCompanyLoginStartListener();
        // 登录
        //先加密
        String encodingMobile = MidavikEncodeUtil.encodeDes(mobile);
        String encodingPassword = MidavikEncodeUtil.encodeDes(password);

        Call<UserModel> companyLoginCall = ApiUtils.getPassPortService().companyLogin(encodingMobile, encodingPassword, "0", "");
        companyLoginCall.enqueue(new CHrCallBack<UserModel>() {

            @Override
            public void onSuccess(Response<UserModel> Response, UserModel responseData) {
                if (ResponseHelper.successToast(responseData)) {
                    if (responseData.code == 0) {
                        // The bare bps cookie goes into the seventh position of
                        // saveCompanyLoginInfo, and the in-memory bps gets the deviceID suffix.
                        String bpsCookie = StrUtil.getOKHttpCookie(Response.headers().values("set-cookie"), B_COOKIE);
                        StrUtil.saveCompanyLoginInfo("", "", "", "", "", "", bpsCookie, "", "", "", hasJob, "");
                        //bps 后面加上";deviceID=" + DeviceUtil.getIMEI()，为了IM推送消息
                        userInstance.bps = bpsCookie + ";deviceID=" + DeviceUtil.getIMEI(ServiceProvider.getApplication());
                        // uId and newImToken are held in memory only at this point.
                        // initBusinessBaseData later persists them, which is why it has to run
                        // after these assignments.
                        uId = responseData.uid;
                        newImToken = responseData.newImToken;
                        // infoFlag from the response chooses the route: 1 and 2 fetch the
                        // recruiter profile, and any other value ends the flow with no further
                        // callback.
                        getCompanyToken(mobile, 0, responseData.infoFlag);
                    } else {
                        callBackOnCompanyLoginFinishListener();
                        callBackOnCompanyLoginShowMsgListener(responseData.msg);
                    }
                } else {
                    callBackOnCompanyLoginFinishListener();
                }
            }

            @Override
            public void onFail(Call<UserModel> call, Throwable t) {
                callBackOnCompanyLoginFinishListener();
                callBackOnCompanyLoginShowMsgListener("\u8bbf\u95ee\u7f51\u7edc\u5931\u8d25!");
            }
        });
    }

    /*
     * 企业端通过手机号 + 短信验证码登录（登录方式 4）
     */
    public void companyQuickLogin(final String mobile, String smsCode) {
        // SMS-code recruiter login: mode "4", an empty password and the code. The success and
        // failure handling matches companyLogin.
        callBackOnCompanyLoginStartListener();

        //加密
        String encodingMobile = MidavikEncodeUtil.encodeDes(mobile);

        final Call<UserModel> companyQuickLoginCall = ApiUtils.getPassPortService().companyLogin(encodingMobile, "", "4", smsCode);
        companyQuickLoginCall.enqueue(new CHrCallBack<UserModel>() {
            @Override
            public void onSuccess(Response<UserModel> Response, UserModel responseData) {
                if (ResponseHelper.successToast(responseData)) {
                    if (responseData.code == 0) {
                        String bpsCookie = StrUtil.getOKHttpCookie(Response.headers().values("set-cookie"), B_COOKIE);
                        StrUtil.saveCompanyLoginInfo("", "", "", "", "", "", bpsCookie, "", "", "", hasJob, "");
                        //bps 后面加上";deviceID=" + DeviceUtil.getIMEI()，为了IM推送消息
                        userInstance.bps = bpsCookie + ";deviceID=" + DeviceUtil.getIMEI(ServiceProvider.getApplication());
                        uId = responseData.uid;
                        newImToken = responseData.newImToken;
                        getCompanyToken(mobile, 0, responseData.infoFlag);
                    } else {
                        callBackOnCompanyLoginFinishListener();
                        callBackOnCompanyLoginShowMsgListener(responseData.msg);
                    }
                } else {
                    callBackOnCompanyLoginFinishListener();
                }
            }

            @Override
            public void onFail(Call<UserModel> call, Throwable t) {
                callBackOnCompanyLoginFinishListener();
                callBackOnCompanyLoginShowMsgListener("\u8bbf\u95ee\u7f51\u7edc\u5931\u8d25!");
            }
        });
    }

    /*
    忘记密码
    * 提交验证码找回密码，并再次登录
    * 手机号和密码加密后提交
    * */
    public void companyForgetPassword(final String mobile, String password, String smsCode) {
        // Uses a different service from the login calls, getQyDomainService. Its failure paths
        // also call onCompanyLoginFailure, after onCompanyLoginFinish and, on a transport error,
        // after onShowMsg.
        String encodingMobile = MidavikEncodeUtil.encodeDes(mobile);
        String encodingPassword = MidavikEncodeUtil.encodeDes(password);
        callBackOnCompanyLoginStartListener();
        final Call<UserModel> mForgetPasswordCommitCall = ApiUtils.getQyDomainService().companyForgetPasswordCommit(encodingMobile, encodingPassword, smsCode);
        mForgetPasswordCommitCall.enqueue(new CHrCallBack<UserModel>() {
            @Override
            public void onSuccess(Response<UserModel> Response, UserModel responseData) {
                if (ResponseHelper.successToast(responseData)) {
                    if (responseData.code == 0) {
                        String bpsCookie = StrUtil.getOKHttpCookie(Response.headers().values("set-cookie"), B_COOKIE);
                        StrUtil.saveCompanyLoginInfo("", "", "", "", "", "", bpsCookie, "", "", "", hasJob, "");
                        //bps 后面加上";deviceID=" + DeviceUtil.getIMEI()，为了IM推送消息
                        userInstance.bps = bpsCookie + ";deviceID=" + DeviceUtil.getIMEI(ServiceProvider.getApplication());
                        uId = responseData.uid;
                        newImToken = responseData.newImToken;
                        getCompanyToken(mobile, 0, responseData.infoFlag);
                    } else {
                        callBackOnCompanyLoginFinishListener();
                        callBackOnCompanyLoginShowMsgListener(responseData.msg);
                    }
                } else {
                    callBackOnCompanyLoginFinishListener();
                    callBackOnCompanyLoginFailure();
                }
            }

            @Override
            public void onFail(Call<UserModel> call, Throwable t) {
                callBackOnCompanyLoginShowMsgListener("\u8bbf\u95ee\u7f51\u7edc\u5931\u8d25!");
                callBackOnCompanyLoginFinishListener();
                callBackOnCompanyLoginFailure();
            }
        });
    }

    /*
    B端登录成功后，用获取到的公司和个人信息进行初始化
    * */
    public void initBusinessBaseData(UserInfoContainer userInfoContainer) {
        // A null company or userInfo block leaves the previous values in place. The mobile from
        // userInfo is also saved as the recruiter user name.
        if (userInfoContainer.company != null) {
            userInstance.comId = userInfoContainer.company.comId;
            userInstance.company = userInfoContainer.company.comName;
        }

        if (userInfoContainer.userInfo != null) {
            userInstance.nickName = userInfoContainer.userInfo.nickname;
            userInstance.position = userInfoContainer.userInfo.position;
            userInstance.talkFlag = userInfoContainer.userInfo.talkFlag;
            userInstance.photoPath = userInfoContainer.userInfo.photoPath;
            userInstance.userMobile = userInfoContainer.userInfo.mobile;
            SPUtil.putBUsername(userInfoContainer.userInfo.mobile);
        }

        userInstance.hasJob = userInfoContainer.hasJob;
        // Only the exact value 1 turns auto-reply on. For example, 1 gives true, while 0 and 2
        // give false.
        userInstance.autoReplyFlag = userInfoContainer.autoReplyFlag == 1 ? true : false;
        SPUtil.putIntelligentSwitch(userInstance.autoReplyFlag);
        // Marks the recruiter main login and registers push before the profile fields are
        // persisted below.
        SPUtil.putParamkeyBMainLogin(true);
        PushManager.registPush();

        // Re-persists the fields just copied. The following saveCompanyLoginInfo also writes uId,
        // uName and newImToken, which setCompanyPersonInfo leaves empty.
        setCompanyPersonInfo(comId, company, talkFlag, userMobile, nickName, photoPath, position, hasJob);
        StrUtil.saveCompanyLoginInfo(company, comId, talkFlag, nickName, photoPath, position, "", uId, uName, userMobile, hasJob, newImToken);

    }

    /**
     * b登录的时候初始化IM
     */
    public void initBusinessImLogin() {
        // IM login is attempted only when both the uid and the token are non-empty. Null or empty
        // nickName and photoPath become "" first, and those fields stay "" afterwards.
        if (!TextUtils.isEmpty(uId) && !TextUtils.isEmpty(newImToken)) {
            if (TextUtils.isEmpty(nickName)) {
                nickName = "";
            }
            if (TextUtils.isEmpty(photoPath)) {
                photoPath = "";
            }
            IMMessageManager.getInstance().getOnLoginListener().onBossLoginIn(uId, nickName, photoPath, newImToken);
        }
    }

    /*
     * 获取公司信息
     */
    public void getCompanyPersonInfo(final int routerType) {
        // Fetches the recruiter profile. Each response, success or failure, first closes the
        // progress dialog that the login screens rely on.
        Call<UserInfoContainer> getBUsercall
                = ApiUtils.getQyDomainService().getBUserInfo();
        getBUsercall.enqueue(new CHrCallBack<UserInfoContainer>() {
            @Override
            public void onSuccess(Response<UserInfoContainer> Response, UserInfoContainer responseData) {
                DialogUtil.closeProgress();
                if (ResponseHelper.successToast(responseData)) {
                    // initBusinessBaseData has to come before initBusinessImLogin, because the IM
                    // login reads the nickName and photoPath that it sets.
                    if (responseData != null) {
                        //在这里初始化B用户基本数据
                        initBusinessBaseData(responseData);
                        //初始化b的IM登陆
                        initBusinessImLogin();

                        // With both the company and the user profile finished, routerType 3 opens
                        // the person-info callback and any other value opens the recommend
                        // callback. If either is unfinished, the person-info callback is used.
                        if (responseData.isCompFinished && responseData.isUserFinished) {
                            if (routerType == MEPERSENTER) {
                                callBackOnStartPersonInfoListener(responseData);
                            } else {
                                // Example: hasJob is false and the user has not marked the company
                                // complete, so isShow is true; a recruiter who already has a job
                                // gets false.
                                boolean isShow = !responseData.hasJob && !SPUtil.getBCompanyCompleteByUser();
                                callBackOnStartRecommedListener(isShow);
                            }
                        } else {
                            callBackOnStartPersonInfoListener(responseData);
                        }
                    }
                } else {
                    ResponseHelper.toastMessage();
                }
            }

            @Override
            public void onFail(Call<UserInfoContainer> call, Throwable t) {
                DialogUtil.closeProgress();
                ResponseHelper.toastMessage();
            }
        });


    }

    /*
     * 根据信息标识获取公司信息
     */
    public void getCompanyToken(String numStr, int palceNum, int routerType) {
        // routerType here is the infoFlag from the login response. 1 and 2 each start
        // getCompanyPersonInfo with that value; any other value starts no request.
        switch (routerType) {
            case INFOFLAGPERFECT:
                getCompanyPersonInfo(INFOFLAGPERFECT);
                break;
            case 2:
                getCompanyPersonInfo(2);
                break;
        }
    }

    /**
     * Requests a token with routerType as the argument. On code 0 it reruns getCUserInfo using the
     * current uId and userMobile fields, the given cookie, loginType "0" and isNew "".
     */
    public void createCVGetToken(final String loginType, final String isNew, String isNewCus, String mobile, int routerType, final String ppsCookie) {
        Call<UserModel> getTokenCall = ApiUtils.getPassPortService().getToken(String.valueOf(routerType));
        getTokenCall.enqueue(new CHrCallBack<UserModel>() {
            @Override
            public void onSuccess(Response<UserModel> Response, UserModel responseData) {
                if (ResponseHelper.successToast(responseData)) {
                    if (responseData.code == 0) {
                        String finalPPs = ppsCookie;
                        getCUserInfo("0", "", uId, userMobile, 1, finalPPs, responseData.newImToken);
                    }
                } else {
                    // When isNew is non-empty and loginType is "1" or "2", the type-specific text
                    // is sent and the method returns; every other case falls through to the fixed
                    // message.
                    if (!StrUtil.isEmpty(isNew)) {
                        switch (loginType) {
                            case WXLOGINFORMID:
                                // 微信登录
                                onloginFailure("\u5fae\u4fe1\u767b\u5f55\u5931\u8d25");
                                return;
                            case QQLOGINFORMID:
                                // QQ登录
                                onloginFailure("QQ\u767b\u5f55\u5931\u8d25");
                                return;
                        }
                    }
                    onloginFailure("\u8bbf\u95ee\u7f51\u7edc\u5931\u8d25!");

                }
            }

            @Override
            public void onFail(Call<UserModel> call, Throwable t) {
                if (!StrUtil.isEmpty(isNew)) {
                    switch (loginType) {
                        case WXLOGINFORMID:
                            // 微信登录
                            onloginFailure("\u5fae\u4fe1\u767b\u5f55\u5931\u8d25");
                            return;
                        case QQLOGINFORMID:
                            // QQ登录
                            onloginFailure("QQ\u767b\u5f55\u5931\u8d25");
                            return;
                    }

                }
                onloginFailure("\u8bbf\u95ee\u7f51\u7edc\u5931\u8d25!");
            }
        });
    }

    /**
     * Finishes a job-seeker login without fetching the profile. Handler() binds to the calling
     * thread's looper, so this must run on a thread that has one, such as the main thread;
     * otherwise the constructor throws.
     */
    public void getJobToken(final String loginType, final String isNew, String isNewCus, String mobile, String interViewInviteCount, final int routerType) {
        // 延迟发送新消息通知
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventManager.NotifyMessageEvent());
            }
        }, 500);
        PushManager.registPush();
        // Boolean.parseBoolean ignores case: "TRUE" gives NEWLOGINSUCCESS, while "yes", "1" or an
        // empty value give OLDLOGINSUCCESS.
        if (StrUtil.isEmpty(isNew) || !Boolean.parseBoolean(isNew)) {
            onLoginSuccess(OLDLOGINSUCCESS);
            switch (loginType) {
                default:
                    break;
            }
        } else {
            onLoginSuccess(NEWLOGINSUCCESS);
        }
    }


    /*
    再次拉取C端信息并更新本地数据
    */
    public void getCUserInfoSecondTime(final String uid) {
        // Re-fetches the profile and refreshes only the fields that updateuserLoginData sets. A
        // transport failure is ignored, and codes other than 0 and 2 produce no callback.
        Call<CommonNet<CUserInfo>> cUserInfoCall = ApiUtils.getMyApiService().getmeConfig(uid);
        cUserInfoCall.enqueue(new CHrCallBackV2<CommonNet<CUserInfo>>() {

            @Override
            public void onSuccess(Response<CommonNet<CUserInfo>> response, CommonNet<CUserInfo> responseData) {
                if (responseData.code() == 0 || responseData.code() == 2) {
                    if (!(ResponseHelperV2.successWithData(responseData)) && responseData.code != 2) {
                        onloginFailure(responseData.msg);
                    }
                    CUserInfo cUserInfo = responseData.data;
                    updateuserLoginData(cUserInfo);


                }
            }

            @Override
            public void onFail(Call<CommonNet<CUserInfo>> call, Throwable t) {
            }

        });

    }
    /*
    获取C端信息，成功后初始化登录数据并回调登录结果
     */

    public void getCUserInfo(final String loginType, final String isNew, final String uid, final String mobile, final int ROUTERTYPE, final String ppsCookie, final String newImToken) {
        // The last step of each job-seeker login. Only codes 0 and 2 count as an answer. Code 0
        // without usable data reports failure and stops. Code 2 continues even if data is null, in
        // which case initUserData updates only the id, mobile, token and cookie.
        Call<CommonNet<CUserInfo>> cUserInfoCall = ApiUtils.getMyApiService().getmeConfig(uid);
        cUserInfoCall.enqueue(new CHrCallBackV2<CommonNet<CUserInfo>>() {

            @Override
            public void onSuccess(Response<CommonNet<CUserInfo>> response, CommonNet<CUserInfo> responseData) {
                if (responseData.code() == 0 || responseData.code() == 2) {
                    if (!(ResponseHelperV2.successWithData(responseData)) && responseData.code != 2) {
                        onloginFailure(responseData.msg);
                        return;
                    }
                    CUserInfo cUserInfo = responseData.data;
                    // Profile state is filled in, and the IM login started, before the listener
                    // hears of the success, so success handlers can read the new fields.
                    initUserLoginData(uid, mobile, ppsCookie,cUserInfo,newImToken);


                    if (StrUtil.isEmpty(isNew) || !Boolean.parseBoolean(isNew)) {
                        onLoginSuccess(OLDLOGINSUCCESS);
                        switch (loginType) {
                            default:
                                break;
                        }
                    } else {
                        onLoginSuccess(NEWLOGINSUCCESS);
                    }

                } else {
                    // For codes other than 0 and 2, a non-empty isNew with type 1 or 2 first sends
                    // the type-specific text, and then the fixed message is always sent.
                    if (!StrUtil.isEmpty(isNew)) {
                        switch (loginType) {
                            case QQLOGINFORMID:
                                onloginFailure("QQ\u767b\u5f55\u5931\u8d25");
                                break;
                            case WXLOGINFORMID:
                                onloginFailure("\u5fae\u4fe1\u767b\u5f55\u5931\u8d25");
                                break;
                        }
                    }
                    onloginFailure("\u8bbf\u95ee\u7f51\u7edc\u5931\u8d25!");
                }
            }

            @Override
            public void onFail(Call<CommonNet<CUserInfo>> call, Throwable t) {
                onloginFailure("\u8bbf\u95ee\u7f51\u7edc\u5931\u8d25!");
            }

        });


    }

    /*
    更新C端登录成功的接口拉取数据
     */
    public void updateuserLoginData(CUserInfo cUserInfo) {
        // A null profile changes nothing. Name, photo and email are overwritten only by non-empty
        // values, and autoTalkFlag is copied as it is. Unlike initUserData, this method saves
        // nothing through saveLoginInfo. A non-numeric gender string throws NumberFormatException
        // out of the callback.
        if (cUserInfo != null) {
            if (!TextUtils.isEmpty(cUserInfo.name)) {
                userInstance.uName = cUserInfo.name;
            }
            if (!TextUtils.isEmpty(cUserInfo.photo)) {
                userInstance.photoPath = cUserInfo.photo;
            }
            if (!TextUtils.isEmpty(cUserInfo.gender)) {
                userInstance.gender = Integer.parseInt(cUserInfo.gender);
            }
            userInstance.autoTalkFlag = cUserInfo.autoTalkFlag;
            if (!TextUtils.isEmpty(cUserInfo.email)) {
                userInstance.email = cUserInfo.email;
            }
            // 刷新cv完善状态标识
            if (!TextUtils.isEmpty(cUserInfo.hasCompleteCv) && "1".equals(cUserInfo.hasCompleteCv)) {
                // Only "1" marks the CV complete. Any other value, including null, stores false
                // and keeps the comCvId of the incomplete CV.
                SPUtil.puthasCompleteCv(true);
                userInstance.hasCompleteCv = true;
           } else {
                SPUtil.puthasCompleteCv(false);
               userInstance.hasCompleteCv = false;
               userInstance.notCompleteCvid = cUserInfo.comCvId;
            }
           // Same rule for the full CV: the fullCvId is saved to memory and to preferences. Inside
           // this branch cvCount is parsed, and a value that doesn't parse is swallowed, keeping
           // the previous count.
           if (!TextUtils.isEmpty(cUserInfo.hasFullCv) && "1".equals(cUserInfo.hasFullCv)) {
               SPUtil.puthasFullCv(true);
               userInstance.hasFullCv = true;
           } else {
               SPUtil.puthasFullCv(false);
               userInstance.hasFullCv = false;
               userInstance.notFullCvid = cUserInfo.fullCvId;
               SPUtil.putToFullCvid(cUserInfo.fullCvId);
               try {
                   userInstance.cvCount = Integer.parseInt(cUserInfo.cvCount);
               }catch (Exception e){

               }
           }


        }

    }

    /**
     * Order matters here: initUserData fills the fields that the IM login reads next from
     * userInstance, namely uid, name, photo, gender and token. The mobile is saved as the
     * job-seeker user name even when it is empty.
     */
    public void initUserLoginData(String uid, String mobile, String ppsCookie, CUserInfo cUserInfo, String newImToken) {
        initUserData(uid, mobile, ppsCookie, cUserInfo, newImToken);
        SPUtil.putParamkeyCMainLogin(true);
        PushManager.registPush();
        SPUtil.putCUsername(mobile);
        //在这里初始化c的IM登陆
        IMMessageManager.getInstance().getOnLoginListener().onClientLoginIn(userInstance.uId, userInstance.uName, userInstance.photoPath,
                userInstance.gender, userInstance.newImToken);
        // The new-message event is posted 500 ms later on the calling thread's looper, after the
        // IM login has been started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventManager.NotifyMessageEvent());
            }
        }, 500);
    }

    public void initUserData(String uid, String mobile, String ppsCookie, CUserInfo cUserInfo, String newImToken) {
        // Each argument overwrites its field only when non-empty. Third-party logins, which pass
        // an empty mobile, therefore keep the mobile already held, and an empty token keeps the
        // old token.
        if (!TextUtils.isEmpty(uid)) {
            userInstance.uId = uid;
        }
        if (!TextUtils.isEmpty(mobile)) {
            userInstance.userMobile = mobile;
            SPUtil.putCUsername(mobile);
        }

        if (!TextUtils.isEmpty(newImToken)) {
            userInstance.newImToken = newImToken;
        }

        // ppsCookie is the deviceID-suffixed value built by the login flows, so only the in-memory
        // PPS carries the suffix.
        if (!TextUtils.isEmpty(ppsCookie)) {
            userInstance.PPS = ppsCookie;
        }
        // The profile block, including the saveLoginInfo call at its end, runs only when the
        // server returned a profile.
        if (cUserInfo != null) {
            if (!TextUtils.isEmpty(cUserInfo.name)) {
                userInstance.uName = cUserInfo.name;
            }
            if (!TextUtils.isEmpty(cUserInfo.photo)) {
                userInstance.photoPath = cUserInfo.photo;
            }
            if (!TextUtils.isEmpty(cUserInfo.gender)) {
                userInstance.gender = Integer.parseInt(cUserInfo.gender);
            }
            userInstance.autoTalkFlag = cUserInfo.autoTalkFlag;
            if (!TextUtils.isEmpty(cUserInfo.email)) {
                userInstance.email = cUserInfo.email;
            }
            // 刷新cv完善状态标识
            if (!TextUtils.isEmpty(cUserInfo.hasCompleteCv) && "1".equals(cUserInfo.hasCompleteCv)) {
                SPUtil.puthasCompleteCv(true);
                userInstance.hasCompleteCv = true;
           } else {
                SPUtil.puthasCompleteCv(false);
               userInstance.hasCompleteCv = false;
               userInstance.notCompleteCvid = cUserInfo.comCvId;
            }
           if (!TextUtils.isEmpty(cUserInfo.hasFullCv) && "1".equals(cUserInfo.hasFullCv)) {
               SPUtil.puthasFullCv(true);
               userInstance.hasFullCv = true;
           } else {
               SPUtil.puthasFullCv(false);
               userInstance.hasFullCv = false;
               userInstance.notFullCvid = cUserInfo.fullCvId;
               SPUtil.putToFullCvid(cUserInfo.fullCvId);
               try {
                   userInstance.cvCount = Integer.parseInt(cUserInfo.cvCount);
               }catch (Exception e){

               }
           }

            // Persists using the uid and mobile arguments rather than the fields, with the gender
            // turned into text. For example, gender 2 is saved as "2", and 0 as "0".
            StrUtil.saveLoginInfo("", uid, userInstance.uName, mobile, userInstance.gender + "", userInstance.autoTalkFlag,
                    userInstance.photoPath,userInstance.cvCount, userInstance.newImToken);


        }


    }


    /**
     * C端的基础公用模块登陆回调
     */
    private OnLoginListener onLoginListener;

    /**
     * A single slot: setting a listener replaces the previous one, and passing null silences
     * job-seeker results. resetUserInstance also clears it, because listeners live on the
     * instance.
     */
    public void setOnLoginListener(OnLoginListener onLoginListener) {
        this.onLoginListener = onLoginListener;
    }

    /**
     * The flag is -1 or 0 from the login chains, or 400 from personalInfoCreateResume. Error texts
     * are either server messages or fixed strings.
     */
    public interface OnLoginListener {
        void onLoginSuccess(int flag);

        void onLoginFailure(String error);
    }


    /**
     * Null-safe dispatch: with no listener set, the result is dropped without error.
     */
    final void onLoginSuccess(int flag) {
        if (onLoginListener != null) {
            onLoginListener.onLoginSuccess(flag);
        }
    }

    final void onloginFailure(String error) {
        if (onLoginListener != null) {
            onLoginListener.onLoginFailure(error);
        }
    }

    /**
     * B端公司登录监听
     */
    private OnCompanyLoginListener onCompanyLoginListener;

    /**
     * A single slot for the recruiter flows, replaced on each call and cleared by
     * resetUserInstance.
     */
    public void setOnCompanyLoginListener(OnCompanyLoginListener onCompanyLoginListener) {
        this.onCompanyLoginListener = onCompanyLoginListener;
    }

    /**
     * In the shown flows onCompanyLoginStart fires first. Failures bring onCompanyLoginFinish,
     * then onShowMsg or onCompanyLoginFailure. A successful login ends with
     * onStartRecommedFramentSuccess or onStartPersonInfoSuccess.
     */
    public interface OnCompanyLoginListener {

        void onCompanyLoginStart();

        void onCompanyLoginFinish();

        void onCompanyLoginFailure();

        void onStartRecommedFramentSuccess(boolean iscandidate);

        void onStartPersonInfoSuccess(UserInfoContainer userInfoContainer);

        void onShowMsg(String msg);
    }

    private void callBackOnCompanyLoginStartListener() {
        if (onCompanyLoginListener != null) {
            onCompanyLoginListener.onCompanyLoginStart();
        }
    }

    final void callBackOnCompanyLoginFinishListener() {
        if (onCompanyLoginListener != null) {
            onCompanyLoginListener.onCompanyLoginFinish();
        }
    }

    final void callBackOnCompanyLoginFailure() {
        if (onCompanyLoginListener != null) {
            onCompanyLoginListener.onCompanyLoginFailure();
        }
    }

    final void callBackOnCompanyLoginShowMsgListener(String msg) {
        if (onCompanyLoginListener != null) {
            onCompanyLoginListener.onShowMsg(msg);
        }
    }

    /**
     * Receives the isShow value from getCompanyPersonInfo: true when the recruiter has no job and
     * has not marked the company complete.
     */
    final void callBackOnStartRecommedListener(boolean isAlreayHasJob) {
        if (onCompanyLoginListener != null) {
            onCompanyLoginListener.onStartRecommedFramentSuccess(isAlreayHasJob);
        }
    }

    final void callBackOnStartPersonInfoListener(UserInfoContainer userInfoContainer) {
        if (onCompanyLoginListener != null) {
            onCompanyLoginListener.onStartPersonInfoSuccess(userInfoContainer);
        }
    }


    /**
     * Server-side logout. It must go out while the cookies are still stored, which is why
     * clearLoginInfo delays its wipe. The result is only logged, and a failure is ignored.
     */
    public void logout() {
        final Call<CommonOK> logOutCall = ApiUtils.getPassPortService().loginOut();
        logOutCall.enqueue(new CHrCallBackV2<CommonOK>() {

            @Override
            public void onSuccess(Response<CommonOK> call, CommonOK t) {
                LogUtil.e("logout",ResponseHelperV2.success(t)+"");
            }

            @Override
            public void onFail(Call<CommonOK> call, Throwable t) {

            }
        });

    }

    public void logOutFromCustomer() {
    }

    public void logOutFromBusiness() {
    }

    /**
     * Signs out of IM first, then starts the delayed local wipe on the current shared instance,
     * which getUserInstance rebuilds if it is null.
     */
    public void bLogout() {
        //im注销
        IMMessageManager.getInstance().getOnLoginListener().onLoginOut();
        getUserInstance().clearLoginInfo();
    }

    /**
     * Same steps as bLogout. One clearLoginInfo call wipes the job-seeker and the recruiter state
     * together.
     */
    public void cLogout() {
        IMMessageManager.getInstance().getOnLoginListener().onLoginOut();
        getUserInstance().clearLoginInfo();
    }



}
