/*
 * Lazily created singleton holding an IGifParser that getParser hands to every caller.
 */
package com.common.gmacs.msg;

import com.common.gmacs.parse.gif.IGifParser;

public class GifManager {
    private static volatile GifManager instance = null;
    private IGifParser parser;
    private GifManager() {
    }
    public static GifManager getInstance() {
        // The outer check skips locking once built; the inner check under the class lock stops two
        // threads from creating two instances.
        if (instance == null) {
            synchronized (GifManager.class) {
                if (instance == null) {
                    instance = new GifManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获得GifParser
     */
    public IGifParser getParser() {
        return parser;
    }
}
