/*
 * Builds the request that posts client logs to the log server, in one of two modes fixed at
 * construction: a log file sent as a multipart upload, or a log string sent as plain parameters.
 * The constructor chosen sets type and the CMD value, and exeForObservable and getParams both
 * branch on type. Both modes go through EncryptTraceLogApi to one URL, which getUrl switches
 * between the test and production host by the debug quick-upload flag.
 */
package com.dortefen.client_framework.zlog.comm;

import android.text.TextUtils;

import com.dortefen.client.framework.protoconfig.serviceapi.been.Wrapper;
import com.dortefen.client_framework.rx.retrofit.EncryptTraceLogApi;
import com.dortefen.client_framework.rx.task.RetrofitTask;
import com.dortefen.client_framework.zlog.ZlogDebugConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * description: 上传日志到运维服务器，客户端封装的通用接口
 */
public class CommLogUploadTask extends RetrofitTask<Wrapper> {

    /**
     * Passed as fileType; an empty value is dropped by getParamsMap, so no filetype part is sent
     * for it.
     */
    public static final String FILE_TYPE_NORMAL = "";
    public static final String FILE_TYPE_GZIP = "gzip";

    private static final String CMD_UPLOAD = "clientlog.upload";
    private static final String CMD_UPLOAD_STR = "clientlog.uploadstr";

    private static final int TYPE_UPLOAD_FILE = 0;
    private static final int TYPE_UPLOAD_STRING = 1;

    private final int type;
    private final String mCmd;

    /**
     * Only the fields for the active mode are set; the others stay null.
     */
    private File mFile;
    private String mFileType;
    private String mLogContent;

    /**
     * 日志文件上传
     *
     * @param file
     * @param fileType
     */
    public CommLogUploadTask(File file, String fileType) {
        super();
        type = TYPE_UPLOAD_FILE;
        mCmd = CMD_UPLOAD;
        mFileType = fileType;
        mFile = file;
    }

    /**
     * 日志内容上传
     *
     * @param logContent
     */
    public CommLogUploadTask(String logContent) {
        super();
        type = TYPE_UPLOAD_STRING;
        mCmd = CMD_UPLOAD_STR;
        mLogContent = logContent;
    }

    @Override
    public Observable<Wrapper> exeForObservable() {
        if (type == TYPE_UPLOAD_FILE) {
            return api(EncryptTraceLogApi.class)
                    .encryptForUploadFile(getUrl(), getParamsMap(getParams()),
                            getPartFile(mFile));
        } else {
            return api(EncryptTraceLogApi.class)
                    .encryptForUploadStr(getUrl(), getParams());
        }
    }

    private String getUrl() {
        if (ZlogDebugConfig.needQuickUpload()) {
            //测试环境
            return "https://log-test.example/nhrreport/api/postdata";
        }
        //生产环境
        return "https://log.example/nhrreport/api/postdata";
    }

    private Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("CMD", mCmd);
        // Each mode adds just its own second key, so the file mode holds CMD and filetype and the
        // string mode holds CMD and logStr.
        if (type == TYPE_UPLOAD_FILE) {
            map.put("filetype", mFileType);
        } else {
            map.put("logStr", mLogContent);
        }
        return map;
    }

    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(MultipartBody.FORM, descriptionString);
    }

    /**
     * The part is named by postKey and carries the file's own name as its filename.
     */
    private MultipartBody.Part buildFilePart(String postKey, File file) {
        RequestBody requestFile;
        requestFile =
                RequestBody
                        .create(MediaType.parse("multipart/form-data"),
                                file);
        return MultipartBody.Part
                .createFormData(postKey, file.getName(), requestFile);
    }

    /**
     * Returns null unless the path names an existing regular file.
     */
    private MultipartBody.Part getPartFile(File mFile) {
        if (mFile != null && mFile.exists() && mFile.isFile()) {
            return buildFilePart("file", mFile);
        }
        return null;
    }

    /**
     * Converts text parameters to form parts, skipping entries whose key or value is empty or
     * null; for example, with fileType "" the map {CMD=clientlog.upload, filetype=} yields only
     * the CMD part.
     */
    private Map<String, RequestBody> getParamsMap(Map<String, String> paramsStr) {
        Map<String, RequestBody> paramsBodyMap = new HashMap<>();
        for (Map.Entry<String, String> entry : paramsStr.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                paramsBodyMap.put(entry.getKey(), createPartFromString(entry.getValue()));
            }
        }
        return paramsBodyMap;
    }

}
