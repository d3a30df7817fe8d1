/*
 * Maps string keys to SubscriptBaseBean subclasses and creates a fresh instance by key through
 * reflection, so a class must be registered before newInstance can find it.
 */
package com.midavik.android.m.bean.subscript;

import android.support.annotation.Nullable;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

public class SubscriptBeanFactory {

    private static Map<String, Class<? extends SubscriptBaseBean>> map =
            new HashMap<>();

    /**
     * 注册类
     * @param name 唯一标志
     * @param clazz 类
     */
    public static void regisiterClass(String name, Class<? extends SubscriptBaseBean> clazz) {
        // A repeated name replaces the earlier class.
        map.put(name, clazz);
    }

    /**
     * 创建实例
     * @param name 唯一标志
     * @return 返回类的创建实例
     */
    @Nullable
    public static SubscriptBaseBean newInstance(String name){
        Class clazz = map.get(name);
        SubscriptBaseBean bean = null;
        if(clazz != null){
            try {
                // Needs an accessible no-argument constructor; each call creates a new object.
                bean = (SubscriptBaseBean) clazz.newInstance();
            } catch (Exception e) {
                // Errors are reported and swallowed, so the method returns null.
                CrashReport.postCatchedException(e);
            }
        }
        return bean;
    }

}
