/*
 * Manages file-based logging. It keeps a JSON list of log records in config.cfg under the private
 * work dir, opens the writer on the current record, and rotates to a new record before uploading.
 * Finished files go to the context's uploader and are deleted once their upload succeeds. A record
 * whose end is -1 is the open one; a record with end set is closed. init must run before check or
 * doUpload, because it sets the directories and config data. Subclasses choose the file to open
 * and the records to upload.
 */
package com.dortefen.zlog.workers;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.dortefen.zlog.ZLogDebug;
import com.dortefen.zlog.abs.IZLogUploadData;
import com.dortefen.zlog.abs.IZLogUploader;
import com.dortefen.zlog.entity.LogFileDesc;
import com.dortefen.zlog.errors.ZLogOpenLogError;
import com.dortefen.zlog.utils.DateUtils;
import com.dortefen.zlog.utils.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * file management for ZLog
 *
 *
 */
public abstract class ZLogBaseDataFileMgr<T extends ZLogBaseWriterFile> extends ZLogBaseDataMgr<T> {
    /**
     * upload callback
     *
     */
    private class UploadCallback implements IZLogUploader.UploadResult {
        /**
         * Only a successful upload deletes the file from disk; string uploads are ignored.
         */
        @Override
        public void onSucceed(IZLogUploadData info) {
            if (info instanceof IZLogUploadData.UploadFileData) {
                File f = ((IZLogUploadData.UploadFileData) info).getFile();
                if (f == null)
                    return;
                FileUtils.remove(f);
                ZLogDebug.d(TAG, "UploadCallback succeed file-->" + f.getAbsolutePath());
            }
        }

        /**
         * A failed upload is only logged, and the file stays on disk.
         */
        @Override
        public void onFailure(IZLogUploadData info, String errMsg) {
            if (info instanceof IZLogUploadData.UploadFileData) {
                File f = ((IZLogUploadData.UploadFileData) info).getFile();
                if (f == null)
                    return;
                ZLogDebug.e(TAG, "UploadCallback onFailure filepath==>" + f.getAbsolutePath() + ";;errMsg=" + errMsg);
            }
        }
    }

    /**
     * log file information
     *
     */
    public class LogConfigData {
        /**
         * Records in insertion order; the whole list is rewritten to the config file after each
         * add and after closed records are removed.
         */
        public List<LogFileDesc> mInfoList = new ArrayList<LogFileDesc>();
        private File mConfigFile;

        /**
         * Starts from the records saved in configFile; a missing or unparsable file leaves the
         * list empty.
         */
        LogConfigData(File configFile) {
            mConfigFile = configFile;
            List<LogFileDesc> loadLogRecordList = loadLogRecordFromConfig(configFile);
            if (loadLogRecordList != null && !loadLogRecordList.isEmpty()) {
                mInfoList.addAll(loadLogRecordList);
            }
        }

        public synchronized void add(LogFileDesc info) {
            mInfoList.add(info);
            update();
        }

        private synchronized void update() {
            saveLogRecordConfig(mInfoList, mConfigFile);
        }

        /**
         * Returns the first record with end == -1, or null if none is open. An empty uid is filled
         * from the context in memory only; it reaches the config file at the next save.
         */
        public LogFileDesc getLast() {
            LogFileDesc last = null;
            for (LogFileDesc item : mInfoList) {
                if (item.end != -1) {
                    continue;
                }
                last = item;
                break;
            }
            if (last != null && TextUtils.isEmpty(last.uid)) {
                String uid = getContext().getUid();
                if (!TextUtils.isEmpty(uid)) {
                    last.uid = uid;
                }
            }
            return last;
        }

        /**
         * Closes the open record by setting its end to the current yyyyMMddHHmmss value, then
         * appends a new record starting at that same value. add saves the list once, so the closed
         * record's end and the new record are written together.
         */
        public LogFileDesc switchNewLogInfo() {
            ZLogDebug.d(TAG, "switchNewLogInfo");
            long curTime = DateUtils.getCurTime();
            LogFileDesc lastRecord = getLast();
            if (lastRecord != null) {
                lastRecord.end = curTime;
                ZLogDebug.d(TAG, "switchNewLogInfo old==>" + lastRecord.namePrefix);
            }
            LogFileDesc newRecord = new LogFileDesc();
            newRecord.start = curTime;
            newRecord.namePrefix = FileUtils.generateUniqueFileName();
            newRecord.uid = getContext().getUid();
            ZLogDebug.d(TAG, "switchNewLogInfo new==>" + newRecord.namePrefix);
            add(newRecord);
            return newRecord;
        }

        /**
         * Moves every closed record out of the list and returns them; the open record stays. The
         * config is rewritten only if something was removed.
         */
        public List<LogFileDesc> getAndDeleteOldLogRecordData() {
            List<LogFileDesc> list = new ArrayList<LogFileDesc>();
            for (Iterator<LogFileDesc> iterator = mInfoList.iterator(); iterator
                    .hasNext();) {
                LogFileDesc item = iterator.next();
                if (item.end == -1)
                    continue;
                list.add(item);
                iterator.remove();
            }
            if (!list.isEmpty()) {
                update();
            }
            return list;
        }

        public List<LogFileDesc> getAllLogRecordList() {
            // Returns a copy, so callers can iterate while the list changes.
            return new ArrayList<LogFileDesc>(mInfoList);
        }

        @SuppressWarnings("unchecked")
        private List<LogFileDesc> loadLogRecordFromConfig(File configFile) {
            if (configFile == null || !configFile.exists()) {
                return null;
            }
            List<LogFileDesc> list = null;
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(configFile));
                Gson gson = new Gson();
                list =
                        (List<LogFileDesc>)gson.fromJson(br, new TypeToken<List<LogFileDesc>>() {
                        }.getType());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return list;
        }

        /**
         * Overwrites the file with the full list; returns false if the write throws.
         */
        private boolean saveLogRecordConfig(List<LogFileDesc> saveList, File saveToFile) {
            FileWriter fw = null;
            try {
                fw = new FileWriter(saveToFile);
                Gson gson = new Gson();
                gson.toJson(saveList, fw);
                fw.flush();
                fw.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fw != null) {
                    try {
                        fw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return false;
        }
    }

    /**
     * dir path for log file
     */
    public static class ZLogFileInfo {
        public String cacheDir; // temporary cache dir
        public String logDir; // formal log dir
        public String logNamePrefix; // file name prefix

        public ZLogFileInfo(String cacheDir, String logDir, String logNamePrefix) {
            this.cacheDir = cacheDir;
            this.logDir = logDir;
            this.logNamePrefix = logNamePrefix;
        }
    }

    /** file dir for formal log file */
    protected File mWorkRootDir;

    /** file dir for temporary data */
    protected File mWorkCacheDir;

    /** log config data */
    protected LogConfigData mConfigData;

    public ZLogBaseDataFileMgr(T writer) {
        super(writer);
    }

    /**
     * The directories must be set before LogConfigData, because config.cfg lives in the private
     * dir. The file is opened last, since openZLogFile reads the config through
     * getLastLogFileInfo.
     */
    @Override
    public void init() {
        mWorkRootDir = getContext().getWorkPubDir();
        mWorkCacheDir = getContext().getWorkPriDir();
        mConfigData = new LogConfigData(new File(mWorkCacheDir, "config.cfg"));
        openZLogFile();
    }

    /**
     * Uploads whatever getNeedUploadLogFiles reports, without rotating the file currently being
     * written. It does nothing when the network is down, or when login is required and the user is
     * not logged in.
     */
    @Override
    public void check() {
        if (!getContext().isNetAvailable()) {
            ZLogDebug.d(TAG, "check:: net not available!!!");
            return;
        }

        if (getContext().getConfig().uploadNeedLogin() && !getContext().isUserLogin()) {
            ZLogDebug.d(TAG, "check:: user not login!!!");
            return;
        }

        List<LogFileDesc> uploadFiles = getNeedUploadLogFiles();
        if (uploadFiles == null || uploadFiles.isEmpty()) {
            ZLogDebug.d(TAG, "check :: nothing upload!!!");
        } else {
            ZLogDebug.d(TAG, "check :: upload file size=" + uploadFiles.size());
            for (LogFileDesc item : uploadFiles) {
                uploadLog(item);
            }
        }
    }

    @Override
    protected void doExport(boolean ignoreCheck) {
        throw new UnsupportedOperationException("not support!!!");
    }

    /**
     * Synchronized with switchNewLogFile, so rotation and the upload loop do not interleave. With
     * ignoreCheck true, needUploadLog is skipped and the upload list comes from
     * getNeedUploadLogFiles.
     */
    @Override
    protected synchronized void doUpload(boolean ignoreCheck) {
        try {
            ZLogDebug.d(TAG, "doUpload isUploadAll=" + ignoreCheck);
            if (!getContext().isNetAvailable()) {
                ZLogDebug.d(TAG, "doUpload net not available!!!");
                return;
            }

            if (getContext().getConfig().uploadNeedLogin() && !getContext().isUserLogin()) {
                ZLogDebug.d(TAG, "doUpload user not login!!!");
                return;
            }

            if (!ignoreCheck) {
                if (!needUploadLog()) {
                    ZLogDebug.d(TAG, "doUpload nothing to upload!!!");
                    return;
                }
            }

            // Rotation happens before the list is built, so the file just closed can be among
            // those uploaded.
            switchNewLogFile();

            List<LogFileDesc> uploadFiles = null;
            if (ignoreCheck) {
                // Its result is discarded; the files to upload come from the next call.
                getCurUploadLogFiles();
                uploadFiles = getNeedUploadLogFiles();
            } else {
                uploadFiles = getCurUploadLogFiles();
            }

            if (uploadFiles == null || uploadFiles.isEmpty()) {
                return;
            }

            for (int i = 0; i < uploadFiles.size(); i++) {
                // Pauses 2 seconds between uploads but not before the first; three files mean two
                // pauses, at least 4 seconds in total.
                if (i >= 1) {
                    try {
                        Thread.sleep(2000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                uploadLog(uploadFiles.get(i));
            }
        } catch (Exception e) {
            // Any exception ends the loop, and files not yet handed to the uploader wait for a
            // later call.
            e.printStackTrace();
        }
    }

    /**
     * Steps run in a fixed order: set the switch flag, flush, and close the writer. Then
     * getLastLogFileInfo(true) moves to a new record, and openZLogFile opens the file for it.
     */
    protected synchronized void switchNewLogFile() {
        getWriter().setSwitchLogFileFlag(true);
        flushLogBuffer();
        getWriter().closeLogFile();
        getLastLogFileInfo(true);
        openZLogFile();
    }

    /**
     * Skips null records and records whose file is unset, missing or not a regular file. Each
     * upload gets its own callback, tagged with the record's uid as targetUid.
     */
    private void uploadLog(LogFileDesc info) {
        if (info == null)
            return;
        File dataFile = info.logFile;
        if (dataFile == null) {
            ZLogDebug.e(TAG, "uploadLog file is null");
            return;
        }
        if (!dataFile.exists() || !dataFile.isFile()) {
            ZLogDebug.e(TAG, "uploadLog zipLogFile not exists path=>" + dataFile.getAbsolutePath());
            return;
        }
        File uploadFile = dataFile;
        ZLogDebug.d(TAG, "begin upload-->" + uploadFile.getAbsolutePath());
        IZLogUploadData.UploadFileData uploadData = new IZLogUploadData.UploadFileData(uploadFile);
        uploadData.targetUid = info.uid;
        getContext().getUploader().doUpload(uploadData, new UploadCallback());
    }

    /**
     * The paths come from getLastLogFileInfo(false), and the encryption key and compression flag
     * from the config. An open failure is printed and not propagated.
     */
    protected void openZLogFile() {
        ZLogFileInfo logFileInfo = getLastLogFileInfo(false);
        String pubKey = getContext().getConfig().getEncryptKey();
        boolean isCompress = getContext().getConfig().isUseCompress();
        ZLogDebug.d(TAG, "openZLogFile cacheDir-->" + logFileInfo.cacheDir);
        ZLogDebug.d(TAG, "openZLogFile logDir-->" + logFileInfo.logDir);
        ZLogDebug.d(TAG, "openZLogFile logNamePrefix-->" + logFileInfo.logNamePrefix);
        ZLogDebug.d(TAG, "openZLogFile pubKey-->" + pubKey);
        ZLogDebug.d(TAG, "openZLogFile isCompress-->" + isCompress);
        try {
            getWriter().openLogFile(logFileInfo.cacheDir, logFileInfo.logDir,
                    logFileInfo.logNamePrefix, pubKey, isCompress);
        } catch (ZLogOpenLogError e) {
            e.printStackTrace();
        }
    }

    /**
     * log file info of the current open record, creating a new record if none is open
     *
     * @return
     */
    protected ZLogFileInfo getCurAvailableLogFileInfo() {
        LogFileDesc info = mConfigData.getLast();
        // When no record is open, one is created and saved, so this method always returns a usable
        // prefix.
        if (info == null) {
            info = mConfigData.switchNewLogInfo();
        }
        return new ZLogFileInfo(mWorkCacheDir.getAbsolutePath(), mWorkRootDir.getAbsolutePath(),
                info.namePrefix);
    }

    /**
     * Called with false from openZLogFile and with true from switchNewLogFile.
     */
    protected abstract ZLogFileInfo getLastLogFileInfo(boolean isForce);

    protected abstract List<LogFileDesc> getCurUploadLogFiles();

    protected abstract List<LogFileDesc> getNeedUploadLogFiles();

    /**
     * Defaults to true, so doUpload(false) rotates and uploads on every call unless a subclass
     * overrides this.
     */
    protected boolean needUploadLog() {
        return true;
    }
}
