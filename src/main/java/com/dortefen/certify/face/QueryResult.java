/*
 * Reads the "list" array of a server result into a new list on each call. A missing array gives an
 * empty list, and entries that are not JSON objects are skipped.
 */
package com.dortefen.certify.face;

import com.dortefen.certify.out.CertifyQueryItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The certification list of the user ("list").
 */
public class QueryResult extends JsonWrapper {
    public QueryResult(JSONObject object) {
        super(object);
    }

    public ArrayList<CertifyQueryItem> getList() {
        ArrayList<CertifyQueryItem> list = new ArrayList<>();
        JSONArray array = optJSONArray("list");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    list.add(new CertifyQueryItem(item));
                }
            }
        }
        return list;
    }
}
