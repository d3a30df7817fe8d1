/*
 * Plain data holder for one trace row: uid, time, content, upload status and an extra string. Each
 * field has a getter and a setter, and a full constructor takes the values in field order.
 */
package com.dortefen.zp.zlogcommtrace.tracedb;

/**
 * Entity mapped to table "TRACE_INFO".
 */
public class TraceInfo {

    /**
     * A boxed Long, so unlike the other numeric fields it can be null.
     */
    private Long id;
    private String uid;
    private long time;
    private String content;
    // 0：未上传，1：上传中
    private int status;
    private String ext;

    public TraceInfo() {
    }

    /**
     * Arguments follow the field order: id, uid, time, content, status, ext.
     */
    public TraceInfo(Long id, String uid, long time, String content, int status, String ext) {
        this.id = id;
        this.uid = uid;
        this.time = time;
        this.content = content;
        this.status = status;
        this.ext = ext;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
