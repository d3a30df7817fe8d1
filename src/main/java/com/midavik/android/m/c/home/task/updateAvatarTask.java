/*
 * Updates a resume's avatar by sending the resume id as "resumeId" and the picture URL as "pic".
 * Both come from the constructor, and the result is typed only as Object.
 */
package com.midavik.android.m.c.home.task;

import com.dortefen.client_framework.rx.task.BaseEncryptTask;

/**
 * 更新简历头像接口。
 */
public class updateAvatarTask extends BaseEncryptTask<Object> {

    private static final String PATH = "/resumeupdate/updatebase";
    private String rid, picUrl;

    public updateAvatarTask(String rid, String picUrl) {
        super(PATH, "https://resume.example");
        this.rid = rid;
        this.picUrl = picUrl;
    }

    @Override
    protected void processParams() {
        addParams("resumeId", rid);
        addParams("pic", picUrl);
    }

}
