/*
 * Holds the system tips from the config and shows at most one of them to a registered
 * OnSystemTipListener for a given tab. ShowAdInstance.loadAd replaces the list through
 * setSystemTipBeanList, and register stores the listener and runs needShowTip at once.
 */
package com.midavik.android.common.instance;

import android.text.TextUtils;

import com.midavik.android.common.listener.OnSystemTipListener;
import com.midavik.android.m.json.ConfigJson;

import java.util.ArrayList;
import java.util.List;

public class ShowSystemTipInstance {

    private static ShowSystemTipInstance showSystemTipInstance;

    private OnSystemTipListener onSystemTipListener;

    private List<ConfigJson.DataBean.SystemTipBean> systemTipBeanList = new ArrayList<ConfigJson.DataBean.SystemTipBean>();

    public static ShowSystemTipInstance getInstance() {
        if (showSystemTipInstance == null) {
            showSystemTipInstance = new ShowSystemTipInstance();
        }
        return showSystemTipInstance;
    }


    public ShowSystemTipInstance() {

    }

    /**
     * 传递数据
     */
    public void setSystemTipBeanList(List<ConfigJson.DataBean.SystemTipBean> systemTipBeanListParam) {
        systemTipBeanList = systemTipBeanListParam;
    }


    /**
     * @param onSystemTipListener 回调接口
     * @param showTab 显示的页面
     */
    public void register(OnSystemTipListener onSystemTipListener , int showTab) {
        this.onSystemTipListener = onSystemTipListener;
        needShowTip(showTab);
    }

    /**
     * Walks the list in order and stops at the first tip whose showTab equals the tab or is 0,
     * which matches any tab, whose window strictly contains the current time, and whose role is
     * "client" for the job client or "boss" otherwise; that tip's word goes to the listener.
     */
    public void needShowTip(int showTab){
        for (int index = 0; index < systemTipBeanList.size(); index++) {
            ConfigJson.DataBean.SystemTipBean systemTipBean = systemTipBeanList.get(index);
            // Tip times are compared in seconds, unlike the millisecond ad times, e.g. 5500 ms
            // becomes 5.
            long currentTime = (int)(System.currentTimeMillis()/1000);
            if ((systemTipBean.showTab == showTab || systemTipBean.showTab == 0) && systemTipBean.startTime < currentTime && currentTime < systemTipBean.endTime) {
                // 过滤角色
                if (TextUtils.equals(systemTipBean.role , SelectClientInstance.getSelectClientInstance().isSelectJobClient()?"client":"boss")
                        ) {
                    if(onSystemTipListener != null) {
                        onSystemTipListener.onShow(systemTipBean.word);
                    }
                    break;
                }
            }
        }
    }
}
