/*
 * Parses a subscription list response in which each entry of the "data" array is chosen by its
 * "type" field. Type 1 becomes a SubscriptItemBean and type 2 a SubscriptTipBean, both created by
 * name through SubscriptBeanFactory once registerBean has mapped those names to classes. The
 * resulting mixed list is held as SubscriptBaseBean. copy lets another instance's status and list
 * replace this one's.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.subscript.SubscriptBaseBean;
import com.midavik.android.m.bean.subscript.SubscriptBeanFactory;
import com.midavik.android.m.bean.subscript.SubscriptItemBean;
import com.midavik.android.m.bean.subscript.SubscriptTipBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubscriptJson implements Serializable {
    public CommonJson commonJson;
    public List<SubscriptBaseBean> subscriptBeans = new ArrayList<SubscriptBaseBean>();

    public void parseJson(JSONObject jsonObject) {
        if (null != jsonObject) {
            commonJson = new CommonJson<>();
            commonJson.parseJson(jsonObject);
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (null != jsonArray) {
                // Registration must come before the newInstance calls below, which look the
                // classes up by these names.
                registerBean();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject baseJson = jsonArray.optJSONObject(i);
                    // Entries that are not JSON objects are skipped rather than parsed.
                    if (null == baseJson) {
                        continue;
                    }
                    // A missing "type" reads as 0, so such entries, like any type other than 1 or
                    // 2, are dropped.
                    int type = baseJson.optInt("type");
                    if (type == 1) {
                        SubscriptItemBean subscriptBean = (SubscriptItemBean) SubscriptBeanFactory.newInstance("SubscriptItemBean");
                        // A null from the factory skips the entry instead of parsing it.
                        if (null != subscriptBean) {
                            subscriptBean.parseJson(baseJson);
                            subscriptBeans.add(subscriptBean);
                        }
                    } else if (type == 2) {
                        SubscriptTipBean subscriptBean = (SubscriptTipBean) SubscriptBeanFactory.newInstance("SubscriptTipBean");
                        if (null != subscriptBean) {
                            subscriptBean.parseJson(baseJson);
                            subscriptBeans.add(subscriptBean);
                        }
                    }
                }
            }
        }
    }

    public void copy(SubscriptJson json) {
        commonJson = new CommonJson<>();
        commonJson.copy(json.commonJson);
        subscriptBeans.clear();
        subscriptBeans.addAll(json.subscriptBeans);
    }

    /**
     * 子类注册
     */
    public void registerBean() {
        // These keys must match the strings passed to newInstance in parseJson.
        SubscriptBeanFactory.regisiterClass("SubscriptItemBean", SubscriptItemBean.class);
        SubscriptBeanFactory.regisiterClass("SubscriptTipBean", SubscriptTipBean.class);
    }
}
