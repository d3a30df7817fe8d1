/*
 * Holds a list of origin/target path pairs for url redirection; fields default to empty strings,
 * which ChrRouterCenter skips.
 */
package com.midavik.android.common.router;

import com.midavik.android.m.json.CommonJson;

import java.util.ArrayList;
import java.util.List;

/**
 * 分发中心的地址维护数据
 *
 */

public class RouterInfo extends CommonJson {
    public List<RouterInfoData> data = new ArrayList<RouterInfoData>();

    public static class RouterInfoData {
        public String origin = "";
        public String target = "";
    }
}
