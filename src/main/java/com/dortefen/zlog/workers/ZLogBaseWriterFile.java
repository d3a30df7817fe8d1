/*
 * Appends log lines to a file in logDir named namePrefix, or namePrefix.gz when compressed,
 * through a UTF-8 buffered writer. openLogFile must run before any write. Until then, after
 * closeLogFile, or while the switch flag is set, isLogReadyWrite returns false, and writeLogStr
 * drops messages (and null ones) while no writer is open. flushBuffer pushes buffered lines to the
 * file and, when asked, closes it. Opening, closing, writing and flushing are synchronized on this
 * object.
 */
package com.dortefen.zlog.workers;

import com.dortefen.zlog.ZLogDebug;
import com.dortefen.zlog.abs.IFlushWriter;
import com.dortefen.zlog.errors.ZLogOpenLogError;
import com.dortefen.zlog.errors.ZLogStatusError;
import com.dortefen.zlog.utils.FileUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.zip.GZIPOutputStream;

/**
 * file writer, lines go to logDir/namePrefix(.gz) through a buffer
 *
 *
 */
public abstract class ZLogBaseWriterFile extends ZLogBaseWriter implements IFlushWriter {

    private BufferedWriter mWriter;
    /**
     * Volatile because isLogReadyWrite reads it without holding the lock; openLogFile clears it.
     */
    private volatile boolean mSwitchLogFile;

    public synchronized void openLogFile(String cacheDir, String logDir, String namePrefix,
                                         String pubKey, boolean isCompress) throws ZLogOpenLogError {
        File dir = new File(logDir);
        FileUtils.mkDirsIfNot(dir);
        File logFile = new File(dir, isCompress ? namePrefix + ".gz" : namePrefix);
        try {
            // Opened in append mode, so reopening the same name keeps the earlier lines.
            OutputStream out = new FileOutputStream(logFile, true);
            if (isCompress) {
                // syncFlush is true, so flushBuffer also pushes compressed data out instead of
                // leaving it inside the deflater.
                out = new GZIPOutputStream(out, true);
            }
            mWriter = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));
            mSwitchLogFile = false;
        } catch (IOException e) {
            throw new ZLogOpenLogError("open log file error::" + logFile.getAbsolutePath());
        }
    }

    public synchronized void closeLogFile() {
        if (mWriter == null) return;
        try {
            mWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mWriter = null;
    }

    public void setSwitchLogFileFlag(boolean isSwitch) {
        mSwitchLogFile = isSwitch;
    }

    @Override
    public boolean isLogReadyWrite() {
        return mWriter != null && !mSwitchLogFile;
    }

    @Override
    protected synchronized void writeLogStr(String msg) {
        if (mWriter == null || msg == null) return;
        try {
            mWriter.write(msg);
            mWriter.newLine();
        } catch (IOException e) {
            ZLogDebug.e("ZLogBaseWriterFile", "writeLogStr error " + e.getMessage());
        }
    }

    @Override
    public synchronized void flushBuffer(boolean isClose) throws ZLogStatusError {
        if (mWriter == null) return;
        try {
            mWriter.flush();
        } catch (IOException e) {
            throw new ZLogStatusError("flush error::" + e.getMessage());
        }
        if (isClose) {
            closeLogFile();
        }
    }
}
