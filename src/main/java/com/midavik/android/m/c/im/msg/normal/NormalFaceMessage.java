/*
 * Face message model that stores the face as an int resource id, which the face view holder turns
 * into a resource URI; toString includes that id and the type code.
 */
package com.midavik.android.m.c.im.msg.normal;

public class NormalFaceMessage extends NormalMessage {

    private int facePath;

    public int getFacePath() {
        return facePath;
    }

    public void setFacePath(int facePath) {
        this.facePath = facePath;
    }

    @Override
    public String toString() {
        return "NormalMessage{" +
                "text='" + text + '\'' +
                ", facePath=" + facePath +
                ", type=" + type +
                '}';
    }
}
