/*
 * Requests the hot-category list from the visitor hotCate endpoint, typed as a list of
 * SimpleJobCateItem. It overrides no parameter hook, so it adds no parameters of its own.
 */
package com.midavik.android.m.c.home.simple.task;

import com.midavik.android.m.c.home.simple.vo.SimpleJobCateItem;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;

import java.util.List;

/**
 * @ Description：获取猜你喜欢的热门分类的列表
 */
public class GetSimpleHotCateTask extends BaseEncryptTask<List<SimpleJobCateItem>> {

    public GetSimpleHotCateTask() {
        super("/nhrapphomepage/api/visitor/hotCate", "https://jobs.example");
    }

}
