/*
 * Writes one formatted log line at a level under a tag.
 */
package com.dortefen.xxzl.logger;

public interface LogOutput {
    void log(int level, String tag, String log);
}
