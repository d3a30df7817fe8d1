/*
 * Reads a Weex module's script as text. getStreamFromFile asks FileVersionManager for the
 * highest-version stream of the named file. getJSContext reads that stream in 4 KB chunks into a
 * UTF-8 string and closes the stream afterwards.
 */
package com.midavik.android.common.weex.update;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 读取 Weex 模块文件：下载更新过的用本地文件（files/weex/），否则用 assets/weex/
 */
public class WeexFileLoader {

    public InputStream getStreamFromFile(String fileName) {
        return FileVersionManager.getInstance().getMaxVersionFileStream(fileName,
                new FileVersionManager.WHRER[]{FileVersionManager.WHRER.UNKNOWN});
    }

    /**
     * 模块的 JS 内容；文件不存在时为空串
     */
    public String getJSContext(String fileName) {
        InputStream in = getStreamFromFile(fileName);
        // A missing file and a failed read both produce an empty string, so a caller cannot tell
        // the two apart.
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        } finally {
            // An error while closing is swallowed, so it cannot replace the content already being
            // returned.
            try {
                in.close();
            } catch (Exception e) {
            }
        }
    }
}
