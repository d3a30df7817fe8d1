/*
 * Tags an Intent with a web page type and writes client log entries for back and share actions
 * according to that type.
 */
package com.midavik.android.common.activity;

import android.content.Intent;

import com.midavik.android.common.utils.LegoUtil;

public class WebActivityLegoUtil {
    public static final int FIND_TYPE = 1;
    public static final int ARTICLE_TYPE=2;
    public static final int BASE_TYPE=0;
    public static final  String WEB_TYPE="WEB_TYPE";

    public static void putWebType(Intent intent,int type){
        intent.putExtra(WEB_TYPE,type);
    }
    /**
     * An Intent without the extra reads as BASE_TYPE.
     */
    public static int loadWebType(Intent intent){
        return intent.getIntExtra(WEB_TYPE,BASE_TYPE);
    }
    /**
     * BASE_TYPE and any value outside the three constants log nothing, while find and article
     * pages each log a back event.
     */
    public static void back(int type){
        switch (type){
            case WebActivityLegoUtil.BASE_TYPE:
                break;
            case WebActivityLegoUtil.FIND_TYPE:
                LegoUtil.writeClientLog("find2","back");
                break;
            case WebActivityLegoUtil.ARTICLE_TYPE:
                LegoUtil.writeClientLog("article","back");
                break;
        }
    }

    /**
     * Unlike back, BASE_TYPE also logs here, under the operate category, and unknown types still
     * log nothing.
     */
    public static void share(int type){
        switch (type){
            case WebActivityLegoUtil.BASE_TYPE:
                LegoUtil.writeClientLog("operate","share");
                break;
            case WebActivityLegoUtil.FIND_TYPE:
                LegoUtil.writeClientLog("find2","share");
                break;
            case WebActivityLegoUtil.ARTICLE_TYPE:
                LegoUtil.writeClientLog("article","share");
                break;
        }
    }

}
