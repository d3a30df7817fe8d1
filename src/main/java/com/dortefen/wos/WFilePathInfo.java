package com.dortefen.wos;

/**
 * 一个待上传的本地文件：路径、上传凭证、文件名和过期时间；应用、桶和接口地址由子类给出
 */
public class WFilePathInfo {

    public final String filePath;
    protected final String token;
    protected final String fileId;
    protected final long fileExpire;

    public WFilePathInfo(String filePath, String token, String fileId, long fileExpire) {
        this.filePath = filePath;
        this.token = token;
        this.fileId = fileId;
        this.fileExpire = fileExpire;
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
