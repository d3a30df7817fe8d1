/*
 * Keeps the quick-reply list as one JSON string under a per-user ZStore key. getReplys reads that
 * string back, or returns a fresh copy of four built-in replies when nothing is stored. store
 * writes the list, and store(null) removes the key, so the next read falls back to the defaults.
 */
package com.midavik.android.m.c.im.reply;

import android.text.TextUtils;

import com.dortefen.hrg.platform.store.ZStore;
import com.dortefen.hrg.utils.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpressReplyRepository {

    private static final String LOCAL_QUICK_MSG_KEY = "local_quick_msg_key";
    /**
     * Handed out as a fresh copy whenever nothing is stored, so no caller changes the defaults.
     */
    private static final List<String> DEFAULT_QUICK_MSG_LIST = new ArrayList<>();

    static {
        DEFAULT_QUICK_MSG_LIST.add("您好，看了您的职位觉得非常适合我，可以聊一聊吗？");
        DEFAULT_QUICK_MSG_LIST.add("我可以给您发我的简历吗？");
        DEFAULT_QUICK_MSG_LIST.add("不好意思，暂时不考虑新机会了，谢谢您的关注。");
        DEFAULT_QUICK_MSG_LIST.add("您好，我可以约您时间进行面试吗？");
    }

    /**
     * 获取快捷信息
     * @return 快捷信息
     */
    public static List<String> getReplys() {
        List<String> storedData = getStoredData();
        // Example: on first use nothing is stored, so the caller gets a new list holding the four
        // defaults.
        return storedData == null? new ArrayList<>(DEFAULT_QUICK_MSG_LIST) : storedData;
    }

    /**
     * 获取存储数据
     * @return 存储数据
     */
    private static List<String> getStoredData() {
        String jsonStr = ZStore.forUser().getString(LOCAL_QUICK_MSG_KEY, null);
        // A missing key (read with a null default) and an empty string both count as nothing
        // stored.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        return JsonUtils.fromJson(jsonStr, List.class);
    }

    /**
     * 保存快捷回复列表数据
     * @param replys 快捷回复列表数据
     */
    public static void store(List<String> replys) {
        saveToCache(replys);
    }

    /**
     * 保存数据到缓存中
     */
    private static void saveToCache(List<String> replys) {
        // A null list removes the key instead of writing JSON.
        if (replys== null) {
            ZStore.forUser().remove(LOCAL_QUICK_MSG_KEY);
        } else {
            String jsonStr = JsonUtils.toJson(replys);
            ZStore.forUser().putString(LOCAL_QUICK_MSG_KEY, jsonStr);
        }
    }
}
