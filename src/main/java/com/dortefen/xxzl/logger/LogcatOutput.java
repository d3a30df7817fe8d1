/*
 * Writes each entry to Android logcat at the given level, using the tag "XXZL" when none is given.
 */
package com.dortefen.xxzl.logger;

import android.util.Log;

import java.util.Objects;

public class LogcatOutput implements LogOutput {

    @Override
    public void log(int level, String tag, String log) {
        Objects.requireNonNull(log);
        Log.println(level, tag == null ? "XXZL" : tag, log);
    }
}
