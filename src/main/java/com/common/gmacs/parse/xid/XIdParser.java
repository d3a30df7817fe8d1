/*
 * Reads the "xids" array from the response text into xIdList, keeping the order of the array.
 */
package com.common.gmacs.parse.xid;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务ID换关系链ID的应答：按请求顺序的 xid 列表。
 */
public class XIdParser {
    public final List<String> xIdList = new ArrayList<>();

    public static XIdParser parse(String data) {
        XIdParser parser = new XIdParser();
        try {
            JSONArray array = new JSONObject(data).optJSONArray("xids");
            for (int i = 0; array != null && i < array.length(); i++) {
                parser.xIdList.add(array.optString(i));
            }
        } catch (Exception ignored) {
        }
        return parser;
    }
}
