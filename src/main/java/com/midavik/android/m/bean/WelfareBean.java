/*
 * Holds a welfare group, with an id, a name and its items, read from JSON. parseContentValues
 * flattens the group into one ContentValues row per item, and each row repeats the group's id and
 * name beside the item's id and name.
 */
package com.midavik.android.m.bean;

import android.content.ContentValues;

import com.midavik.android.common.utils.StrUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WelfareBean implements Serializable {

    /**
     * -1 means unset, and parseContentValues then skips welfareid. parseJson stores 0 when "id" is
     * missing, and that 0 is written.
     */
    public int id = -1;

    public String name;

    /**
     * parseJson appends to this list without clearing it, so parsing twice into the same bean
     * duplicates the items.
     */
    public ArrayList<WelfareListBean> welfareListBeans = new ArrayList<>();

    public void parseJson(JSONObject json) {
        if (json != null) {

            id = json.optInt("id");
            name = json.optString("name");
            // An absent or non-array "welfareList" gives a count of 0, and no items are added.
            int count = json.optJSONArray("welfareList") == null ? 0 : json.optJSONArray("welfareList").length();
            for (int i = 0; i < count; i++) {
                WelfareListBean welfareListBean = new WelfareListBean();
                welfareListBean.parseJson(json.optJSONArray("welfareList").optJSONObject(i));
                welfareListBeans.add(welfareListBean);
            }
        }
    }

    /**
     * An empty item list returns an empty list. For example, a group with id 3 and two items
     * yields two rows, each with welfareid 3.
     */
    public List<ContentValues> parseContentValues(){
        List<ContentValues> list = new ArrayList<>();
        for (WelfareListBean welfareListBean : welfareListBeans) {
            ContentValues contentValues = new ContentValues();
            if (id != -1) {
                contentValues.put("welfareid", id);
            }
            if (!StrUtil.isEmpty(name)) {
                contentValues.put("welfarename", name);
            }
            // Items start with id 1 and get 0 from parseJson when "id" is missing, so this check
            // drops an item id only when it is exactly -1.
            if(welfareListBean.id != -1){
                contentValues.put("welfarelistid", welfareListBean.id);
            }
            if(!StrUtil.isEmpty(welfareListBean.name)){
                contentValues.put("welfarelistname", welfareListBean.name);
            }
            list.add(contentValues);
        }
        return list;
    }
}
