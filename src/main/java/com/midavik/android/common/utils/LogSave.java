/*
 * Appends timestamped lines to one log file under the app's Android/data folder on external
 * storage, only while Switch.LOG_SAVE is on. A singleton, created on first use, builds the folder
 * and the file once in its constructor. writeLog then opens the file in append mode for each line.
 */
package com.midavik.android.common.utils;

import android.os.Environment;

import com.midavik.android.m.constant.Switch;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * 描述 : 文件写入存储
 */

public class LogSave {

    private static LogSave INSTANCE = null;
    private File logFile;

    private LogSave() {
        init();
    }

    /**
     * The first call builds the folder and file through init; later calls return the same
     * instance.
     */
    public static LogSave getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LogSave();
        }
        return INSTANCE;
    }

    /**
     * If any step throws, the error is only logged. logFile may then stay null, and writeLog
     * silently writes nothing.
     */
    private void init() {
        try {
            StringBuffer sb = new StringBuffer();
            sb.append(Environment.getExternalStorageDirectory());
            sb.append("/Android/data/");
            sb.append(ServiceProvider.getApplication().getPackageName()).append("/");
            sb.append("logs").append("/");

            String cachePath = sb.toString();
            File exportDir = new File(cachePath);
            if (!exportDir.exists()) {
                exportDir.mkdirs();
            }
            creatFile(cachePath);
        } catch (Exception e) {
            LogUtil.e("Log", "LogSave.java 创建文件失败，有空指针");
        }
    }

    private LogSave creatFile(String path) throws NullPointerException {

        logFile = new File(path, "file.txt");
        if (!logFile.exists()) {
            try {
                // 在指定的文件夹中创建文件
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * 写日志
     *
     * @param content
     */
    public void writeLog(String content) {
        if (!Switch.LOG_SAVE)
            return;
        try {
            if (null != logFile) {
                Calendar c = Calendar.getInstance();
                long times = System.currentTimeMillis();
                c.setTimeInMillis(times);
                int mHour = c.get(Calendar.HOUR_OF_DAY);//时
                int mMinute = c.get(Calendar.MINUTE);//分
                int mSecond = c.get(Calendar.SECOND);
                // The stream is opened with append=true and closed in finally on each call. No
                // stream is held between calls, and a failed write still closes the file.
                FileOutputStream fos = new FileOutputStream(logFile, true);
                try {
                    int time = c.get(Calendar.DAY_OF_MONTH);
                    // Only day of month and time are written, without padding and with no
                    // separator before the content. Day 7 at 09:05:03 gives 时间：7-9:5:3, then the
                    // text, then CRLF.
                    String times1 = "时间：" + time + "-" +mHour + ":" + mMinute + ":" + mSecond;
                    fos.write(times1.getBytes());
                    fos.write(content.getBytes());
                    fos.write("\r\n".getBytes());
                } finally {
                    fos.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
