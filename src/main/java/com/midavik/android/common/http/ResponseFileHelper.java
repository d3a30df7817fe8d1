/*
 * Copies the body of a Retrofit download response into a file named fileName inside fileFolder,
 * and creates the folder when it is missing. Bytes stream through a 2048-byte buffer, and the
 * finally block closes both streams whatever happens. Any failure returns null instead of the
 * file.
 */
package com.midavik.android.common.http;

import android.text.TextUtils;

import com.midavik.android.common.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ResponseFileHelper {

    /**
     * 保存下载文件到本地
     *
     * @param response   下载响应
     * @param fileFolder 文件保存路径
     * @param fileName   文件名称
     * @return 保存的文件, 失败时为null
     */
    public static File saveFile(Response<ResponseBody> response, String fileFolder, String fileName) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len;
        FileOutputStream fos = null;
        File file = null;
        try {
            // A null response or an empty folder or name returns null before anything is touched
            // on disk; the finally block still runs, but both streams are still null.
            if (response == null || TextUtils.isEmpty(fileFolder) || TextUtils.isEmpty(fileName)) {
                return null;
            }

            File dir = new File(fileFolder);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // If response.body() is null, the next line throws, and the generic catch turns that
            // into a null result.
            file = new File(dir, fileName);
            is = response.body().byteStream();
            // Opening the stream creates the file or truncates an existing one. If the folder
            // still does not exist after mkdirs, this throws IOException and the method returns
            // null.
            fos = new FileOutputStream(file);
            // read returns -1 only at end of stream, and each pass writes just the len bytes read;
            // a 5000-byte body is written as 2048 + 2048 + 904.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
        } catch (IOException e) {
            LogUtil.e(e.getMessage());
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (is != null) is.close();
            } catch (IOException e) {
                LogUtil.e(e.getMessage());
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                LogUtil.e(e.getMessage());
            }
        }
        return file;
    }

}
