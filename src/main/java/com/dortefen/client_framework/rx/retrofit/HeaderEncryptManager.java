/*
 * Enum singleton that holds the header names to encrypt and whether encryption is switched on. It
 * starts with a built-in name list. init stores the EncryptConfig and, when that config carries a
 * list, replaces the names with its entries, each reversed character by character. isEncrypt is
 * true only after init with a config whose isEncrypt is 1.
 */
package com.dortefen.client_framework.rx.retrofit;

import com.dortefen.client_framework.rx.task.EncryptConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public enum HeaderEncryptManager {

    INSTANCE;

    public static final String KEY_ENCRYPT_DATA_KEY = "ebody";

    /**
     * Default names, used until init receives a config with a non-null encryptHeader list.
     */
    private final List<String> encryptHeader = new ArrayList<String>() {
        {
            // 先添加默认的字段 后续可以扩展远程配置项
            add("oaid");
            add("xxzl-cid");
            add("xxzl-sid");
            add("xxzl-smartid");
            add("imei");
            add("androidid");
            add("mac");
            add("net-status");
            add("lat");
            add("lon");
            add("fullpath");
            add("openudid");
            add("openadid");
            add("channel-id");
            add("brand");
            add("model");
            add("user-agent");
            add("resolution");
            add("idfa");
            add("ici-build");
        }
    };

    private EncryptConfig mEncryptConfig = null;

    public static HeaderEncryptManager getInstance() {
        return INSTANCE;
    }

    public void init(EncryptConfig encryptConfig) {
        // The config is stored before the null checks, so init(null) turns encryption off but
        // leaves the current name list in place.
        mEncryptConfig = encryptConfig;
        if (encryptConfig == null) return;
        List<String> list = encryptConfig.encryptHeader;
        if (list == null) return;

        // The list is replaced, not merged: an empty configured list leaves no names at all, and a
        // null entry stays null after reversal.
        encryptHeader.clear();
        for (String s : list) {
            encryptHeader.add(reverseByStack(s));
        }
    }

    public List<String> getEncryptHeader() {
        // Returns the live list itself, so changes by a caller affect every later reader.
        return encryptHeader;
    }

    public boolean isEncrypt() {
        return mEncryptConfig != null && mEncryptConfig.isEncrypt == 1;
    }

    /**
     * 栈反转，先进后出
     */
    public String reverseByStack(String str) {
        // Null and empty input are returned unchanged.
        if (str == null || str.length() == 0) {
            return str;
        }
        Stack<Character> stack = new Stack<>();
        char[] chars = str.toCharArray();
        for (char c : chars) {
            stack.push(c);
        }
        // 直接按照栈出栈顺序赋值到字符数组即可反转
        for (int i = 0, length = str.length(); i < length; i++) {
            // Pops come out last-pushed first, so "abc" becomes "cba".
            chars[i] = stack.pop();
        }

        // 栈辅助方式：逆序输出该字符数组表示的字符串
        return new String(chars);
    }
}
