/*
 * Writes log text posted as Message.obj into numbered CSV files (logs_0.csv, logs_1.csv, …) in one
 * directory, on the thread of the given Looper. Each message goes to the highest-numbered file
 * while it is shorter than maxSize bytes, otherwise to the next number.
 */
package com.dortefen.xxzl.logger;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Objects;

class CsvFileHandler extends Handler {

    private final String directory;
    private final int maxSize;

    CsvFileHandler(Looper looper, String directory, int fileMaxSize) {
        super(Objects.requireNonNull(looper));
        this.directory = Objects.requireNonNull(directory);
        this.maxSize = fileMaxSize;
    }

    @Override
    public void handleMessage(Message msg) {
        String log = (String) msg.obj;
        File dir = new File(Objects.requireNonNull(directory));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // find the last existing log file and the next free name
        int i = 0;
        File logFile = null;
        File newLogFile = new File(dir, String.format("%s_%s.csv", "logs", i));
        // Example: with logs_0 and logs_1 present the loop ends with logFile at logs_1.csv and
        // newLogFile at logs_2.csv; with none, logFile stays null and logs_0.csv is created. The
        // scan stops at the first missing number.
        while (newLogFile.exists()) {
            i++;
            logFile = newLogFile;
            newLogFile = new File(dir, String.format("%s_%s.csv", "logs", i));
        }
        // append to the last file while it is below the size limit
        if (logFile != null && logFile.length() < maxSize) {
            newLogFile = logFile;
        }
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(newLogFile, true);
            fileWriter.append(Objects.requireNonNull(log));
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            if (null != fileWriter) {
                try {
                    fileWriter.flush();
                    fileWriter.close();
                } catch (IOException e1) {

                }
            }
        }

    }
}
