/*
 * Handles any uncaught exception in the process. It builds a crash report from the stack trace,
 * the app version and device fields, may relaunch the app through BlankActivity, records the crash
 * time and kills the process. The single instance comes from getMyCrashHandler and needs
 * init(context) before a crash, because both the report and the relaunch use that context. The
 * stored crash time links one run to the next: a relaunch is only tried when the previous recorded
 * crash is over ten seconds old. A separate helper counts quick crashes after a Tinker patch loads
 * and cleans the patch after too many.
 */
package com.midavik.android.m.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.midavik.android.common.tinker.app.TinkerManager;
import com.midavik.android.common.tinker.reporter.ChrTinkerTinkerReport;
import com.midavik.android.common.utils.Constants;
import com.midavik.android.common.utils.CrashManager;
import com.midavik.android.common.utils.DeviceUtil;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;

/** 软件崩溃处理类 */
public class MidaVikCrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Created lazily on the first getMyCrashHandler call and reused after that.
     */
    private static MidaVikCrashHandler handler;
    private Context context;

    /**
     * Milliseconds after application start within which a crash counts as quick for the Tinker
     * check.
     */
    private static final long QUICK_CRASH_ELAPSE = 10 * 1000;
    /**
     * Quick crashes allowed per patch version. The counter goes 1, 2, 3, and the fourth quick
     * crash cleans the patch.
     */
    public final static int MAX_CRASH_COUNT = 3;

    private static final long TIME_CRASHNOTREOPEN=10*1000;//两次崩溃间隔小于此时间则不重启
    
    private MidaVikCrashHandler() {
    }

    public static MidaVikCrashHandler getMyCrashHandler() {
        if (handler == null) {
            handler = new MidaVikCrashHandler();
        }
        return handler;
    }

    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, final Throwable e) {
        LogUtil.i("lz","uncaughtException");
        // Any exception thrown while building the report or relaunching drops into the catch,
        // which still kills the process.
        try {
            /** 准备要显示的错误信息 */
            final String CrashInfor = getCrashInfo(e);
            LogUtil.i("lz","CrashInfo:"+CrashInfor);
            
            //记录当前的时间
      	    long crashTime=System.currentTimeMillis();
      	    LogUtil.e("lz","crashTime"+crashTime+"::LastCrashTime:"+SPUtil.getCrashTime());
      	    //距离上次crash时间进行大于一定时间处理
      	    if(crashTime-SPUtil.getCrashTime()>TIME_CRASHNOTREOPEN){
      	    	LogUtil.e("lz","超过十秒");
      			// CrashManager decides from the report text whether a relaunch is wanted.
      			if(CrashManager.ifRestart(CrashInfor)){
      				LogUtil.e("lz","要重启");
      				//启动空白界面
	    			Intent intent=new Intent(context, BlankActivity.class);
		            // NEW_TASK lets startActivity work from a non-Activity context, such as the
		            // Application passed to init.
		            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		            context.startActivity(intent);
      			}
            }
      	    // Saved whether or not a relaunch happened, so the next window is measured from this
      	    // latest crash.
      	    SPUtil.putCrashTime(crashTime);
            /** --结束程序-- */
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e1) {
            e1.printStackTrace();
            /** --结束程序-- */
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    }

    /** 获取APP崩溃异常报告 */
    public String getCrashInfo(Throwable ex) throws Exception {
        // The report holds the stack trace, the version name, one "name = value" line per field of
        // android.os.Build, then channel, user id, thread and process ids, and finally the current
        // process name.
        StringBuilder sb = new StringBuilder();

        PackageManager pm = context.getPackageManager();
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        String result = writer.toString();
        sb.append(result);
        // Throws NameNotFoundException if the package is not found; uncaughtException's catch
        // handles it.
        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_UNINSTALLED_PACKAGES);
        sb.append("VersionCode = " + pi.versionName);
        sb.append("\n");

        Field[] fields = android.os.Build.class.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            // get(null) reads each static Build value. A field holding null makes toString throw,
            // which also ends in uncaughtException's catch.
            field.setAccessible(true);
            sb.append(field.getName() + " = ");
            sb.append(field.get(null).toString());
            sb.append("\n");
        }
        sb.append("Channel=" + Constants.UMengChannel)
        		.append("\n");
        sb.append("UserId="+SPUtil.getUId()).append("\n");
        sb.append("myTid="+android.os.Process.myTid()).append("\n");
        sb.append("myPid="+android.os.Process.myPid()).append("\n");
        sb.append("myUid="+android.os.Process.myUid()).append("\n");
        sb.append("ThreadId"+Thread.currentThread().getId()).append("\n");
        // The process name is the last entry and has no trailing newline.
        sb.append(DeviceUtil.getCurProcessName(context));
        return sb.toString();
    }

    /**
     * Returns true only right after it cleans the patch. It returns false when Tinker is
     * unavailable, the patch did not load, the crash came 10 s or more after start, or there is no
     * patch version, and also when the count was only incremented.
     */
    private boolean tinkerFastCrashProtect() {
        ApplicationLike applicationLike = TinkerManager.getTinkerApplicationLike();
        if (applicationLike != null && applicationLike.getApplication() != null) {
            if (!TinkerApplicationHelper.isTinkerLoadSuccess(applicationLike)) {
                return false;
            }
            long elapsedTime = SystemClock.elapsedRealtime() - applicationLike.getApplicationStartElapsedTime();
            if (elapsedTime < QUICK_CRASH_ELAPSE) {
                String tinkerId = TinkerApplicationHelper.getCurrentVersion(applicationLike);
                if (!ShareTinkerInternals.isNullOrNil(tinkerId)) {
                    // Counts are kept per patch version id in a multi-process preference file, so
                    // each new patch starts again from zero.
                    SharedPreferences sp = applicationLike.getApplication().getSharedPreferences("tinker_share_config", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
                    int fastCrashCount = sp.getInt(tinkerId, 0);
                    if (fastCrashCount < MAX_CRASH_COUNT) {
                        fastCrashCount++;
                        // commit writes synchronously, so the new count is stored before the
                        // process goes on to be killed.
                        sp.edit().putInt(tinkerId, fastCrashCount).commit();
                        TinkerLog.e("lz", "tinker has fast crash %d times", fastCrashCount);
                    } else {
                        // 达到指定次数,删除补丁
                        ChrTinkerTinkerReport.onFastCrashProtect();
                        TinkerApplicationHelper.cleanPatch(applicationLike);
                        TinkerLog.e("lz", "tinker has fast crash more than %d, we just clean patch!", fastCrashCount);
                        return true;
                    }
                }
            }
        }
        return false;
    }


}
