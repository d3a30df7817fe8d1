/*
 * Contract for a log sink taking a level, a tag and a message.
 */
package com.dortefen.xxzl.logger;

public interface Logger2 {
    void log(int level, String tag, String log);
}
