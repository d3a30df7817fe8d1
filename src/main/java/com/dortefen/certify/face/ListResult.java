/*
 * Holds a reply whose "body" initRaw turns into a typed list. Before that call, or when there is
 * no body, getData returns null.
 */
package com.dortefen.certify.face;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListResult<T> extends JsonWrapper implements RawListable<T> {
    private ArrayList<T> mList;

    public ListResult(JSONObject object) {
        super(object);
    }

    public ArrayList<T> getData() {
        return mList;
    }

    public T getData(int position) {
        // Returns null past the end, for example position 2 of a two-item list.
        if (mList != null && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }


    /**
     * @param parser 解析器
     */
    @Override
    public void initRaw(ItemParser<T> parser) {
        // When a body is present, each call builds a new list that replaces any earlier one.
        Object bodyObject = mObject.opt("body");
        if (bodyObject != null) {
            mList = new ArrayList<>();
            if (bodyObject instanceof JSONArray) {
                JSONArray bodyArray = (JSONArray) bodyObject;
                for (int i = 0; i < bodyArray.length(); i++) {
                    T parsedT = parser.parse(bodyArray.opt(i));
                    // Items the parser returns as null are dropped, so a three-element array with
                    // one unparseable entry gives two items.
                    if (parsedT != null) mList.add(parsedT);
                }
                return;
            }
            if (bodyObject instanceof String) {
                // A string body is stored unparsed through an unchecked cast.
                mList.add((T) bodyObject);
            } else if (bodyObject instanceof JSONObject) {
                // A JSONObject body yields at most one item; other bodies yield none.
                T parsedT = parser.parse((JSONObject) bodyObject);
                if (parsedT != null) mList.add(parsedT);
            }
        }
    }
}
