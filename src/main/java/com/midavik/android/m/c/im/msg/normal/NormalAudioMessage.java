/*
 * Holds a voice message's remote url, local file path and duration as plain fields, and toString
 * prints all three.
 */
package com.midavik.android.m.c.im.msg.normal;

/**
 * Voice message: network url, local file and length in seconds.
 */
public class NormalAudioMessage extends NormalMessage {

    private String voiceUrl;
    private String voiceLocalPath;
    /**
     * Length in seconds; it stays 0 until set.
     */
    private int voiceTime;

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getVoiceLocalPath() {
        return voiceLocalPath;
    }

    public void setVoiceLocalPath(String voiceLocalPath) {
        this.voiceLocalPath = voiceLocalPath;
    }

    public int getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
    }

    @Override
    public String toString() {
        return "NormalAudioMessage{" +
                "voiceUrl='" + voiceUrl + '\'' +
                ", voiceLocalPath='" + voiceLocalPath + '\'' +
                ", voiceTime=" + voiceTime +
                '}';
    }
}
