/*
 * Wraps a named list entry for LetterIndex, which gets the "pinyin" value as its letter, alongside
 * the entry's "id" and "name".
 */
package com.dortefen.certify.face;

import org.json.JSONObject;

import com.dortefen.certify.widget.LetterIndex;

public class NameIndexItem extends JsonWrapper implements LetterIndex.LetterItem {
    public NameIndexItem(JSONObject object) {
        super(object);
    }

    public String rid() {
        return optString("id");
    }

    public String getName() {
        return optString("name");
    }

    @Override
    public String getLetter() {
        return optString("pinyin");
    }
}
