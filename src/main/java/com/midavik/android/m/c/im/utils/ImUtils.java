/*
 * Helpers for the IM module. Chat-state checks read a JSON string stored in the partner's Gmacs
 * remark: getObjectFromRemark parses it and returns one key, isChattingChat reads that key as a
 * send time, and isUnfit compares it to the unfit flag. Other helpers check foreground state and
 * refer validity and build paths under the app cache dir. startDownload and download fetch a URL
 * over OkHttp, resuming a partial temp file with a Range header, then copy the result into the
 * cache folder under the MD5-based name that getFilePath and isExistCacheFile compute.
 */
package com.midavik.android.m.c.im.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.midavik.android.m.c.im.msg.notifymsg.NotifyMsgUtils;
import com.midavik.android.m.c.im.refer.ReferBean;
import com.midavik.android.m.c.im.refer.ReferJsonParser;
import com.common.gmacs.parse.contact.Remark;
import com.common.gmacs.parse.talk.Talk;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_core.utils.FileUtil;
import com.dortefen.client_framework.font.FontManager;
import com.dortefen.hrg.utils.MD5Utils;
import com.dortefen.hrg.utils.StringUtils;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImUtils {

    /**
     * These are keys in the remark JSON: CHR_C_SEND_TIME holds the send time read by
     * isChattingChat, and MARK_DISLIKE holds the flag read by isUnfit.
     */
    public static final String CHR_C_SEND_TIME = "chr_c_sendtime";
    public static final String MARK_DISLIKE = "mark_dislike";
    /**
     * 被标记为不适合
     */
    private static final String REMARK_UNFIT_STATUS = "1";

    /**
     * Downloads are written under the temp folder and copied into the cache folder once complete;
     * both paths are appended to the app cache dir.
     */
    private static final String DOWNLOAD_CACHE_DIR = "/cache/";
    private static final String DOWNLOAD_TEMP_DIR = "/temp/";

    public static String getIMNickName(String nickName){
        return TextUtils.isEmpty(nickName) ? "招聘专员" : nickName;
    }

    /**
     * 前台，后台
     * @return
     */
    public static boolean isAppOnForeground() {
        // Only the topmost task is requested, and the app counts as foreground when that task's
        // top activity is in this app's package; an empty result gives false.
        ActivityManager activityManager = (ActivityManager) ServiceProvider.getApplication().getSystemService
                (Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            return ServiceProvider.getApplication().getPackageName().equals(tasksInfo.get(0).topActivity.getPackageName());
        }
        return false;
    }


    public static final String DIR_IMAGE = File.separator + "image";
    public static final String DIR_AUDIO = File.separator + "audio";

    private static Pattern P_NUMBERS = Pattern.compile("^\\d+$");

    public static boolean isNumbers(String uid) {
        // The whole string must be digits, so 123 matches while 12a and an empty string do not; a
        // null uid throws from matcher.
        return P_NUMBERS.matcher(uid).matches();
    }

    /**
     * 判断该会话记录是否是第一次开聊
     *
     * @param talk
     * @return
     */
    public static boolean isNewHelloChat(Talk talk) {
        // A notify-message talk is never a new hello chat, and this check runs before the null
        // test.
        if (NotifyMsgUtils.isNotityMsg(talk)) {
            return false;
        }
        boolean isNew = false;
        if (null != talk) {
            // A talk is new when lastShowedMsgId is 0 or negative; a null talk gives false.
            isNew = (talk.lastShowedMsgId <= 0);
        }
        return isNew;
    }


    /**
     * 判断该会话记录是否沟通中
     *
     * @param talk
     * @return
     */
    public static boolean isChattingChat(Talk talk) {
        if (talk == null || talk.mTalkOtherUserInfo == null) {
            return false;
        }
        if (NotifyMsgUtils.isNotityMsg(talk)) {
            return false;
        }
        // The helper returns -1 when the key is missing or cannot be parsed, so only a positive
        // stored time counts as chatting.
        long sendTime = getCSendTimeFromRemark(talk.mTalkOtherUserInfo.remark);
        return sendTime > 0;
    }

    /**
     * 从Gmacs remark中直接拿取指定Key的object
     *
     * @param remark
     * @param key
     * @return 取不到时返回null
     */
    public static Object getObjectFromRemark(Remark remark, String key) {
        // Null comes back for an empty key, a missing or empty remark, text that is not a JSON
        // object, or an absent key; opt returns null instead of throwing for a missing key.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (null == remark || TextUtils.isEmpty(remark.remark)) {
            return null;
        }

        Object result = null;

        try {
            // The remark text is parsed again on every call, so each key lookup costs one full
            // JSON parse.
            JSONObject jsonObject = new JSONObject(remark.remark);
            result = jsonObject.opt(key);
        } catch (JSONException e) {

        }
        return result;
    }

    /**
     * 从remark中读取发送时间，取不到时返回-1
     *
     * @param remark
     * @return
     */
    private static long getCSendTimeFromRemark(Remark remark) {
        Object result = getObjectFromRemark(remark, CHR_C_SEND_TIME);
        if (null != result) {
            // toString accepts both number and string values, so 12345 and "12345" both give
            // 12345, and -1 is the fallback passed to parseLong.
            return StringUtils.parseLong(result.toString(), -1l);
        }
        return -1;
    }

    /**
     * 是否被标为不合适
     *
     * @param talk
     * @return
     */
    public static boolean isUnfit(Talk talk) {
        if (talk == null || talk.mTalkOtherUserInfo == null) {
            return false;
        }
        String status = getMarkDislikeFromRemark(talk.mTalkOtherUserInfo.remark);
        // The string form must be exactly 1. A JSON number 1 also matches because its toString is
        // 1, while a missing key yields an empty string and gives false.
        return REMARK_UNFIT_STATUS.equals(status);
    }

    /**
     * 获取不合适标记
     *
     * @param remark
     * @return
     */
    private static String getMarkDislikeFromRemark(Remark remark) {
        Object result = getObjectFromRemark(remark, MARK_DISLIKE);
        if (null != result) {
            return result.toString();
        }
        return "";
    }

    /**
     * refer 是否合法
     *
     * @param talk
     * @return
     */
    public static boolean isReferLegal(Talk talk) {
        // A refer is legal when the last message carries a refer string that ReferJsonParser turns
        // into a bean with a non-null invitation; a parse error is logged and counts as illegal.
        if (talk != null) {
            if (talk.getLastMessage() != null) {
                String r = talk.getLastMessage().getRefer();
                if (r != null) {
                    ReferBean referBean = null;
                    try {
                        referBean = ReferJsonParser.parser(r);
                    } catch (Exception e) {
                        IMLog.logE("isReferLegal", String.format("refer:%s-->error:%s", r, e));
                        e.printStackTrace();
                    }
                    if (referBean != null && referBean.getInvitation() != null) {
                        return true;
                    }
                }
            }
        }
        // Every illegal path reaches this log, which names the partner id, or the word empty when
        // the talk or its id is missing.
        IMLog.logE("isReferLegal", String.format("refer illegal, mbUid:%s", talk != null && !TextUtils.isEmpty(talk.mTalkOtherUserId) ? talk.mTalkOtherUserId : "empty"));
        return false;
    }

    public static String getVoiceDir() {
        File file = getDir(DIR_AUDIO);
        return file.getAbsolutePath();
    }

    public static String getImageDir() {
        File file = getDir(DIR_IMAGE);
        return file.getAbsolutePath();
    }

    public static File getDir(String path) {
        // The cache dir and path are joined by plain concatenation, so getDir(DIR_AUDIO) gives
        // <cache dir>/audio.
        String temp = FileUtil.getAppCacheDir(ServiceProvider.getApplication()) + path;
        File file = new File(temp);
        FileUtil.createParentDir(file);
        return file;
    }

    public static String getFilePath(String path) {
        String temp = FileUtil.getAppCacheDir(ServiceProvider.getApplication()) + DOWNLOAD_CACHE_DIR;
        // Hashing the URL gives a fixed-length name that has to match the name startDownload
        // writes; otherwise cached files are not found.
        return temp + MD5Utils.Md5(path) + ".file";
    }

    public static boolean isExistCacheFile(String path) {
        String temp = FileUtil.getAppCacheDir(ServiceProvider.getApplication()) + DOWNLOAD_CACHE_DIR;
        // This uses the same path formula as getFilePath and the final download target.
        return FileUtil.fileExists(temp + MD5Utils.Md5(path) + ".file");
    }

    /**
     * The lock covers only computing paths and enqueueing the request; the transfer itself runs
     * later in the OkHttp callback.
     */
    public static synchronized void startDownload(String url) {
        Logger.td("TAG", "[startDownload] url : " + url);
        String cachePath = FileUtil.getAppCacheDir(ServiceProvider.getApplication()) + DOWNLOAD_TEMP_DIR;
        String cacheFilePath = FileUtil.getAppCacheDir(ServiceProvider.getApplication()) + DOWNLOAD_CACHE_DIR;
        String downloadFileName = MD5Utils.Md5(url) + ".file";
        // An existing partial temp file's size becomes the resume offset, and 0 means a fresh
        // download. For example, 4096 bytes already present produce Range bytes=4096-.
        long fileSize = FileUtil.fileExists(cachePath + downloadFileName) ? FileUtil.getFileSize(cachePath + downloadFileName) : 0;
        download(url, cachePath, cacheFilePath, downloadFileName, fileSize);
    }

    private static void download(String downloadUrl, final String tempPath, final String cacheFilePath, final String downloadFileName, long fileSize) {
        Request.Builder builder = new Request.Builder();
        if (fileSize > 0) {
            // 设置从下载了的地方开始
            builder.addHeader("RANGE", "bytes=" + fileSize + "-");
        }
        Request request = builder.url(downloadUrl).build();
        // The request uses the OkHttpClient held by FontManager. enqueue returns at once, and
        // onFailure does nothing, so any temp file stays for the next attempt.
        FontManager.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // The body stream is opened before the status check, so the finally block
                    // closes it on the error path as well.
                    if (!response.isSuccessful()) {
                        // A leftover temp file the server cannot resume from is dropped, so the
                        // next start downloads the whole file.
                        if (response.code() == 416) {
                            new File(tempPath, downloadFileName).delete();
                        }
                        return;
                    }
                    File tempFile = new File(tempPath, downloadFileName);
                    FileUtil.createNewFileAndParentDir(tempFile);
                    // Bytes are appended only on 206 Partial Content. A 200 means the full body
                    // was sent, so the temp file is rewritten from the start.
                    fos = new FileOutputStream(tempFile, response.code() == 206);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    // Once the stream ends, the temp file is copied into the cache folder under
                    // the same name and then deleted.
                    File file = new File(cacheFilePath, downloadFileName);
                    FileUtil.createNewFileAndParentDir(file);
                    FileUtil.copyFile(tempFile, file);
                    tempFile.delete();
                } catch (Exception e) {
                    // Errors while reading or copying are only printed, and nothing reaches the
                    // caller.
                    e.printStackTrace();
                } finally {
                    try {
                        if (is != null) is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }
}
