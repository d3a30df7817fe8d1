/* Stand-in for the WOS storage SDK's upload description (not served): a local file, its token and name, and where it goes. */
package com.dortefen.wos;

public class WFilePathInfo {
    private final String filePath;
    private final String token;
    private final String fileId;
    private final long expire;

    public WFilePathInfo(String filePath, String token, String fileId, long expire) {
        this.filePath = filePath;
        this.token = token;
        this.fileId = fileId;
        this.expire = expire;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getToken() {
        return token;
    }

    public String getFileId() {
        return fileId;
    }

    public String getAppId() {
        return null;
    }

    public String getBucket() {
        return null;
    }

    public String getApiHost() {
        return null;
    }
}
