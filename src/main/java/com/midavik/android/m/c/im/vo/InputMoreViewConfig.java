/*
 * Builds the items of the chat input bar's extra panel, each a label and a drawable resource id.
 */
package com.midavik.android.m.c.im.vo;

import com.midavik.android.m.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天输入栏“更多”面板的内容。ChatActivity 按 text 分派，改名会让对应功能失效。
 */
public class InputMoreViewConfig {

    private final List<Item> list = new ArrayList<>();

    /**
     * Clears first, so calling init again rebuilds the four items instead of appending duplicates;
     * the list stays empty until init runs.
     */
    public void init() {
        list.clear();
        list.add(new Item("相册", R.drawable.ic_chat_more_album));
        list.add(new Item("拍摄", R.drawable.ic_chat_more_camera));
        list.add(new Item("视频聊天", R.drawable.ic_chat_more_video));
        list.add(new Item("语音聊天", R.drawable.ic_chat_more_voice));
    }

    /**
     * Returns the live list, so a caller that changes it changes this config.
     */
    public List<Item> getList() {
        return list;
    }

    public static class Item {
        private final String text;
        private final int icon;

        public Item(String text, int icon) {
            this.text = text;
            this.icon = icon;
        }

        public String getText() {
            return text;
        }

        public int getIcon() {
            return icon;
        }
    }
}
