/*
 * Holds one process-wide IEmojiParser behind a lazily created singleton; what setParser stores is
 * what every getInstance caller later reads from getParser, which is null until set.
 */
package com.common.gmacs.msg;

import com.common.gmacs.parse.emoji.IEmojiParser;

public class EmojiManager {
    private static volatile EmojiManager instance = null;
    private IEmojiParser parser;

    private EmojiManager() {
    }
    public static EmojiManager getInstance() {
        // Double-checked locking: the volatile field lets this unlocked check see only a fully
        // built instance.
        if (instance == null) {
            synchronized (EmojiManager.class) {
                if (instance == null) {
                    instance = new EmojiManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置EmojiParser，全局有效
     */
    public void setParser(IEmojiParser parser) {
        this.parser = parser;
    }

    /**
     * 获得EmojiParser
     */
    public IEmojiParser getParser() {
        return parser;
    }
}
