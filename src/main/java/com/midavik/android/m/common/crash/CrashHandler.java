/*
 * Reports uncaught exceptions as a trace event and then passes them on to the previously installed
 * handler. init saves the current default handler and installs this singleton in its place. On a
 * crash, the exception text and the device and thread details are each turned into a JSON array of
 * lines. They are sent at once through ActionTrace, before the saved handler runs.
 */
package com.midavik.android.m.common.crash;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.gson.JsonArray;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_core.utils.FileUtil;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.zlog.page.PageInfo;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 异常上报
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHandler";
    /**
     * Created eagerly; getInstance always returns this same instance.
     */
    private static CrashHandler INSTANCE = new CrashHandler();
    private Context mContext;
    private Map<String, String> infos = new HashMap<String, String>();
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");

    /**
     * The default handler from before init; when it is null, nothing further runs after the
     * report.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Meant to run once: a second call would save this instance as the previous handler, and
     * uncaughtException would then call itself.
     */
    public void init(Context context) {
        mContext = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        handleException(thread, ex);
        // Reporting comes first, so the trace is sent before control passes to the previous
        // handler.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }


    private void handleException(Thread thread, Throwable ex) {
        reportCrashTrace(thread, ex);
    }

    private void reportCrashTrace(Thread thread, Throwable ex) {
        // Any exception while building or sending the report is caught and printed, so
        // uncaughtException still goes on to the previous handler.
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("ErrorInformation:\n");
            // A null message is appended as the text "null".
            stringBuilder.append(ex.getMessage());
            final Writer result = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(result);
            // printStackTrace writes the exception, its trace and its causes into the buffer.
            ex.printStackTrace(printWriter);
            stringBuilder.append(result.toString());

            StackTraceElement[] stackArray = ex.getStackTrace();
            try {
                for (int i = 0; i < stackArray.length; i++) {
                    StackTraceElement element = stackArray[i];
                    stringBuilder.append(element.toString());
                    stringBuilder.append("\n");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The exception text and the system info are converted separately and sent as the
            // content and Info parameters.
            String except = transformStr(stringBuilder);
            Log.d(TAG, "except:" + except);
            String sysInfo = transformStr(getSystemInfor(thread));
            Log.d(TAG, "sysInfo:" + sysInfo);
            new ActionTrace.Builder(PageInfo.get(this))
                    .with("app_process", "ycapp_crash", "error")
                    .appendParam("content", except)
                    .appendParam("Info", sysInfo)
                    .traceImmediately();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits on newlines and returns the lines as a JSON array string, with each \t escape
     * removed. Example: "a\n\tb" gives ["a","\tb"], then ["a","b"]. split drops trailing empty
     * lines but keeps blank lines in between.
     */
    private String transformStr(StringBuilder sb) {
        String string = sb.toString();
        String[] split = string.split("\n");
        JsonArray jsonArray = new JsonArray();
        for (String s : split) {
            jsonArray.add(s);
        }
        String s = jsonArray.toString();
        return s.replace("\\t", "");
    }

    /**
     * Builds one line per Build field, then a last line with the given thread's name and id; that
     * last line has no trailing newline.
     */
    public static StringBuilder getSystemInfor(Thread thread) {
        StringBuilder sb = new StringBuilder();
        sb.append("主板：" + android.os.Build.BOARD + "\n");
        sb.append("系统启动程序版本号：" + android.os.Build.BOOTLOADER + "\n");
        sb.append("系统定制商：" + android.os.Build.BRAND + "\n");
        sb.append("cpu指令集1：" + android.os.Build.CPU_ABI + "\n");
        sb.append("cpu指令集2：" + android.os.Build.CPU_ABI2 + "\n");
        sb.append("设置参数：" + android.os.Build.DEVICE + "\n");
        sb.append("显示屏参数：" + android.os.Build.DISPLAY + "\n");
        sb.append("硬件识别码：" + android.os.Build.FINGERPRINT + "\n");
        sb.append("硬件名称：" + android.os.Build.HARDWARE + "\n");
        sb.append("HOST:" + android.os.Build.HOST + "\n");
        sb.append("修订版本列表：" + android.os.Build.ID + "\n");
        sb.append("硬件制造商：" + android.os.Build.MANUFACTURER + "\n");
        sb.append("版本：" + android.os.Build.MODEL + "\n");
        sb.append("手机制造商：" + android.os.Build.PRODUCT + "\n");
        sb.append("描述Build的标签：" + android.os.Build.TAGS + "\n");
        // Build.TIME is the build time in milliseconds since the epoch, not the crash time.
        sb.append("TIME:" + Build.TIME + "\n");
        sb.append("threadName:").append(thread.getName()).append("  threadID:").append(thread.getId());
        return sb;
    }

    private String saveCatchInfo2File(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }
        final Writer writer = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable crash = ex.getCause();
        while (crash != null) {
            crash.printStackTrace(printWriter);
            crash = crash.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        String fileName = null;
        try {
            long timestamp = System.currentTimeMillis();
            String time = formatter.format(new Date());
            fileName = "crash-" + time + "-" + timestamp + ".log";
            String filepath = getFilePath();
            File dir = new File(filepath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(filepath, fileName);
            FileUtil.writeBytesToFile(file, sb.toString().getBytes());
            return fileName;
        } catch (Exception e) {
            Logger.te("CrashHandler", "an error occured while writing file...", e);
        }
        return null;
    }

    private String getFilePath() {
        return mContext.getExternalFilesDir("") + File.separator + "yingcai/Log/";
    }
}
