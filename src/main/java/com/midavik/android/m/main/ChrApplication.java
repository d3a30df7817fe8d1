/*
 * Tinker application delegate for the app. onBaseContextAttached installs MultiDex and Tinker and
 * publishes the Application into the static context holders. onCreate then sets the crash handler
 * in every process and, only in the main process, the deep-link router, the signature check, a
 * delayed location start, the channel lookup, EventBus, analytics, Weex and the security SDK. The
 * static mContext and mMainLooper let other code reach the Application and the main looper without
 * a reference to this delegate. Order matters: getUMengChannel fills Constants.UMengChannel before
 * initWmda reads it, and the location client exists only 4 seconds after onCreate.
 */
package com.midavik.android.m.main;

import android.annotation.TargetApi;
import com.dortefen.wand.spi.android.ServiceProvider;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.SecurityInit;
import com.android.gmacs.GmacsEventBusIndex;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.midavik.android.b.job.PostJobFirstActivity;
import com.midavik.android.b.me.CompanyDetailActivity;
import com.midavik.android.b.me.JobDetailActivity;
import com.midavik.android.b.me.JobManageActivity;
import com.midavik.android.b.me.MicroHireH5Activity;
import com.midavik.android.b.me.NewCommunicateSettingActivity;
import com.midavik.android.b.me.PersonalInfoActivity;
import com.midavik.android.b.message.IntelligentReplyGuide1Activity;
import com.midavik.android.b.message.MessageResumeManagerActivity;
import com.midavik.android.b.recommend.B_ResultListActivity;
import com.midavik.android.b.resume.ResumeDetailActivity;
import com.midavik.android.b.resumepoint.ResumePointMainActivity;
import com.midavik.android.b.resumepoint.detail.ResumePointDetailActivity;
import com.midavik.android.common.ar.view.ARActivityListActivity;
import com.midavik.android.common.ar.view.ARIdentifyActivity;
import com.midavik.android.common.dispatcher.DisPatcher;
import com.midavik.android.common.dispatcher.idisinterface.IActivityInitMap;
import com.midavik.android.common.dispatcher.impl.ActivityDispatcher;
import com.midavik.android.common.dispatcher.impl.LogDispatcher;
import com.midavik.android.common.im.instance.IMMessageManager;
import com.midavik.android.common.pushpoint.PushPointManager;
import com.midavik.android.common.pushpoint.PushPointUtil;
import com.midavik.android.common.tinker.app.TinkerManager;
import com.midavik.android.common.tinker.keepalive.KeepAliveReceiver;
import com.midavik.android.common.tinker.keepalive.KeepAliveService;
import com.midavik.android.common.tinker.log.TinkerLogImp;
import com.midavik.android.common.tinker.util.ChrApplicationContext;
import com.midavik.android.common.utils.CheckUtil;
import com.midavik.android.common.utils.Constants;
import com.midavik.android.common.utils.DeviceUtil;
import com.midavik.android.common.utils.GrowingIOUtil;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.webview.BaseH5Activity;
import com.midavik.android.common.weex.WeexConfig;
import com.midavik.android.common.weex.activity.WeexActivity;
import com.midavik.android.common.weex.update.FileUpdateTool;
import com.midavik.android.m.constant.Switch;
import com.midavik.android.m.find.ResultListActivity;
import com.midavik.android.m.listener.MyLocationListener;
import com.midavik.android.m.logic.setting.FeedbackWeexActivity;
import com.midavik.android.m.me.CpH5Activity;
import com.midavik.android.m.me.FeedbackActivity;
import com.midavik.android.m.me.cv.CreateResumePersonalInfoActivity;
import com.midavik.android.m.me.cv.MineResumeListActivity;
import com.midavik.android.m.me.cv.MineResumeNormalEditActivity;
import com.midavik.android.m.me.cv.createcv.CreateCVActivity;
import com.midavik.android.m.message.MessageAttentionActivity;
import com.midavik.android.m.message.MessageDeliverActivity;
import com.midavik.android.m.newlogin.NewLoginActivity;
import com.midavik.android.m.recommend.ChooseCityActivity;
import com.midavik.android.m.recommend.ChooseIndustryActivity;
import com.midavik.android.m.recommend.ChooseSalaryActivity;
import com.midavik.android.m.superboss.SuperBossManager;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.dortefen.wmda.api.WMDA;

import org.greenrobot.eventbus.EventBus;

public class ChrApplication extends DefaultApplicationLike {

    /**
     * Set in onBaseContextAttached. The app starts through ChinaTinkerApplication, which does not attach
     * this delegate, so it starts as the application ServiceProvider holds.
     */
    public static Context mContext = ServiceProvider.getApplication();
    /**
     * Assigned only in onCreate inside the main-process branch, so getAppMainLooper returns null
     * in any other process and before onCreate has run.
     */
    private static Looper mMainLooper;
    /**
     * Created by initBDLocation, which runs 4000 ms after onCreate and only in the main process;
     * null until then.
     */
    public LocationClient mLocationClient;
    public MyLocationListener myLocationListener;
    private String ROUTER_SCHEME = "midavik";


    public ChrApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                          long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent,
                          Resources[] resources, ClassLoader[] classLoader, AssetManager[] assetManager) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillisTime,
                tinkerResultIntent);
    }

    /**
     * A DefaultApplicationLike is not itself an Application, so callbacks are registered on the
     * real Application it wraps.
     */
    @TargetApi(14)
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        getApplication().registerActivityLifecycleCallbacks(callback);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        /*tinker安装*/
        MultiDex.install(base);//解决65536的方法数限制
        // The static holders are filled here, before onCreate, because onCreate's
        // isMainProcess(mContext) reads mContext.
        mContext = getApplication();
        ChrApplicationContext.application = getApplication();
        ChrApplicationContext.context = getApplication();
        // Hands this delegate to TinkerManager before the crash protection and install calls that
        // follow.
        TinkerManager.setTinkerApplicationLike(this);
        TinkerManager.initFastCrashProtect();
        TinkerManager.setUpgradeRetryEnable(true);
        //设置Tinker日志打印接口
        TinkerInstaller.setLogIml(new TinkerLogImp());
        //安装tinker
        TinkerManager.installTinker(this);
    }


    public static Looper getAppMainLooper() {
        return mMainLooper;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Installed before the process check, so every process of the app gets the crash handler,
        // not only the main one.
        initCrashHandler();
        // Secondary processes stop here: everything below runs only when the process name equals
        // the package name exactly.
        if (isMainProcess(mContext)) {
            //初始化路由分发器
            initMidaVikRouter();
            mMainLooper = Looper.getMainLooper();
            if (Switch.LEAK) {
            }
            if (Switch.UNCAUGHT && Switch.SIGN) {
                // Runs only when both switches are on; if the signature hash differs, the process
                // is killed before the rest of onCreate runs.
                isWork();
            }
            //延迟初始化定位
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initBDLocation();
                }
            }, 4000);
            //获取友盟渠道参数
            getUMengChannel();
            if (isMainProcess(getApplication())) {
                // Installs the default EventBus with GmacsEventBusIndex. This has to happen before
                // any EventBus.getDefault() call in this process. With
                // sendNoSubscriberEvent(true), an event that has no subscriber is reposted as a
                // NoSubscriberEvent.
                EventBus.builder().sendNoSubscriberEvent(true).addIndex(new GmacsEventBusIndex()).installDefaultEventBus();
                // Caches the result of the check method in the static field of the same name.
                CheckUtil.isInDevelopMode = CheckUtil.isInDevelopMode();
            }
            initWmda();
            GrowingIOUtil.start();
            GrowingIOUtil.setData();
            SuperBossManager.getZipMessage();
            WeexConfig.init();
            FileUpdateTool.getInstance().getUpdateFileMessage();
            // 处理安全加固逻辑
            initSecure();
        }
    }

    public void startKeepAliveService() {

        // TextUtils.equals is case-sensitive and null-safe. Only a Build.BRAND of exactly "OPPO"
        // skips the service; "oppo" or any other brand starts it.
        if (!TextUtils.equals("OPPO",Build.BRAND)) {
            Intent keepAliveService = new Intent(getApplication(),KeepAliveService.class);
            getApplication().startService(keepAliveService);
        }

    }

    /*wmda 埋点 */
    private void initWmda() {
        String umengChannel = Constants.UMengChannel;
        WMDA.init(getApplication(), "YOUR_WMDA_APP_ID", "YOUR_WMDA_APP_KEY", "", umengChannel, false);
    }


    /**
     * Fills the activity dispatcher's map from deep-link URI strings to activity classes, then
     * registers the activity and log dispatchers with DisPatcher. Several keys share one class:
     * the three business tab URIs all open the b.main MainActivity, and three webview URIs open
     * BaseH5Activity.
     */
    public static void initMidaVikRouter() {
        ActivityDispatcher.getActivityDispatcher().initActivityMaps(new IActivityInitMap() {
            @Override
            public void initActivityMap(ArrayMap<String, Class<? extends Activity>> arrayMap) {
                arrayMap.put("midavik://business/recommend/i:tab", com.midavik.android.b.main.MainActivity.class);
                arrayMap.put("midavik://business/message/i:tab", com.midavik.android.b.main.MainActivity.class);
                arrayMap.put("midavik://business/mycenter/i:tab", com.midavik.android.b.main.MainActivity.class);
                arrayMap.put("midavik://business/commuconfig", NewCommunicateSettingActivity.class);
                arrayMap.put("midavik://business/smartreply", IntelligentReplyGuide1Activity.class);
                arrayMap.put("midavik://business/companydetail", CompanyDetailActivity.class);
                arrayMap.put("midavik://business/jobdetail", JobDetailActivity.class);
                arrayMap.put("midavik://business/jobmanage", JobManageActivity.class);
                arrayMap.put("midavik://business/postjobfirst", PostJobFirstActivity.class);
                arrayMap.put("midavik://business/useredit", PersonalInfoActivity.class);
                arrayMap.put("midavik://business/cvmanage", MessageResumeManagerActivity.class);
                arrayMap.put("midavik://business/cvsearch", B_ResultListActivity.class);
                arrayMap.put("midavik://business/cvdetail", ResumeDetailActivity.class);
                arrayMap.put("midavik://customer/webview", BaseH5Activity.class);
                arrayMap.put("midavik://business/webview", BaseH5Activity.class);
                arrayMap.put("midavik://common/hybridpage", BaseH5Activity.class);
                arrayMap.put("midavik://customer/cpPage", CpH5Activity.class);
                arrayMap.put("midavik://customer/company", com.midavik.android.m.detail.CompanyDetailActivity.class);
                arrayMap.put("midavik://customer/job", com.midavik.android.m.detail.JobDetailActivity.class);
                arrayMap.put("midavik://customer/jobsearch", ResultListActivity.class);
                // This MainActivity is the one in this package. The business tabs above use
                // com.midavik.android.b.main.MainActivity.
                arrayMap.put("midavik://customer/recommend/i:tab", MainActivity.class);
                arrayMap.put("midavik://customer/message/i:tab", MainActivity.class);
                arrayMap.put("midavik://customer/mycenter/i:tab", MainActivity.class);
                arrayMap.put("midavik://customer/discover/i:tab", MainActivity.class);
                arrayMap.put("midavik://customer/cvcreate", CreateResumePersonalInfoActivity.class);
                arrayMap.put("midavik://customer/choosesalary", ChooseSalaryActivity.class);
                arrayMap.put("midavik://customer/chooseindustry", ChooseIndustryActivity.class);
                arrayMap.put("midavik://customer/choosecity", ChooseCityActivity.class);
                arrayMap.put("midavik://customer/cvcreatenew", CreateCVActivity.class);
                arrayMap.put("midavik://customer/cvlist", MineResumeListActivity.class);
                arrayMap.put("midavik://customer/cvedit", MineResumeNormalEditActivity.class);
                arrayMap.put("midavik://customer/enterpriseinvite", MessageAttentionActivity.class);
                arrayMap.put("midavik://customer/postfeedback", MessageDeliverActivity.class);
                arrayMap.put("midavik://customer/login/i:intvalue/b:isFlag", NewLoginActivity.class);
                //ar
                arrayMap.put("midavik://common/arview", ARIdentifyActivity.class);
                arrayMap.put("midavik://common/arListView", ARActivityListActivity.class);
                arrayMap.put("midavik://business/resumepoint", ResumePointMainActivity.class);
                arrayMap.put("midavik://business/resumepointdetail", ResumePointDetailActivity.class);
                arrayMap.put("midavik://business/microhire", MicroHireH5Activity.class);
                arrayMap.put("midavik://customer/feedbackWeex", FeedbackWeexActivity.class);
                arrayMap.put("midavik://customer/feedback", FeedbackActivity.class);
                arrayMap.put("midavik://common/weex", WeexActivity.class);
            }
        });
        DisPatcher.addDisPatcher(ActivityDispatcher.getActivityDispatcher());
        DisPatcher.addDisPatcher(LogDispatcher.getLogDispatcher());
    }

    /**
     * Exact comparison with the package name, so a suffixed process such as
     * "com.midavik.android.m:push" returns false and skips the main-process setup.
     */
    public boolean isMainProcess(Context context) {
        String curProcess = DeviceUtil.getCurProcessName(context);
        if (curProcess.equals("com.midavik.android.m")) {
            return true;
        }
        return false;
    }

    private void initSecure() {
        // A JAQException is logged with its error code and not rethrown, so a failed security init
        // does not stop startup.
        try {
            SecurityInit.Initialize(getApplication());
        } catch (JAQException e) {
            Log.e("lz", "errorCode =" + e.getErrorCode());
        }
    }

    /**
     * Returns the Application once onBaseContextAttached has run; before that, it returns the
     * value ServiceProvider gave when the class was loaded.
     */
    public static Context getContext() {

        return mContext;
    }

    /**
     * ACTION_SCREEN_OFF reaches only receivers registered at runtime, so this filter must be
     * registered in code. The receiver then lives only as long as this process.
     */
    public void initKeepAliveReceiver() {
        KeepAliveReceiver keepAliveReceiver = new KeepAliveReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);//屏幕解锁监听
        filter.addAction(Intent.ACTION_SCREEN_OFF);//屏幕锁屏监听
        getApplication().registerReceiver(keepAliveReceiver, filter);
    }

    /**
     * 初始化IM
     */

    private void initIM() {
        IMMessageManager.getInstance().initIM(getApplication());
    }

    /**
     * Builds a high-accuracy Baidu location client using bd09ll coordinates, with address lookup
     * and GPS, and registers a MyLocationListener bound to this delegate. It then starts the
     * client and asks for a fix at once; results arrive in the listener, not as a return value.
     */
    final void initBDLocation() {
        mLocationClient = new LocationClient(getApplication());
        myLocationListener = new MyLocationListener(ChrApplication.this);
        mLocationClient.registerLocationListener(myLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
        mLocationClient.requestLocation();
    }


    /**
     * Returns the hashCode of the package's first signing signature, or 0 when any exception is
     * thrown, e.g. when the package is not found.
     */
    public int getSignature(String pkgname) {
        int sig = 0;
        PackageManager pm = getApplication().getPackageManager();
        try {
            Signature[] sigs = pm.getPackageInfo(pkgname,
                    PackageManager.GET_SIGNATURES).signatures;
            sig = sigs[0].hashCode();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sig;
    }

    /**
     * Reads the LegoChannel meta-data string from the manifest into Constants.UMengChannel.
     * Because of the string concatenation, a missing key (null) becomes the text "null".
     */
    public void getUMengChannel() {
        try {
            ApplicationInfo appInfo = getApplication().getPackageManager().getApplicationInfo(getApplication().getPackageName(), PackageManager.GET_META_DATA);
            Object value = appInfo.metaData.getString("LegoChannel");
            Constants.UMengChannel = value + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    // 校验签名，不一致则提示并结束进程
    public void isWork() {
        // Checks this app's own package. If getSignature fails it returns 0, which also differs
        // from the expected value, so the process is killed in that case too.
        int hashcode = getSignature("com.midavik.android.m");
        if (hashcode != -1012826752) {
            Toast.makeText(getApplication(), "此软件不是示例招聘网的软件", Toast.LENGTH_SHORT).show();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public void initCrashHandler() {
        // Shared handler from getMyCrashHandler; it gets the Application before it replaces the
        // default uncaught exception handler for all threads.
        MidaVikCrashHandler mCrashHandler = MidaVikCrashHandler.getMyCrashHandler();
        mCrashHandler.init(this.getApplication());
        Thread.setDefaultUncaughtExceptionHandler(mCrashHandler);
    }

    public void stopBDLocation() {
        // Precondition: initBDLocation has run, since mLocationClient is null until then. A client
        // that is not started is left untouched.
        if (mLocationClient.isStarted()) {
            LogUtil.e("stopBDLocation");
            // The listener is removed before stop so that no further results reach it.
            mLocationClient.unRegisterLocationListener(myLocationListener);
            mLocationClient.stop();
            getApplication().stopService(new Intent(getApplication(), LocationClient.class));
        }
    }

    @Override
    public void onTrimMemory(int level) {
        switch (level) {
            // 界面不可见时上报并清空推送点
            case 20:
                PushPointUtil.pushOutPointer();
                PushPointManager.getInstance().clear();
                break;
            default:
                break;
        }
        super.onTrimMemory(level);
    }
}
