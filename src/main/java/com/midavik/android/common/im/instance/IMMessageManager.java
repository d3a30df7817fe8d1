/*
 * Bridges the app's login and screen flows to the instant-messaging client, as a single shared
 * instance that also serves as the login and chat-business listener. Start-up work (initIM, parser
 * registration, connection listener) runs once; login callbacks then store the credentials in
 * loginBean, sign in, and pick which main and chat screens the IM client opens. First-contact
 * chats follow one path: an encrypted can-chat check, a server-side relation, a merged greeting
 * message, and a delayed jump to the chat screen. Group and delivery sends skip the check. When
 * the connection comes back, greetings queued in the cache are replayed without an activity.
 */
package com.midavik.android.common.im.instance;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.gmacs.activity.GmacsWebViewActivity;
import com.android.gmacs.core.GmacsManager;
import com.android.gmacs.event.UpdateSelfInfoEvent;
import com.android.gmacs.view.bean.EmojiImMessage;
import com.android.gmacs.view.emoji.FaceConversionUtil;
import com.midavik.android.b.login.LoginActivity;
import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.event.PostEventManager;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.http.CommonOK;
import com.midavik.android.common.im.broadcast.IMMessageBroadcastReceiver;
import com.midavik.android.common.im.helper.IMMessageNotifyHelper;
import com.midavik.android.common.im.listener.IMBusinessListener;
import com.midavik.android.common.im.listener.IMContectionStatusChangedListener;
import com.midavik.android.common.im.listener.IMKickedOffListener;
import com.midavik.android.common.im.listener.IMMsgCountChangedListener;
import com.midavik.android.common.im.listener.OnCreateRelationSuccessListener;
import com.midavik.android.common.im.listener.OnLoginListener;
import com.midavik.android.common.im.message.IMMergeSendMessage;
import com.midavik.android.common.im.message.IMReSendMessage4B;
import com.midavik.android.common.im.message.IMReSendMessage4C;
import com.midavik.android.common.im.message.IMReceiverAskPhoneMessage;
import com.midavik.android.common.im.message.IMReceiverAskResumeMessage;
import com.midavik.android.common.im.message.IMReceiverConfirmPhoneMessage;
import com.midavik.android.common.im.message.IMSendAskPhoneMessage;
import com.midavik.android.common.im.message.IMSendAskResumeMessage;
import com.midavik.android.common.im.message.IMSendConfirmPhoneMessage;
import com.midavik.android.common.im.message.IMSendJobMessage;
import com.midavik.android.common.im.message.IMSendResumeMessage;
import com.midavik.android.common.im.message.relay.IMIntelligentReplyMessage;
import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.ACacheUtil;
import com.midavik.android.common.utils.CheckUtil;
import com.midavik.android.common.utils.DeviceUtil;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.GrowingIOUtil;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.common.utils.rsa.RSACoderUtil;
import com.midavik.android.m.constant.Switch;
import com.midavik.android.m.detail.JobDetailToResumeManager;
import com.midavik.android.m.json.CommonJson;
import com.midavik.android.m.json.DeliverySuccessJson;
import com.dortefen.wand.spi.android.ServiceProvider;
import android.os.Looper;
import com.midavik.android.m.main.MainActivity;
import com.midavik.android.m.message.MessageChatActivity;
import com.midavik.android.m.model.Cache;
import com.midavik.android.m.newlogin.NewLoginActivity;
import com.common.gmacs.core.ChannelManager;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.Gmacs;
import com.common.gmacs.core.MessageManager;
import com.common.gmacs.msg.ChannelMsgParser;
import com.common.gmacs.msg.EmojiManager;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.parse.contact.GmacsUser;
import com.common.gmacs.parse.contact.UserOnlineInfo;
import com.common.gmacs.parse.message.GmacsUserInfo;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.utils.GmacsUiUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.dalsarix.gmacs.proto.CommonPB;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class IMMessageManager implements IMBusinessListener, OnLoginListener {
    /**
     * Created on the first getInstance call. Because the constructor registers a receiver on
     * ServiceProvider.getApplication(), that first call must come after the application is
     * available.
     */
    private static IMMessageManager instance = null;
    /**
     * Owns the count, kick-off and connection listeners set through the setters below, so those
     * setters only work through this receiver.
     */
    private IMMessageBroadcastReceiver imMessageBroadcastReceiver;
    private static final String APPNAME = "midavik";
    private static final String APPID = "YOUR_APP_ID";
    /**
     * Read once when the class loads, then turned into a string for both the ClientManager and
     * ChannelManager init calls.
     */
    private static final int APPVERSION = DeviceUtil.getVersionCode();
    /**
     * The same user-source value appears again inline in loginIM, createMessageReceiver,
     * sendIntelligentRepleyMsg and sendMergaMessage, so sender and receiver ids always carry the
     * same source.
     */
    private static final int SOURCE = Gmacs.UserSource.USERSOURCE_YINGCAI.getValue();

    /**
     * Values for the actionType field built by checkIfCanChat. Both first-chat flows pass 1
     * (create relation); the checkVsStat methods pass the caller's status value straight through.
     */
    public static final int CheckIfCanChat_Type_CreateRelation = 1;//建立关系
    public static final int CheckIfCanChat_Type_SendJob = 2;//是否可以发送职位
    public static final int CheckIfCanChat_Type_SendResume = 3;//是否可以发送简历
    public static final int CheckIfCanChat_Type_AskForPhoneNum = 4;//是否可以索要手机号
    public static final int CheckIfCanChat_Type_ConformPhoneNum = 5;//是否可以确认手机号

    /**
     * Values for the source argument of checkIfCanChat. startFirstClientChatActivity and the
     * checkVsStat methods always pass 2; the boss flow passes its parsed source, which falls back
     * to 2.
     */
    public static final int CheckIfCanChat_Type_SourceType_Deliver = 1;//投递职位
    public static final int CheckIfCanChat_Type_SourceType_Search = 2;//搜索职位

    /**
     * sendType codes that sendMergaMessage turns into the chatType attachment. SEND_TYPES_OTHER
     * and SEND_B_INTELREPLY_TYPES add no keys, so they produce an empty JSON object.
     */
    public static final int SEND_TYPES_OTHER = 0;//其它所有
    public static final int SEND_B_SEEKORDER_TYPES = 1;//B端发抢单邀请的回调参数
    public static final int SEND_B_BATCHINVITES_TYPES = 2;//B端批量邀请的回调参数
    public static final int SEND_B_INTELREPLY_TYPES = 3;//B端智能回复
    public static final int SEND_C_DELIVER = 4;//C端投递消息
    public static final int SEND_C_BATCHDELIVER = 5;//c端一键投递
    public static final int SEND_C_COLLECT = 6;//c端收藏

    /**
     * Static and replaced on every onClientLoginIn or onBossLoginIn. It stays null until the first
     * login, and in that case reLoginIm does nothing.
     */
    private static LoginBean loginBean;

    /**
     * Lazy creation. Every public entry point and the inner callbacks that call getInstance()
     * share this one object, its receiver and the static loginBean.
     */
    public static IMMessageManager getInstance() {
        if (instance == null) {
            instance = new IMMessageManager();
        }
        return instance;
    }

    /**
     * Registers the receiver on the application context, so the broadcasts keep arriving for the
     * process lifetime regardless of which activity is showing.
     */
    private IMMessageManager() {
        imMessageBroadcastReceiver = new IMMessageBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(IMMessageBroadcastReceiver.ACTION_MSG_UNREAD_COUNT);
        // Plain action strings. Whatever sends these broadcasts must use exactly "kickoff" and
        // "connect".
        intentFilter.addAction("kickoff");//user offline
        intentFilter.addAction("connect");
        ServiceProvider.getApplication().registerReceiver(imMessageBroadcastReceiver, intentFilter);
    }

    /**
     * Fields start as empty strings and gender 0, so a bean filled by onBossLoginIn carries gender
     * 0.
     */
    public class LoginBean {
        public String newImToken = "";
        public String userId = "";
        public String username = "";
        public String avatar = "";
        public String authToken = "";
        public int gender = 0;
    }

    /**
     * 拼装检测是否可以聊天的请求字符串
     */
    public String checkIfCanChat(String buser, String cuser, String cvid, String jobid, String jobName, int source,
                                 int actionType) {
        // Serializes the fields with fastjson into the plain text that callers then encrypt with
        // RSACoderUtil before sending. Empty strings such as the "" cvid from checkVsStatBoss are
        // serialized as given.
        CheckIfCanChatModel model = new CheckIfCanChatModel();
        model.buser = buser;
        model.cuser = cuser;
        model.cvid = cvid;
        model.jobid = jobid;
        model.jobName = jobName;
        model.source = source;
        model.actionType = actionType;
        // Makes actionId unique per call from the current time in milliseconds, e.g. 1234567890123
        // becomes the string "1234567890123"; two calls in the same millisecond get the same id.
        model.actionId = "" + System.currentTimeMillis();
        String json = JSON.toJSONString(model);
        LogUtil.i("lz", "检测是否可以聊天拼装的字符串,\n" + json);
        return json;
    }

    /**
     * Passing a new listener replaces the previous one; unRegisterImMsgCountChangedListener clears
     * it by setting null.
     */
    public void setImMsgCountChangedListener(IMMsgCountChangedListener imMsgCountChangedListener) {
        imMessageBroadcastReceiver.setImMsgCountChangedListener(imMsgCountChangedListener);
    }

    public void unRegisterImMsgCountChangedListener() {
        imMessageBroadcastReceiver.setImMsgCountChangedListener(null);
    }

    /**
     * Same replace-or-clear rule as the message count listener, held by the same receiver.
     */
    public void setIMKickedOffListener(IMKickedOffListener imKickedOffListener) {
        imMessageBroadcastReceiver.setIMKickedOffListener(imKickedOffListener);
    }

    public void unRegisterIMKickedOffListener() {
        imMessageBroadcastReceiver.setIMKickedOffListener(null);
    }

    /**
     * No matching unregister method exists, so a listener set here stays until another call
     * replaces it.
     */
    public void setIMContectionStatusChangedListener(IMContectionStatusChangedListener imContectionStatusChangedListener) {
        imMessageBroadcastReceiver.setIMContectionStatusChangedListener(imContectionStatusChangedListener);
    }

    /**
     * Must run before any login. It configures the client, the emoji parser, the channel and the
     * custom message parser, then registers the connection listener whose status 3 handling
     * resends cached greetings.
     */
    public void initIM(Application application) {
        //配置Gmacs参数，Switch.IMTEST 时打开日志
        ClientManager.getInstance().init(application, "app", "" + APPVERSION, APPID, Switch.IMTEST, 1000);
        // Emoji text is parsed by FaceConversionUtil from here on, which EmojiImMessage rendering
        // relies on.
        EmojiManager.getInstance().setParser(FaceConversionUtil.getInstace());
        //配置渠道信息
        ChannelManager.getInstance().init(APPNAME, "app", "" + APPVERSION, APPID);


        /**
         * 业务自定义消息解析器
         */
        ChannelMsgParser.getInstance().init(new ChannelMsgParser.IMMessageParser() {

            // Maps the wire type string of a custom message to an empty message object for the IM
            // client to fill. The first matching equals test wins, so branch order decides which
            // class a type string gets.
            @Override
            public IMMessage parseImMessage(String type) {
                IMMessage IMMessage = null;
                // type.equals is called on the incoming string, so a null type would throw here
                // rather than return null.
                if (type.equals("yingcai_get_zhiwei"))//职位
                {
                    IMMessage = new IMSendJobMessage();
                } else if (type.equals("yingcai_get_cv"))//简历
                {
                    IMMessage = new IMSendResumeMessage();
                } else if (type.equals("yingcai_get_want_phone")) {
                    IMMessage = new IMSendAskPhoneMessage();
                } else if (type.equals("yingcai_get_want_resume")) {
                    IMMessage = new IMSendAskResumeMessage();
                } else if (type.equals("yingcai_get_confirm_phone")) {
                    IMMessage = new IMSendConfirmPhoneMessage();
                } else if (type.equals("yingcai_get_want_phone")) {
                    IMMessage = new IMReceiverAskPhoneMessage();
                } else if (type.equals("yingcai_get_want_resume")) {
                    IMMessage = new IMReceiverAskResumeMessage();
                } else if (type.equals("yingcai_get_confirm_phone")) {
                    IMMessage = new IMReceiverConfirmPhoneMessage();
                } else if (type.equals("yingcai_emoji_message")) {
                    IMMessage = new EmojiImMessage();
                } else if (type.equals("yingcai_get_smartReply")) {
                    IMMessage = new IMIntelligentReplyMessage();
                }
                else if (type.equals("yingcai_get_merge_msg")) {
                    IMMessage = new IMMergeSendMessage();
                }

                // Any type string not listed above returns null, which leaves that message to the
                // client's default handling.
                return IMMessage;
            }
        }, null, null);
        // Reacts to long-connection status codes. Status 3 both replays cached greetings and posts
        // the change event. Status 4 kicks the user off. Statuses 0, 2 and 3 post
        // IMConnectStatusChangeEvent. Any other status is only logged.
        ClientManager.getInstance().regConnectListener(new ClientManager.ConnectListener() {//长连接状态变化的界面提示
            @Override
            public void connectStatusChanged(int status) {
                // The replay side is chosen from the currently selected client type, so the
                // job-seeker queue and the employer queue are never replayed together.
                if (status == 3) {
                    //连接成功后重发缓存的消息
                    if (SelectClientInstance.getSelectClientInstance().isSelectJobClient()) {
                        reSendMsg4C();
                    } else {
                        reSendMsg4B();
                    }
                }
                LogUtil.e("lz", "status:" + status);
                // isKick true lets the login screen tell a forced logout apart from the
                // token-expiry path below, which passes false.
                if (4 == status) {
                    LogUtil.e("lz", "账号在别处登录，您已被踢下线");
                    kickOff(ServiceProvider.getApplication(), true);
                } else if (status == 3
                        || status == 0
                        || status == 2) {
                    LogUtil.e("lz", "长连接发送变化");
                    EventBus.getDefault().post(new EventManager.IMConnectStatusChangeEvent());
                }
            }

            @Override
            public void connectionTokenInvalid(String errorTips_) {
                LogUtil.i("lz", "登录状态失效，请重新登录");
                kickOff(ServiceProvider.getApplication(), false);
            }
        });
    }


    /**
     * Looks up the installed package with its signatures and returns the hash code of the first
     * one. If the lookup throws, for example because the package is missing or there is no
     * signature, the stack trace is printed and 0 is returned.
     */
    public int getSignature(String pkgName) {
        PackageManager pm = ServiceProvider.getApplication().getPackageManager();
        int sig = 0;
        try {
            sig = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES).signatures[0].hashCode();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sig;
    }

    /**
     * Clears the local session and restarts on a login screen. The screen is NewLoginActivity for
     * the job-seeker client and LoginActivity otherwise; the kicked_off extra carries isKick.
     */
    public void kickOff(Context context, boolean isKick) {

        // In develop mode the method returns at once, so neither the session nor the screens
        // change.
        if (CheckUtil.isInDevelopMode) {
            return;
        }

        // The analytics user data is cleared before the branch, so it happens for both client
        // types.
        GrowingIOUtil.unsetData();
        // Only the job-seeker branch also resets and saves the message cache and posts the
        // exit-login event; the other branch just clears login info.
        if (SelectClientInstance.getSelectClientInstance().isSelectJobClient()) {
            UserInstance.getUserInstance().clearLoginInfo();
            Cache.getInstance().resetMessageJson();
            Cache.getInstance().saveMessageCache(ServiceProvider.getApplication());
            PostEventManager.postExitLoginEvent();
            Intent intent = new Intent(context, NewLoginActivity.class);
            // NEW_TASK is required because context may be the application, and CLEAR_TASK drops
            // the whole back stack so the user cannot navigate back into logged-in screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("kicked_off", isKick);
            context.startActivity(intent);
        } else {
            UserInstance.getUserInstance().clearLoginInfo();
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("kicked_off", isKick);
            context.startActivity(intent);
        }


    }

    /**
     * 初始化C端
     */

    public void initClientChannel() {
        // Tells the IM UI utility which job-seeker main, chat and browser activities to open.
        // onClientLoginIn calls this right after loginIM.
        GmacsUiUtil.setMainClassName(MainActivity.class.getName());
        GmacsUiUtil.setChatClassName(MessageChatActivity.class.getName());
        GmacsUiUtil.setBrowserClassName(GmacsWebViewActivity.class.getName());
    }

    /**
     * 初始化B端
     */
    public void initBossChannel() {
        // Employer-side counterpart. It uses the b.main and b.message activities with the same web
        // view activity.
        GmacsUiUtil.setMainClassName(com.midavik.android.b.main.MainActivity.class.getName());
        GmacsUiUtil.setChatClassName(com.midavik.android.b.message.MessageChatActivity.class.getName());
        GmacsUiUtil.setBrowserClassName(GmacsWebViewActivity.class.getName());
    }

    /**
     * 登出IM
     */
    public void logoutIM() {
        LogUtil.i("lz", "logoutIM");
        // Stops the IM service started in the loginIM callback; onLoginOut and reLoginIm both
        // route through here.
        GmacsManager.getInstance().stopGmacs();
    }
    /**
     * Replays the last stored login: it stops IM and then logs in again with the loginBean values.
     * Any exception is only logged, so a failed relogin leaves IM stopped.
     */
    public void reLoginIm() {
        try {
            if (loginBean != null) {
                logoutIM();
                loginIM(loginBean.userId,loginBean.username, loginBean.avatar,loginBean.gender,loginBean.newImToken);
            }
        } catch (Exception e) {
            LogUtil.i("lz", "reLoginIm Exception");
        }
    }

    /**
     * 登录IM
     */
    public void loginIM(String userId, String userName, String portrait, int userGender, String newImToken) {
        // Sets the local user info before loginAsync so the client already knows the current
        // user's name, avatar and gender. Level 0, an empty nickname and the normal user type are
        // fixed.
        GmacsUserInfo gmacsUserInfo = new GmacsUserInfo();
        gmacsUserInfo.avatar = portrait;
        gmacsUserInfo.userName = userName;
        gmacsUserInfo.userId = userId;
        gmacsUserInfo.userSource = Gmacs.UserSource.USERSOURCE_YINGCAI.getValue();
        gmacsUserInfo.level = 0;
        gmacsUserInfo.gender = userGender;
        gmacsUserInfo.nickName = "";
        gmacsUserInfo.userType = Gmacs.UserType.USERTYPE_NORMAL.getValue();
        // Must come before loginAsync; the async login and later sends read the user from
        // Gmacs.getInstance().
        Gmacs.getInstance().setUserInfo(gmacsUserInfo);
        ClientManager.getInstance().loginAsync(userId, SOURCE, newImToken, portrait, new ClientManager.CallBack() {
            @Override
            public void done(int i, String s) {
                IMMessageNotifyHelper imMessageNotifyHelper = new IMMessageNotifyHelper();
                // startGmacs runs for both outcomes, because the result code i only decides which
                // log line is written; i == 0 means success.
                GmacsManager.getInstance().startGmacs(imMessageNotifyHelper);
                if (i != 0) {
                    LogUtil.i("lz", "登陆失败");
                } else {
                    LogUtil.i("lz", "登陆成功");
                }
            }
        });
        // Runs right after loginAsync is queued, without waiting for the login result.
        GrowingIOUtil.setData();
    }

    /**
     * Both getters return this same object, because the manager implements both listener
     * interfaces itself.
     */
    public OnLoginListener getOnLoginListener() {
        return this;
    }

    public IMBusinessListener getIMBusinessListener() {
        return this;
    }

    @Override
    public void onLoginOut() {
        logoutIM();
    }

    @Override
    public void onClientLoginIn(String userId, String username, String avatar, int gender, String newImToken) {
        // Stores the job-seeker credentials for reLoginIm before logging in. Then the job-seeker
        // screens are registered.
        loginBean=new LoginBean();
        loginBean.userId=userId;
        loginBean.username=username;
        loginBean.avatar=avatar;
        loginBean.gender=gender;
        loginBean.newImToken=newImToken;
        LogUtil.e( "userid=" + userId);
        loginIM(userId, username, avatar, gender, newImToken);
        initClientChannel();
    }

    @Override
    public void onBossLoginIn(String userId, String username, String avatar, String newImToken) {
        // Employers have no gender argument, so 0 is stored and passed to loginIM.
        loginBean=new LoginBean();
        loginBean.userId=userId;
        loginBean.username=username;
        loginBean.avatar=avatar;
        loginBean.gender=0;
        loginBean.newImToken=newImToken;
        loginIM(userId, username, avatar, 0, newImToken);
        initBossChannel();
    }

    /**
     * 打开与 userInfo 的聊天页的 Intent，聊天页类不存在时为 null
     */
    public static Intent createChatIntent(Context context, String extra, Message.MessageUserInfo userInfo) {
        // Only the id and source are copied from userInfo. The extra string goes to
        // createToChatActivity unchanged; startChatActivity uses it for chatTitle.
        GmacsUserInfo gmacsUserInfo = new GmacsUserInfo();
        gmacsUserInfo.userId = userInfo.mUserId;
        gmacsUserInfo.userSource = userInfo.mUserSource;
        try {
            // ClassNotFoundException is reported by the UI utility when it cannot load the chat
            // activity class, so every caller checks for a null intent.
            return GmacsUiUtil.createToChatActivity(context, extra, gmacsUserInfo);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the receiver descriptor passed to message sends and to createChatIntent. The id is
     * used as given, and the source is the same user source used at login.
     */
    public Message.MessageUserInfo createMessageReceiver(String id, String nickName, String portrait) {
        Message.MessageUserInfo toUserInfo = new Message.MessageUserInfo();
        toUserInfo.mUserId = id;
        toUserInfo.mUserSource = Gmacs.UserSource.USERSOURCE_YINGCAI.getValue();
        return toUserInfo;
    }



    /**
     * 已读未回消息列表
     * @param buid
     */
    public void sendIntelligentRepleyMsg(final String buid) {
        // Asks for buid's online state and sends an auto reply only when state comes back and
        // shows the user offline. If the user is online, or no state is returned, nothing happens;
        // the result code is not checked.
        ClientManager.getInstance().getUserOnlineInfo(buid, Gmacs.UserSource.USERSOURCE_YINGCAI.getValue(), new ClientManager.GetUserOnlineInfoCb() {
            @Override
            public void onGetUserOnlineInfo(int i, String s, UserOnlineInfo userOnlineInfo) {
                if (userOnlineInfo != null) {
                    if (!userOnlineInfo.online) {//不在线
                        sendAutoReply(buid);
                    }
                }
            }
        });
    }

    /**
     * Builds the job-seeker greeting. A delivery always uses the delivery text with jobName, even
     * when jobName is empty. Otherwise an empty uName or jobName picks the generic text, and both
     * set picks the personalised one. Example: isSendDeliver false, uName empty, jobName "Driver"
     * gives the generic text.
     */
    private String convertClientHiMessage(String uName, String jobName,boolean isSendDeliver) {
        String tag;
        if (isSendDeliver) {
            tag = String.format("您好！我投递了贵公司的%s岗位，希望能得到您的反馈。", jobName);

        } else if (TextUtils.isEmpty(uName) || TextUtils.isEmpty(jobName)) {
            tag = String.format("您好！我对贵司的岗位很感兴趣，方便的话希望能和您聊聊");
        } else {
            tag = String.format("您好！我是%s，我对贵司的%s很感兴趣，方便的话希望能和您聊聊", uName, jobName);
        }
        return tag;
    }


    /**
     * B端打招呼消息
     */
    private String convertBossHiMessage(String companyName, String companyJob, String jobName,
                                        boolean isStep3Selected) {
        // Builds the employer greeting and returns an empty string when isStep3Selected is false.
        // With the flag true, all three of companyName, companyJob and jobName must be non-empty
        // for the personalised text; otherwise the generic text is used. Example: true, "A Co",
        // "", "Clerk" gives the generic text.
        String tag = "";

        if (isStep3Selected) {
            if (!TextUtils.isEmpty(companyName) && !TextUtils.isEmpty(companyJob) && !TextUtils.isEmpty(jobName)) {
                tag = String.format("您好！我是%s的%s，发现您合适我们在招的%s，希望能和您聊聊", companyName, companyJob, jobName);
            } else {
                tag = String.format("您好！这个岗位可能合适您，希望能和您聊聊");
            }
        } else {
            tag = "";
        }
        return tag;
    }

    /**
     *C端->B端 3种打招呼消息
     */
    private void sendMergaClientMessage(final boolean ifGroupChat, final boolean isSendDeliver, final Message.MessageUserInfo info, String jobId, String jobName,
                                        String jobSalary, String jobArea, String jobWorkAge, String jobDegree, String resumeCvid, final String resumeName,
                                        int resumeGender, String resumePhotoPath, String resumeJob, String resumeExpectJob, String resumeExpectSalary,
                                        String resumeArea, String resumeWorkAge, String resumeDegree, String uName, String tips, final WeakReference<Activity> reference) {
      // A caller-supplied tips string wins. The generated greeting is only used when tips is null
      // or empty, and this final value is also tested in onAfterSendMessage.
      final  String finalTips;
        if (TextUtils.isEmpty(tips)) {
           finalTips = convertClientHiMessage(uName, jobName,isSendDeliver);
        }else {
            finalTips = tips;
        }

        MessageManager.SendIMMsgListener sendIMMsgListener = new MessageManager.SendIMMsgListener() {
            @Override
            public void onPreSaveMessage(Message message) {
                // Fires before the send result is known, so in the one-to-one delivery flow the
                // chat screen opens about 2.2 seconds later whether or not the message is then
                // sent.
                if (!ifGroupChat&&isSendDeliver) {

                    //投递后延迟跳转聊天页面
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //打招呼
                            LogUtil.e("lz","4startChat");
                            Activity activity = reference.get();
                            if (activity != null) {
                                // The weak reference may have been cleared by then, for example in
                                // cache replays that pass a null reference, in which case no
                                // screen opens. The static deliverySuccessJson is read when the
                                // runnable runs, not when it was posted.
                                startChatActivity(activity, info,true,JobDetailToResumeManager.deliverySuccessJson);
                            }
                        }
                    }, 2200);
                }


            }

            @Override
            public void onAfterSendMessage(int i, String s, Message message) {
                // Group sends post the dialog-closing event with ifSendSuccess true only for
                // result 0; one-to-one sends go on to the intelligent reply check instead.
                if (ifGroupChat) {
                    EventManager.CancelGroupMsgDialogEvent cancelGroupMsgDialogEvent = new EventManager.CancelGroupMsgDialogEvent();
                    cancelGroupMsgDialogEvent.ifSendSuccess = (i == 0);
                    EventBus.getDefault().post(cancelGroupMsgDialogEvent);
                } else {
                    //打招呼消息没发送成功也发送智能回复
                    if (!finalTips.contains("收藏")) {
                        sendIntelligentRepleyMsg(info.mUserId);
                    }
                }
            }
        };
        // Job-seeker greetings carry no company id or employer id and always use SEND_TYPES_OTHER,
        // so the chatType attachment is an empty object.
        sendMergaMessage(info, sendIMMsgListener, jobId, jobName, jobSalary, jobArea, jobWorkAge, jobDegree, resumeCvid, resumeName,
                resumeGender, resumePhotoPath, resumeJob, resumeExpectJob, resumeExpectSalary, resumeArea, resumeWorkAge, resumeDegree,
                finalTips, "", "",SEND_TYPES_OTHER);
    }


    /**
     * B端->C端 打招呼消息
     */
    private void sendMergaBossMessage(Message.MessageUserInfo info, String jobId, String jobName,
                                      String jobSalary, String jobArea, String jobWorkAge, String jobDegree, String resumeCvid, String resumeName,
                                      int resumeGender, String resumePhotoPath, String resumeJob, String resumeExpectJob, String resumeExpectSalary,
                                      String resumeArea, String resumeWorkAge, String resumeDegree, String uName, String uId, String uPost,
                                      boolean isStep3Selected, String tips, final boolean ifGroupChat,final int sendType) {
        String finalTips;
       // convertBossHiMessage gets uName as the company name and uPost as the company job. Callers
       // pass companyName, companyId and companyJob into uName, uId and uPost, in that order.
       finalTips = TextUtils.isEmpty(tips)?convertBossHiMessage(uName, uPost, jobName, isStep3Selected):tips;

        MessageManager.SendIMMsgListener sendIMMsgListener = new MessageManager.SendIMMsgListener() {
            @Override
            public void onPreSaveMessage(Message message) {


            }

            @Override
            public void onAfterSendMessage(int i, String s, Message message) {
                if (ifGroupChat) {
                    EventManager.CancelGroupMsgDialogEvent cancelGroupMsgDialogEvent = new EventManager.CancelGroupMsgDialogEvent();
                    cancelGroupMsgDialogEvent.ifSendSuccess = (i == 0);
                    EventBus.getDefault().post(cancelGroupMsgDialogEvent);
                }else{
                    // One-to-one employer sends close the shared progress dialog once the result
                    // arrives; group sends leave it to the CancelGroupMsgDialogEvent subscriber.
                    DialogUtil.closeProgress();
                }
            }
        };
        // uId becomes the company id field of the message, and the current user's uId fills the
        // employer id field.
        sendMergaMessage(info, sendIMMsgListener, jobId, jobName, jobSalary, jobArea, jobWorkAge, jobDegree, resumeCvid, resumeName,
                resumeGender, resumePhotoPath, resumeJob, resumeExpectJob, resumeExpectSalary, resumeArea, resumeWorkAge, resumeDegree,
                finalTips, uId, UserInstance.getUserInstance().getuId(),sendType);
    }

    /**
     * 发送打招呼消息
     */
    protected void sendMergaMessage(Message.MessageUserInfo info, MessageManager.SendIMMsgListener sendIMMsgListener, String im_msg_job_id,
                                    String im_msg_job_jobname, String im_msg_job_salary, String im_msg_job_area, String im_msg_job_workage, String im_msg_job_degree,
                                    String im_msg_resume_cvid, String im_msg_resume_name, int im_msg_resume_sex, String im_msg_resume_photo, String im_msg_resume_job,
                                    String im_msg_resume_expect_job, String im_msg_resume_expect_salary, String im_msg_resume_area, String im_msg_resume_workage,
                                    String im_msg_resume_degree, String im_msg_helloTip, String im_msg_ask_resume_comid, String im_msg_ask_resume_buid,int sendType) {
        IMMergeSendMessage IMMergeSendMessage = new IMMergeSendMessage();
        //承接发送职位简历消息
        IMMergeSendMessage.im_msg_fromuid = GmacsUser.getInstance().getUserId();
        IMMergeSendMessage.im_msg_job_id = im_msg_job_id;
        IMMergeSendMessage.im_msg_job_jobname = im_msg_job_jobname;
        IMMergeSendMessage.im_msg_job_salary = im_msg_job_salary;
        IMMergeSendMessage.im_msg_job_area = im_msg_job_area;
        IMMergeSendMessage.im_msg_job_workage = im_msg_job_workage;
        IMMergeSendMessage.im_msg_job_degree = im_msg_job_degree;
        IMMergeSendMessage.im_msg_resume_cvid = im_msg_resume_cvid;
        IMMergeSendMessage.im_msg_resume_name = im_msg_resume_name;
        IMMergeSendMessage.im_msg_resume_sex = im_msg_resume_sex;
        IMMergeSendMessage.im_msg_resume_photo = im_msg_resume_photo;
        IMMergeSendMessage.im_msg_resume_job = im_msg_resume_job;
        IMMergeSendMessage.im_msg_resume_expect_job = im_msg_resume_expect_job;
        IMMergeSendMessage.im_msg_resume_expect_salary = im_msg_resume_expect_salary;
        IMMergeSendMessage.im_msg_resume_area = im_msg_resume_area;
        IMMergeSendMessage.im_msg_resume_workage = im_msg_resume_workage;
        IMMergeSendMessage.im_msg_resume_degree = im_msg_resume_degree;
        IMMergeSendMessage.im_msg_helloTip = im_msg_helloTip;
        IMMergeSendMessage.im_msg_ask_resume_comid = im_msg_ask_resume_comid;
        IMMergeSendMessage.im_msg_ask_resume_buid = im_msg_ask_resume_buid;


        // Stays "" if building the JSON throws; otherwise it holds the serialized attachment, e.g.
        // SEND_C_DELIVER gives an object with chatType "c_deliver".
        String chatType = "";
        JSONObject attachMsgJO = new JSONObject();
        try {
            // Only the seek-order type adds a second key, group "qiuxianling", next to its
            // chatType; the other listed types add chatType alone.
            if (SEND_B_SEEKORDER_TYPES == sendType) {
                attachMsgJO.put("group",  "qiuxianling");
                attachMsgJO.put("chatType", "b_seekorder");
            }else if (SEND_B_BATCHINVITES_TYPES == sendType) {
                attachMsgJO.put("chatType", "b_batchinvite");
            }else if (SEND_C_DELIVER == sendType) {
                attachMsgJO.put("chatType", "c_deliver");
            }else if (SEND_C_BATCHDELIVER == sendType) {
                attachMsgJO.put("chatType", "c_batchdeliver");
            }else if (SEND_C_COLLECT == sendType) {
                attachMsgJO.put("chatType", "c_collect");
            }
            // attachMsgJO is declared as a JSONObject, so the instanceof test always picks the
            // NBSJSONObjectInstrumentation.toString branch.
            chatType =  !(attachMsgJO instanceof JSONObject) ? attachMsgJO.toString() : NBSJSONObjectInstrumentation.toString(attachMsgJO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as a normal (non-group) talk to the receiver id info.mUserId.
        MessageManager.getInstance().sendIMMsg(Gmacs.TalkType.TALKTYPE_NORMAL.getValue(), IMMergeSendMessage, chatType, info.mUserId,
                Gmacs.UserSource.USERSOURCE_YINGCAI.getValue(),"", "",sendIMMsgListener);
    }
    /**
     * B端与C端创建关系
     */
    final void createRelation(final WeakReference<Activity> activityWeakReference, final String toId, final String cvid,
                              final String jobId,final String jobName,final String jobSource,
                              final OnCreateRelationSuccessListener onClientSuccessCreateListener,
                              final OnCreateRelationSuccessListener onBossSuccessCreateListener) {

        // The activity is read once. A null or finishing activity only skips the progress dialog;
        // the request is still sent.
        Activity activity = activityWeakReference.get();
        String role = SPUtil.getRole();
        String uid = GmacsUser.getInstance().getUserId();
        String buid;
        // Orders the ids by role. For a client, toId is the employer id and the IM user is the job
        // seeker; for any other role the IM user is the employer and toId the job seeker.
        if ("client".equals(role)) {//客户端身份
            buid = toId;
        } else {
            buid = uid;
            uid = toId;
        }
        if ("client".equals(role)) {
            // A dialog is shown only if none is showing yet, so nested flows share one dialog, and
            // closeProgress at the end closes it for all.
            if (!DialogUtil.isShowingProgress()&&activity != null&&!activity.isFinishing()) {
                DialogUtil.showProgress(activity);
            }
            Call<String> callback = ApiUtils.getMyApiService().createClientRelation(buid, uid,
                    cvid, jobId, jobName, jobSource);
            callback.enqueue(new MidaVikCallBack<String>() {
                @Override
                public void onSuccess(Call<String> call, Response<String> response) {
                    try {
                        // response.body() is assumed non-null. Any parse or null failure is caught
                        // below and only logged, and the dialog is still closed.
                        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body().toString());
                        int code = jsonObject.optInt("code");
                        String msg = jsonObject.optString("msg");
                        LogUtil.e("code" + "=" + code);
                        // On code 0 the listener receives data.tips when present and non-empty,
                        // otherwise null; a missing data object also yields null.
                        switch (code) {
                            case 0:
                                JSONObject dataObj = jsonObject.optJSONObject("data");
                                if (dataObj == null) {
                                    callbackCreateRelationSuccess(onClientSuccessCreateListener, null);
                                } else {
                                    String tips = dataObj.optString("tips");
                                    if (!TextUtils.isEmpty(tips)) {
                                        callbackCreateRelationSuccess(onClientSuccessCreateListener, tips);
                                    } else {
                                        callbackCreateRelationSuccess(onClientSuccessCreateListener, null);
                                    }
                                }
                                break;
                            // Any non-zero code shows the server message as a toast, and no
                            // listener is called.
                            default:
                                ToastUtil.showShortToast(ServiceProvider.getApplication(), msg);
                                break;
                        }
                    } catch (Exception e) {
                        LogUtil.i("ee:" + e.toString());
                    }
                    // Runs after every handled or caught outcome, so the dialog never outlives the
                    // request.
                    DialogUtil.closeProgress();
                }

                @Override
                public void onFail(Call<String> call, Throwable t) {
                    // A network failure only toasts a generic message, with no retry and no
                    // listener call.
                    DialogUtil.closeProgress();
                    ToastUtil.showShortToast(ServiceProvider.getApplication(), "网络失败");
                }
            });
        } else {
            if (!DialogUtil.isShowingProgress()&&activity != null&&!activity.isFinishing()) {
                DialogUtil.showProgress(activity);
            }
            // The employer branch uses the company-domain service and reports to
            // onBossSuccessCreateListener. Callers pass null for the listener of the side they do
            // not expect, so only the role read above decides which callback can fire.
            Call<String> callback = ApiUtils.getQyDomainService().createBossRelation(buid, uid,
                    cvid, jobId, jobName, jobSource);
            callback.enqueue(new MidaVikCallBack<String>() {
                @Override
                public void onSuccess(Call<String> tempCall, Response<String> response) {
                    try {
                        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body().toString());
                        int code = jsonObject.optInt("code");
                        String msg = jsonObject.optString("msg");
                        LogUtil.e("code" + "=" + code);
                        switch (code) {
                            case 0:
                                JSONObject dataObj = jsonObject.optJSONObject("data");
                                if (dataObj == null) {
                                    callbackCreateRelationSuccess(onBossSuccessCreateListener, null);
                                } else {
                                    String tips = dataObj.optString("tips");
                                    if (!TextUtils.isEmpty(tips)) {
                                        callbackCreateRelationSuccess(onBossSuccessCreateListener, tips);
                                    } else {
                                        callbackCreateRelationSuccess(onBossSuccessCreateListener, null);
                                    }
                                }
                                break;
                            default:
                                ToastUtil.showShortToast(ServiceProvider.getApplication(), msg);
                                break;
                        }
                    } catch (Exception e) {
                        LogUtil.i("ee:" + e.toString());
                    }
                    DialogUtil.closeProgress();
                }

                @Override
                public void onFail(Call<String> tempCall, Throwable t) {
                    ToastUtil.showShortToast(ServiceProvider.getApplication(), "网络失败");
                    DialogUtil.closeProgress();
                }
            });
        }
    }

    /**
     * B端发送第一条打招呼消息
     */
    @Override
    public void startFirstBossChatActivity(WeakReference<Activity> activityWeakReference, String uid, String uName, String uPhoto,
                                           String resumeCvid, String chatTitle, String jobSource, String buid, String salary,
                                           String workplaceList, String experience, String degree, String companyName, String companyJob,
                                           boolean isSendDeliver, String resumeName, int resumeGender, String resumePhotoPath, String resumeJob, String resumeExpectJob,
                                           String resumeExpectSalary, String resumeArea, String resumeWorkAge, String resumeDegree, int resumeState, String resumePhone) {
        // Forwards by position to startFirstBossChatActivityNative: chatTitle fills the job id
        // slot, jobSource the job name slot and buid the source slot. It adds an empty company id,
        // no group chat, empty tips and SEND_TYPES_OTHER.
        startFirstBossChatActivityNative(activityWeakReference, uid, uName, uPhoto, resumeCvid, chatTitle, jobSource, buid,
                salary, workplaceList, experience, degree, companyName, "", companyJob, isSendDeliver,
                resumeName, resumeGender, resumePhotoPath, resumeJob, resumeExpectJob, resumeExpectSalary, resumeArea,
                resumeWorkAge, resumeDegree, resumeState, resumePhone, false, "",SEND_TYPES_OTHER);
    }

    @Override
    public void startFirstBossChatActivity(WeakReference<Activity> activityWeakReference, String uid, String uName, String uPhoto,
                                           String resumeCvid, String chatTitle, String jobSource, String buid, String salary,
                                           String workplaceList, String experience, String degree, String companyName, String companyJob,
                                           boolean isSendDeliver, String resumeName, int resumeGender, String resumePhotoPath, String resumeJob,
                                           String resumeExpectJob, String resumeExpectSalary, String resumeArea, String resumeWorkAge,
                                           String resumeDegree, int resumeState, String resumePhone, final int sendType) {
        // Same positional mapping as the overload above, but the caller chooses sendType.
        startFirstBossChatActivityNative(activityWeakReference, uid, uName, uPhoto, resumeCvid, chatTitle, jobSource, buid,
                salary, workplaceList, experience, degree, companyName, "", companyJob, isSendDeliver,
                resumeName, resumeGender, resumePhotoPath, resumeJob, resumeExpectJob, resumeExpectSalary, resumeArea,
                resumeWorkAge, resumeDegree, resumeState, resumePhone, false, "",sendType);
    }
    @Override
    public void startFirstBossChatActivity(WeakReference<Activity> activityWeakReference, String uid, String uName, String uPhoto,String resumeId, String chatTitle,
                                           String buid, String cName, String salary, String workplaceList, String experience, String degree,
                                           String companyName, String companyId, String companyJob, boolean isSendDeliver, String resumeName,
                                           int resumeGender, String resumePhotoPath, String resumeJob, String resumeExpectJob, String resumeExpectSalary,
                                           String resumeArea, String resumeWorkAge, String resumeDegree, int resumeState, String resumePhone,
                                           final boolean ifGroupChat,final String tips) {
        // Parameters line up one-to-one with startFirstBossChatActivityNative, with the caller's
        // group flag and tips and SEND_TYPES_OTHER.
        startFirstBossChatActivityNative(activityWeakReference, uid, uName, uPhoto, resumeId, chatTitle, buid,
                cName, salary, workplaceList, experience, degree, companyName, companyId, companyJob, isSendDeliver,
                resumeName, resumeGender, resumePhotoPath, resumeJob, resumeExpectJob, resumeExpectSalary, resumeArea,
                resumeWorkAge, resumeDegree, resumeState, resumePhone,ifGroupChat,tips,SEND_TYPES_OTHER);
    }
    @Override
    public void startFirstBossChatActivity(WeakReference<Activity> activityWeakReference, String uid, String uName, String uPhoto,String resumeId, String chatTitle,
                                           String buid, String cName, String salary, String workplaceList, String experience, String degree,
                                           String companyName, String companyId, String companyJob, boolean isSendDeliver, String resumeName,
                                           int resumeGender, String resumePhotoPath, String resumeJob, String resumeExpectJob, String resumeExpectSalary,
                                           String resumeArea, String resumeWorkAge, String resumeDegree, int resumeState, String resumePhone,
                                           final boolean ifGroupChat,final String tips,final int sendType) {
        // Full overload: every argument, including sendType, goes straight to the native method.
        // reSendMsg4B replays cached values through it.
        startFirstBossChatActivityNative(activityWeakReference, uid, uName, uPhoto, resumeId, chatTitle, buid,
                cName, salary, workplaceList, experience, degree, companyName, companyId, companyJob, isSendDeliver,
                resumeName, resumeGender, resumePhotoPath, resumeJob, resumeExpectJob, resumeExpectSalary, resumeArea,
                resumeWorkAge, resumeDegree, resumeState, resumePhone,ifGroupChat,tips,sendType);
    }

    /**
     * 第一次与C端聊消息并且跳转之聊天页面
     */
    public void startFirstBossChatActivityNative(final WeakReference<Activity> weakReference, final String toid, final String toName,
                                                 final String toAvatar, final String cvid, final String jobid, final String jobName,
                                                 final String source, final String jobSalary, final String jobArea, final String jobWorkAge, final String jobDegree,
                                                 final String comName, final String comid, final String comJob, final boolean isOk,
                                                 final String resumeName, final int resumeSex, final String resumePhoto, final String resumeJob, final String resumeExpectJob,
                                                 final String resumeExpectSalary, final String resumeArea, final String resumeWorkAge, final String resumeDegree,
                                                 final int resumeState, final String resumePhone,final boolean ifGroupChat,String tips,final int sendType) {
       // Group chats send the greeting directly, with no permission check, no relation call and no
       // chat screen; the caller's tips are used.
       if (ifGroupChat) {
           final Message.MessageUserInfo userInfo = createMessageReceiver(toid, toName, toAvatar);
           sendFirstBossChatMessages(userInfo, jobid, jobName, jobSalary, jobArea, jobWorkAge, jobDegree, cvid,
                   resumeName, resumeSex, resumePhoto, resumeJob, resumeExpectJob, resumeExpectSalary, resumeArea,
                   resumeWorkAge, resumeDegree, comName, comid, comJob, isOk,
                   tips,source,weakReference,resumeState,resumePhone,ifGroupChat,sendType);

       } else {
           // Defaults to 2 when source is null or not an integer. Example: "1" gives 1, "x" stays
           // 2. The copy below is final so the delayed runnable can read it.
           int intSource = 2;
           try {
               intSource = Integer.parseInt(source);
           } catch (Exception e) {
           }
           final int innerIntSource = intSource;
           String cUid = UserInstance.getUserInstance().getuId();
           String bUid = toid;
           // The current user's id goes in the buser field and toid in cuser, with the relation
           // action type.
           String str = getInstance().checkIfCanChat(cUid, bUid, cvid, jobid, jobName,  intSource, CheckIfCanChat_Type_CreateRelation);
           String result = "";
           try {
               // The JSON is encrypted with the fixed string passed to RSACoderUtil. On failure
               // result stays "" and the request is still sent.
               result = RSACoderUtil.encrypt(str, "UTF-8", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCYW/vTE5aEksqrPjVC0xoSulxMUUCBDtMQEYZTckvtmtj+Uqfk5xZYUAzy+TLvaa5c4eQFqE/QZIR9eN2NwJnXnY6D7YNSAc6UDUwsNIF1im+BqEMYo5iZf/w79EoTI/F4xsY/diUNcjBUFXWFkSTZH6rM6tuKBAQE07ErmWYuuQIDAQAB");
               LogUtil.i("lz", "str::" + result);
           } catch (Exception e) {
               LogUtil.i("lz", "报错" + e.toString());
           }
           String b_id = "";
           try {
               // If encryption fails, b_id stays "" and that empty value is still reported.
               b_id = RSACoderUtil.encrypt(bUid, "UTF-8", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCYW/vTE5aEksqrPjVC0xoSulxMUUCBDtMQEYZTckvtmtj+Uqfk5xZYUAzy+TLvaa5c4eQFqE/QZIR9eN2NwJnXnY6D7YNSAc6UDUwsNIF1im+BqEMYo5iZf/w79EoTI/F4xsY/diUNcjBUFXWFkSTZH6rM6tuKBAQE07ErmWYuuQIDAQAB");
           } catch (Exception e) {

           }
           // Reported before the check result is known, so every attempt is counted even when the
           // check later fails.
           reportBChatCount(b_id);//点击发起聊天调用统计接口,只要请求就统计
           Call<String> callback = ApiUtils.getQyDomainService().bossCheckIfCanChat(result, "1");
           callback.enqueue(new MidaVikCallBack<String>() {
               @Override
               public void onSuccess(Call<String> call, Response<String> response) {
                   LogUtil.i("lz", "onSuccess" + response.toString());
                   // The outer JSON is parsed into the result wrapper. response.body() is used
                   // without a null check.
                   CheckIfCanChatResult checkIfCanChatResult = JSON.parseObject(response.body().toString(), CheckIfCanChatResult.class);
                   if (checkIfCanChatResult != null) {
                       // Missing data, an empty sign or an empty result all end the flow silently,
                       // with no toast and no dialog change.
                       if (checkIfCanChatResult.data == null) {
                           return;
                       }
                       if (TextUtils.isEmpty(checkIfCanChatResult.data.sign)) {
                           return;
                       }
                       if (TextUtils.isEmpty(checkIfCanChatResult.data.result)) {
                           return;
                       }
                       boolean vaild = false;
                       try {
                           // The signature must verify against the result string before that
                           // string is trusted; a thrown verify counts as invalid and also ends
                           // silently.
                           vaild = RSACoderUtil.verify(checkIfCanChatResult.data.result, checkIfCanChatResult.data.sign);
                       } catch (Exception e) {
                           vaild = false;
                       }
                       if (!vaild) {
                           return;
                       }
                       CheckIfCanChatResult_Result_Data checkIfCanChatResultResultData = JSON.parseObject(checkIfCanChatResult.data.result,
                               CheckIfCanChatResult_Result_Data.class);
                       // Both the outer code 0 and authResult true are required. The relation is
                       // then created with only the boss listener set, so on a client-role device
                       // the success step does not run.
                       if (checkIfCanChatResult.code == 0 &&
                               checkIfCanChatResultResultData != null && checkIfCanChatResultResultData.authResult) {
                           //验证通过
                           createRelation(weakReference, toid, cvid, jobid, jobName, source, null,
                                   new OnCreateRelationSuccessListener() {
                                       @Override
                                       public void onCreateSuccess(final String tips) {
                                           // The tips here are those returned by createRelation,
                                           // not this method's tips argument. They can be null, in
                                           // which case sendMergaBossMessage builds the greeting.
                                           final Message.MessageUserInfo userInfo = createMessageReceiver(toid, toName, toAvatar);
                                           sendFirstBossChatMessages(userInfo, jobid, jobName, jobSalary, jobArea, jobWorkAge, jobDegree, cvid,
                                                   resumeName, resumeSex, resumePhoto, resumeJob, resumeExpectJob, resumeExpectSalary, resumeArea,
                                                   resumeWorkAge, resumeDegree, comName, comid, comJob, isOk,
                                                   tips,source,weakReference,resumeState,resumePhone,ifGroupChat,sendType);
                                           //打招呼
                                           new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                               @Override
                                               public void run() {
                                                   // Runs one second after the greeting is queued.
                                                   // isSendEvent is true only when the parsed source
                                                   // was 1; the chat title passed is empty.
                                                   startChatActivity(weakReference, userInfo, resumeState, resumePhone, innerIntSource == 1, "");
                                               }
                                           }, 1000);


                                       }
                                   });
                       } else {
                           // Shows the server message when the code or authResult blocks the chat;
                           // "" + msg turns a null message into the text "null".
                           ToastUtil.showShortToast(checkIfCanChatResult.msg+"");
                       }

                   }
               }

               @Override
               public void onFail(Call<String> call, Throwable t) {
                   // Network failures are only logged; the user sees no message.
                   LogUtil.i("lz", "onFailure");
               }
           });
       }


    }


    @Override
    public void startFirstClientChatActivity(WeakReference<Activity> activityWeakReference, String uid, String uName, String uPhoto,
                                             String resumeCvid, String chatTitle, String jobSource, String buid, String salary, String workplaceList,
                                             String experience, String degree, String uName2, String resumeName, int resumeGender,
                                             String resumePhotoPath, String resumeJob, String resumeExpectJob, String resumeExpectSalary,
                                             String resumeArea, String resumeWorkAge, String resumeDegree, boolean isSendDeliver,boolean ifGroupChat,final int sendType) {
        // Delegates to the full overload with empty tips.
        startFirstClientChatActivity(activityWeakReference,uid,uName,uPhoto,resumeCvid,chatTitle,jobSource,buid,salary,workplaceList,experience
        ,degree,uName2,resumeName,resumeGender,resumePhotoPath,resumeJob,resumeExpectJob,resumeExpectSalary,resumeArea,resumeWorkAge
        ,resumeDegree,isSendDeliver,ifGroupChat,"",sendType);
    }

        /**
         * 第一次与B端聊消息并且跳转之聊天页面
         */
    @Override
    public void startFirstClientChatActivity(final WeakReference<Activity> weakReference, final String toid, final String toName, final String toAvatar,
                                             final String cvid, final String jobid, final String jobName, final String source, final String jobSalary, final String jobArea,
                                             final String jobWorkAge, final String jobDegree, final String userName, final String resumeName, final int resumeSex,
                                             final String resumePhoto, final String resumeJob, final String resumeExpectJob, final String resumeExpectSalary,
                                             final String resumeArea, final String resumeWorkAge, final String resumeDegree, final boolean ifFromDelivery, final boolean ifGroupChat
                                              ,final String  tips,final  int sendType){
        // A missing resume id stops the flow before any request. The toast is shown and any open
        // progress dialog is closed.
        if (TextUtils.isEmpty(cvid)) {
            ToastUtil.showShortToast("缺少参数，请重试！");
            DialogUtil.closeProgress();
            return;
        }
        // Group and delivery sends skip the permission check and relation call. For a one-to-one
        // delivery, the chat screen is opened later by the onPreSaveMessage handler in
        // sendMergaClientMessage.
        if (ifGroupChat||ifFromDelivery) {
            final Message.MessageUserInfo userInfo = createMessageReceiver(toid, toName, toAvatar);
            sendFirstClientChatMessages(ifGroupChat, ifFromDelivery, userInfo, jobid, jobName, jobSalary, jobArea, jobWorkAge,
                    jobDegree, cvid, resumeName, resumeSex, resumePhoto, resumeJob, resumeExpectJob, resumeExpectSalary,
                    resumeArea, resumeWorkAge, resumeDegree, userName, tips, weakReference);
        } else {
            // Here toid goes in the buser field and the current user's id in cuser, which mirrors
            // the boss flow; source is fixed at 2 and actionType at 1.
            String cUid = toid;
            String bUid = UserInstance.getUserInstance().getuId();
            int actionType = 1;
            // Uses the same encrypt-then-send pattern as the boss flow; an encryption failure
            // leaves result "".
            String str = getInstance().checkIfCanChat(cUid, bUid, cvid, jobid, jobName, 2, actionType);
            String result = "";
            try {
                result = RSACoderUtil.encrypt(str, "UTF-8", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCYW/vTE5aEksqrPjVC0xoSulxMUUCBDtMQEYZTckvtmtj+Uqfk5xZYUAzy+TLvaa5c4eQFqE/QZIR9eN2NwJnXnY6D7YNSAc6UDUwsNIF1im+BqEMYo5iZf/w79EoTI/F4xsY/diUNcjBUFXWFkSTZH6rM6tuKBAQE07ErmWYuuQIDAQAB");
                LogUtil.i("lz", "str::" + result);
            } catch (Exception e) {
                LogUtil.i("lz", "报错" + e.toString());
            }
            // Unlike the boss flow, there is no fallback: empty gives 0, and a non-numeric source
            // makes parseInt throw here before the request is sent.
            final int finalSource = TextUtils.isEmpty(source) ? 0 : Integer.parseInt(source);
            Call<String> callback = ApiUtils.getMyApiService().clientCheckIfCanChat(result, "1");
            callback.enqueue(new MidaVikCallBack<String>() {
                @Override
                public void onSuccess(Call<String> call, Response<String> response) {
                    LogUtil.i("lz", "onSuccess" + response.toString());
                    CheckIfCanChatResult checkIfCanChatResult = JSON.parseObject(response.body().toString(), CheckIfCanChatResult.class);
                    if (checkIfCanChatResult != null) {
                        if (checkIfCanChatResult.data == null) {
                            return;
                        }
                        // Empty result or sign ends the flow silently, just as in the boss flow.
                        if (TextUtils.isEmpty(checkIfCanChatResult.data.result) || TextUtils.isEmpty(checkIfCanChatResult.data.sign)) {
                            return;
                        }
                        boolean vaild = false;
                        try {
                            vaild = RSACoderUtil.verify(checkIfCanChatResult.data.result, checkIfCanChatResult.data.sign);
                        } catch (Exception e) {
                            vaild = false;
                        }
                        if (!vaild) {
                            return;
                        }
                        CheckIfCanChatResult_Result_Data checkIfCanChatResultResultData = JSON.parseObject(checkIfCanChatResult.data.result,
                                CheckIfCanChatResult_Result_Data.class);
                        // On success only the client listener is set, so the follow-up runs only
                        // when the stored role is "client".
                        if (checkIfCanChatResult.code == 0 &&
                                checkIfCanChatResultResultData != null && checkIfCanChatResultResultData.authResult) {
                            //验证通过
                            createRelation(weakReference, toid, cvid, jobid, jobName, source,
                                    new OnCreateRelationSuccessListener() {
                                        @Override
                                        public void onCreateSuccess(final String tips) {
                                            // Sends the greeting with the relation tips in place
                                            // of the caller's tips, then opens the chat screen one
                                            // second later.
                                            final Message.MessageUserInfo userInfo = createMessageReceiver(toid, toName, toAvatar);
                                            sendFirstClientChatMessages(ifGroupChat, ifFromDelivery, userInfo, jobid, jobName, jobSalary, jobArea, jobWorkAge,
                                                    jobDegree, cvid, resumeName, resumeSex, resumePhoto, resumeJob, resumeExpectJob, resumeExpectSalary,
                                                    resumeArea, resumeWorkAge, resumeDegree, userName, tips, weakReference);
                                            //打招呼
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // isSendEvent is true only when the source parsed to
                                                    // 2; for example an empty source gives 0 and false.
                                                    startChatActivity(weakReference, userInfo, finalSource == 2);
                                                }
                                            }, 1000);

                                        }
                                    }, null);
                        } else {
                            ToastUtil.showShortToast(""+checkIfCanChatResult.msg);
                        }
                    }
                }

                @Override
                public void onFail(Call<String> call, Throwable t) {
                    LogUtil.i("lz", "onFailure");
                }
            });
        }
    }


    /**
     * 点击第n次通道消息列表跳转之聊天页面
     *
     * @param activityWeakReference
     * @param uid
     * @param userName
     */
    @Override
    public void startNextClientChatActivity(WeakReference<Activity> activityWeakReference, String uid, String userName, String uPhoto) {
        // Opens an existing conversation and attaches the static deliverySuccessJson as
        // "joblists". Nothing happens if the activity is gone or the chat class cannot be loaded.
        Activity activity=activityWeakReference.get();
        if (activity!=null){
            Intent intent = createChatIntent(activity, "", createMessageReceiver(uid, userName, uPhoto));
            if (intent!=null){
                // Copies the intent from createChatIntent before adding extras.
                Intent newIntent=new Intent(intent);
                newIntent.putExtra("joblists", JobDetailToResumeManager.deliverySuccessJson);
                activity.startActivity(newIntent);
            }
        }

    }

    /**
     * 返回B端聊天页面
     */
    @Override
    public void startNextBossChatActivity(WeakReference<Activity> activityWeakReference, String uid, String userName, String uPhoto,
                                          int resumeState, String resumePhone, String chatTitle) {
        // Always sends isSendEvent true, and passes chatTitle as the extra string for the chat
        // intent.
        startChatActivity(activityWeakReference, createMessageReceiver(uid, userName, uPhoto), resumeState, resumePhone,true,chatTitle);

    }
    /**
     * Takes a strong activity reference and does not check it for null; callers such as the
     * delayed delivery runnable check first.
     */
    public void startChatActivity(final Activity activity, final Message.MessageUserInfo userInfo,final boolean isSendEvent
                                   ,final DeliverySuccessJson deliverySuccessJson){
            Intent intent = createChatIntent(activity, "", userInfo);
            if (intent!=null) {
                Intent newIntent=new Intent(intent);
                newIntent.putExtra("ifsendEvent",isSendEvent);
                newIntent.putExtra("joblists", deliverySuccessJson);
                activity.startActivity(newIntent);
            }

    }

    /**
     * Sets only the ifsendEvent extra. It returns quietly when the weak reference is cleared or no
     * intent can be built.
     */
    final void startChatActivity(final WeakReference<Activity> activityWeakReference, final Message.MessageUserInfo userInfo,final boolean isSendEvent) {
        Activity activity=activityWeakReference.get();
        if (activity!=null) {
            Intent intent = createChatIntent(activity, "", userInfo);
            if (intent!=null) {
                Intent newIntent=new Intent(intent);
                newIntent.putExtra("ifsendEvent",isSendEvent);
                activity.startActivity(newIntent);
            }
        }
    }

    /**
     * Shorthand that sends isSendEvent false.
     */
    private void startChatActivity(final WeakReference<Activity> activityWeakReference, final Message.MessageUserInfo userInfo) {
        startChatActivity(activityWeakReference, userInfo, false);
    }

    /**
     * Employer-side chat launcher that adds the resume phone and an isInterest flag derived from
     * resumeState.
     */
    final void startChatActivity(WeakReference<Activity> activityWeakReference, Message.MessageUserInfo userInfo, int resumeState, String resumePhone,
                                 boolean isSendEvent,String chatTitle) {
        Activity activity = activityWeakReference.get();
        if (activity != null) {
            Intent intent = createChatIntent(activity, chatTitle, userInfo);
            if (intent!=null) {
                Intent newIntent=new Intent(intent);
                // Any state of 3 or below counts as interested. Example: state 3 gives true, state
                // 4 gives false.
                boolean isWantInterview = resumeState <= 3;
                newIntent.putExtra("resumePhone", resumePhone);
                newIntent.putExtra("ifsendEvent", isSendEvent);
                newIntent.putExtra("isInterest", isWantInterview);
                activity.startActivity(newIntent);
            }
        }
    }

    /**
     * Shorthand with isSendEvent false and an empty title.
     */
    private void startChatActivity(WeakReference<Activity> activityWeakReference, Message.MessageUserInfo userInfo, int resumeState,
                                   String resumePhone) {
        startChatActivity(activityWeakReference, userInfo, resumeState, resumePhone, false, "");
    }

    /**
     * 判断IM是否连接
     *
     * @return
     */
    public boolean isImConnected() {
        // Compares the client's status code with the connected value defined in CommonPB.
        return ClientManager.getInstance().getConnectionStatus() == CommonPB.ConnectionStatus.STATUS_CONNECTED.getNumber();
    }

    /**
     * Returns the raw status code, the same kind of value the connect listener in initIM receives.
     */
    public int getIMConnectionStatus() {
        return ClientManager.getInstance().getConnectionStatus();
    }

    /**
     * Changes the avatar on the stored user info object in place and posts UpdateSelfInfoEvent so
     * views refresh. If no user info is set, it does nothing and posts no event.
     */
    public void updateAvatar(String url){
        GmacsUserInfo gmacsUserInfo = Gmacs.getInstance().getUserInfo();
        if (gmacsUserInfo != null) {
            gmacsUserInfo.avatar = url;
            EventBus.getDefault().post(new UpdateSelfInfoEvent());
        }
    }

    /**
     * A null listener is allowed and skipped; createRelation callers rely on this because they
     * pass null for the side they do not use.
     */
    final void callbackCreateRelationSuccess(OnCreateRelationSuccessListener onCreateRelationSuccessListener, String tips) {
        if (onCreateRelationSuccessListener != null) {
            onCreateRelationSuccessListener.onCreateSuccess(tips);
        }
    }
     /**
     * 发送B端第一条打招呼消息
     */
    final void sendFirstBossChatMessages(Message.MessageUserInfo info, String jobId, String jobName, String jobSalary,
                                         String jobArea, String jobWorkAge, String jobDegree, String resumeCvid, String resumeName,
                                         int resumeGender, String resumePhotoPath, String resumeJob, String resumeExpectJob,
                                         String resumeExpectSalary, String resumeArea, String resumeWorkAge, String resumeDegree,
                                         String companyName, String companyId, String companyJob, boolean isSendDeliver, String tips,
                                         String source, WeakReference<Activity> activityWeakReference, int resumeState,
                                         String resumePhone,boolean ifGroupChat,int sendType) {
        // Passes companyName, companyId and companyJob into the uName, uId and uPost slots of
        // sendMergaBossMessage, and isSendDeliver into isStep3Selected. source, the activity
        // reference, resumeState and resumePhone are not forwarded.
        sendMergaBossMessage(info, jobId, jobName, jobSalary, jobArea, jobWorkAge, jobDegree, resumeCvid, resumeName,
                resumeGender, resumePhotoPath, resumeJob, resumeExpectJob, resumeExpectSalary, resumeArea, resumeWorkAge,
                resumeDegree, companyName, companyId, companyJob, isSendDeliver,
                tips,ifGroupChat,sendType);// 发送合并简历消息
    }

    /**
     * Sends an employer-side check with the given status as actionType, source 2 and an empty
     * cvid. The reply is only logged, so the server receives the action but nothing local depends
     * on it.
     */
    public void checkVsStatBoss(final Activity activity,String userId,String deliverUserId,int status,String jobid,String jobname){
        String cUid = userId;
        String bUid = deliverUserId;
        int actionType = status;
        String jobId = jobid;
        String jobName = jobname;
        // userId fills the buser field and deliverUserId the cuser field.
        String str = getInstance().checkIfCanChat(cUid, bUid, "", jobId, jobName, 2, actionType);
        String result = "";
        try {
            result = RSACoderUtil.encrypt(str, "UTF-8", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCYW/vTE5aEksqrPjVC0xoSulxMUUCBDtMQEYZTckvtmtj+Uqfk5xZYUAzy+TLvaa5c4eQFqE/QZIR9eN2NwJnXnY6D7YNSAc6UDUwsNIF1im+BqEMYo5iZf/w79EoTI/F4xsY/diUNcjBUFXWFkSTZH6rM6tuKBAQE07ErmWYuuQIDAQAB");
            LogUtil.i("lz", "str::" + result);
        } catch (Exception e) {
            LogUtil.i("lz", "报错" + e.toString());
        }
        Call<String> callback = ApiUtils.getQyDomainService().bossCheckIfCanChat(result, "1");
        callback.enqueue(new MidaVikCallBack<String>() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                // The response body is not parsed; only the response object is logged.
                LogUtil.i("lz", "onSuccess" + response.toString());
            }

            @Override
            public void onFail(Call<String> call, Throwable t) {
                LogUtil.i("lz", "onFailure");
            }
        });
    }

    /**
     * Job-seeker counterpart. It sends empty job id and name with the caller's status, and the
     * reply is only logged.
     */
    public void checkVsStatClient(final Activity activity,String userId,String deliverUserId,int status){
        String cUid = userId;
        String bUid = deliverUserId;
        int actionType = status;
        String jobId = "";
        String jobName = "";
        String str = getInstance().checkIfCanChat(cUid, bUid, "", jobId, jobName, 2, actionType);
        String result = "";
        try {
            result = RSACoderUtil.encrypt(str, "UTF-8", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCYW/vTE5aEksqrPjVC0xoSulxMUUCBDtMQEYZTckvtmtj+Uqfk5xZYUAzy+TLvaa5c4eQFqE/QZIR9eN2NwJnXnY6D7YNSAc6UDUwsNIF1im+BqEMYo5iZf/w79EoTI/F4xsY/diUNcjBUFXWFkSTZH6rM6tuKBAQE07ErmWYuuQIDAQAB");
            LogUtil.i("lz", "str::" + result);
        } catch (Exception e) {
            LogUtil.i("lz", "报错" + e.toString());
        }
        Call<String> callback = ApiUtils.getMyApiService().clientCheckIfCanChat(result, "1");
        callback.enqueue(new MidaVikCallBack<String>() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                LogUtil.i("lz", "onSuccess" + response.toString());
            }

            @Override
            public void onFail(Call<String> call, Throwable t) {
                LogUtil.i("lz", "onFailure");
            }
        });

    }

     /**
     * 发送C端第一条打招呼消息
     */
    final void sendFirstClientChatMessages(boolean ifGroupChat,boolean ifFromDelivery,Message.MessageUserInfo info, String jobId,
                                           String jobName, String jobSalary, String jobArea, String jobWorkAge, String jobDegree,
                                           String resumeCvid, String resumeName, int resumeGender,
                                           String resumePhotoPath, String resumeJob, String resumeExpectJob, String resumeExpectSalary,
                                           String resumeArea, String resumeWorkAge, String resumeDegree, String uName,
                                           String tips, WeakReference<Activity> activityWeakReference) {

        // Forwards without change; ifFromDelivery becomes isSendDeliver, which selects the
        // delivery greeting and the delayed chat jump.
        sendMergaClientMessage(ifGroupChat,ifFromDelivery,info, jobId, jobName, jobSalary, jobArea, jobWorkAge, jobDegree,
                resumeCvid, resumeName, resumeGender, resumePhotoPath, resumeJob, resumeExpectJob, resumeExpectSalary, resumeArea,
                resumeWorkAge, resumeDegree, uName, tips, activityWeakReference);
    }
    /**
     * 已读未回消息列表
     * @param buid
     */
    public void sendAutoReply(final String buid) {
            // Fire-and-forget request. Success and failure are both ignored.
            ApiUtils.getMyApiService().sendAutoReply(buid).enqueue(new CHrCallBackV2<CommonOK>() {
                @Override
                public void onSuccess(Response<CommonOK> response, CommonOK commonOK) {

                }

                @Override
                public void onFail(Call<CommonOK> call, Throwable t) {

                }
            });
    }
    /**
     * Fire-and-forget statistics call. Its argument is the RSA-encrypted employer id built in the
     * boss flow, or "" if encryption failed.
     */
    public void reportBChatCount(String encrUid) {
        ApiUtils.getAppConfigService().reportChatCount(encrUid).enqueue(new MidaVikCallBack<CommonJson>() {
            @Override
            public void onSuccess(Call<CommonJson> call, Response<CommonJson> response) {

            }

            @Override
            public void onFail(Call<CommonJson> call, Throwable t) {

            }
        });


    }
    /**
     * Replays the cached job-seeker greetings after reconnection. It passes an empty weak
     * reference, so no progress dialog or chat screen appears, and picks SEND_C_COLLECT when the
     * tips contain "收藏" and SEND_C_BATCHDELIVER otherwise.
     */
    public void reSendMsg4C() {
        ArrayList<IMReSendMessage4C> list = ACacheUtil.getCReSendMessage();
        if (list != null && !list.isEmpty()) {
            int listSize = list.size();
            for (int i = 0; i < listSize; i++) {
                //重新发起聊天请求
                startFirstClientChatActivity(new WeakReference<Activity>(null), list.get(i).buid,list.get(i).bnickname,list.get(i).bphoto, list.get(i).resumeid,
                        list.get(i).jobid, list.get(i).jobName,list.get(i).source, list.get(i).jobSalary, list.get(i).workplaceList,
                        list.get(i).experience, list.get(i).degree, list.get(i).uName, list.get(i).resumeName, list.get(i).resumeGender,
                        list.get(i).photoPath, list.get(i).resumeJob, list.get(i).resumeExpectJob, list.get(i).resumeExpectSalary,
                        list.get(i).resumeArea, list.get(i).resumeWorkAge, list.get(i).resumeDegree, list.get(i).ifFromDelivery,
                        list.get(i).ifGroupChat,list.get(i).tips,list.get(i).tips.contains("收藏")?SEND_C_COLLECT:SEND_C_BATCHDELIVER);

            }
            // The cache is cleared right after the loop queues the requests, without waiting for
            // their asynchronous results, so entries are not kept for another retry.
            ACacheUtil.removeCReSendMessage();
        }
    }

    /**
     * Replays the cached employer greetings through the full startFirstBossChatActivity overload,
     * whose parameters line up with the native method's, again with an empty weak reference.
     */
    public void reSendMsg4B() {
        ArrayList<IMReSendMessage4B> list = ACacheUtil.getBReSendMessage();
        if (list != null && !list.isEmpty()) {
            int listSize = list.size();
            for (int i = 0; i < listSize; i++) {
                //重新发起聊天请求
                startFirstBossChatActivity(new WeakReference<Activity>(null),list.get(i).toid,list.get(i).toName,list.get(i).toAvatar,list.get(i).cvid,list.get(i).jobid,list.get(i).jobName,list.get(i).source,
                        list.get(i).jobSalary,list.get(i).jobArea,list.get(i).jobWorkAge,list.get(i).jobDegree,list.get(i).comName,list.get(i).comid,list.get(i).comJob,
                        list.get(i).isOk,list.get(i).resumeName,list.get(i).resumeSex,list.get(i).resumePhoto,list.get(i).resumeJob,list.get(i).resumeExpectJob,
                        list.get(i).resumeExpectSalary,list.get(i).resumeArea,list.get(i).resumeWorkAge,list.get(i).resumeDegree,list.get(i).resumeState,
                        list.get(i).resumePhone,list.get(i).ifGroupChat,list.get(i).tip,list.get(i).sendType);
            }
            // Cleared after queuing, as in the job-seeker replay; a reconnect while requests are
            // still in flight finds an empty cache.
            ACacheUtil.removeBReSendMessage();
        }
    }

}
