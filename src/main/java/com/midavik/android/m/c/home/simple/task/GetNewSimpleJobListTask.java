/*
 * Requests the visitor homepage job list, typed as SimpleHomeAllPartsVo. The setters return the
 * task so calls can be chained, and processParams then sends type, page, pid and dispcateid as
 * request parameters. processParams reads the fields at the moment it runs, so a setter called
 * after that changes nothing already added.
 */
package com.midavik.android.m.c.home.simple.task;

import com.midavik.android.m.c.home.simple.vo.SimpleHomeAllPartsVo;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;

/**
 * @ Description：简化版获取猜你喜欢列表
 */
public class GetNewSimpleJobListTask extends BaseEncryptTask<SimpleHomeAllPartsVo> {

    private String type;
    private int page;
    private String pid;
    private String dispcateid;

    public GetNewSimpleJobListTask setType(String type) {
        this.type = type;
        return this;
    }


    public GetNewSimpleJobListTask setPage(int page) {
        this.page = page;
        return this;
    }

    public GetNewSimpleJobListTask setPid(String pid) {
        this.pid = pid;
        return this;
    }

    public GetNewSimpleJobListTask setDispcateid(String dispcateid) {
        this.dispcateid = dispcateid;
        return this;
    }

    public GetNewSimpleJobListTask() {
        super("/nhrapphomepage/api/visitor", "https://jobs.example");
    }

    @Override
    protected void processParams() {
        // A String field that was never set is passed here as null.
        addParams("type", type);
        // page is an int, so it is sent as 0 when setPage was never called.
        addParams("page", page);
        addParams("pid", pid);
        addParams("dispcateid", dispcateid);
    }
}
