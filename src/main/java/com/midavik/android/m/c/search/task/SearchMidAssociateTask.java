/*
 * Builds a request to the association path: the constructor fixes the path and base address and
 * keeps the keyword, which processParams sends as word alongside action getAssociation.
 */
package com.midavik.android.m.c.search.task;

import com.midavik.android.m.c.search.bean.SearchAssociateBean;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;

public class SearchMidAssociateTask extends BaseEncryptTask<SearchAssociateBean> {
    /* action=getAssociation */
    private static final String PATH = "/nhrsearch/middle/association";
    private String mkeyWord;

    public SearchMidAssociateTask(String keyWord) {
        super(PATH, "https://api.example");
        mkeyWord = keyWord;
    }

    @Override
    protected void processParams() {
        addParams("word", mkeyWord);
        addParams("action", "getAssociation");
    }
}
