/*
 * Builds a global search result from the response's data object, keeping the keyword and turning
 * each entry of its "contacts" array into a Contact.
 */
package com.common.gmacs.parse.search;

import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.contact.Contact;
import com.dortefen.wchat.api.bean.GlobalSearchResult;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局搜索结果：关键词与搜到的联系人。
 */
public class SearchResult {
    public final String keyword;
    public final List<Contact> contacts = new ArrayList<>();

    public SearchResult(WChatClient client, String keyword, GlobalSearchResult result) {
        this.keyword = keyword;
        JSONArray array = result.data.optJSONArray("contacts");
        // A missing or non-array "contacts" value leaves the list empty; otherwise entries keep
        // the array's order.
        for (int i = 0; array != null && i < array.length(); i++) {
            contacts.add(Contact.parse(array.optJSONObject(i)));
        }
    }
}
