/*
 * Parses a subscription search response. The common status goes into commonJson, each entry of
 * data.itemList becomes a SubscriptItemBean, and data.company goes through CompanyCardBean.create
 * into companyCardBean. registerBean records SubscriptItemBean with SubscriptBeanFactory on each
 * parse, while the items here are built directly with new. copy takes over another instance's
 * status and item list but leaves companyCardBean unchanged.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.CompanyCardBean;
import com.midavik.android.m.bean.subscript.SubscriptBaseBean;
import com.midavik.android.m.bean.subscript.SubscriptBeanFactory;
import com.midavik.android.m.bean.subscript.SubscriptItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchSubscriptJson implements Serializable {
    public CommonJson commonJson;
    public List<SubscriptBaseBean> subscriptBeans = new ArrayList<SubscriptBaseBean>();

    public CompanyCardBean companyCardBean;

    public void parseJson(JSONObject jsonObject) {
        if (null != jsonObject) {
            commonJson = new CommonJson<>();
            commonJson.parseJson(jsonObject);
            JSONArray jsonArray = null;

            JSONObject dataJson = jsonObject.optJSONObject("data");
            if (null != dataJson) {
                jsonArray = dataJson.optJSONArray("itemList");
            }

            registerBean();

            // A missing "data" object or "itemList" array leaves the list unchanged. Entries are
            // appended, so a second parse adds to the earlier ones.
            if (null != jsonArray) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    SubscriptItemBean subscriptBean = new SubscriptItemBean();
                    subscriptBean.parseJson(jsonArray.optJSONObject(i));
                    subscriptBeans.add(subscriptBean);
                }
            }

            if (null != dataJson) {
                // Only set when "data" is present, so a response without it keeps any earlier
                // companyCardBean.
                companyCardBean = CompanyCardBean.create(dataJson.optJSONObject("company"));
            }
        }
    }


    public void copy(SearchSubscriptJson json) {
        commonJson = new CommonJson<>();
        commonJson.copy(json.commonJson);
        subscriptBeans.clear();
        subscriptBeans.addAll(json.subscriptBeans);
    }

    /**
     * 子类注册
     */
    public void registerBean() {
        // Registers the class under the key "SubscriptItemBean"; this runs on every parse.
        SubscriptBeanFactory.regisiterClass("SubscriptItemBean", SubscriptItemBean.class);
    }
}
