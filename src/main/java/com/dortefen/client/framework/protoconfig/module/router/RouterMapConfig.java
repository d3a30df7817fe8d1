package com.dortefen.client.framework.protoconfig.module.router;

import com.dortefen.client.framework.protoconfig.js.JSCmdConst;

/**
 * RouterMap 类型定义
 */
public interface RouterMapConfig extends JSCmdConst {

    /**
     * 测试用
     */
    String YC_TEST = "ycjob:test";
}
