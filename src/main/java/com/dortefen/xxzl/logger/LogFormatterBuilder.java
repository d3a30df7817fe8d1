/*
 * Holds the defaults a LogFormatter is built from: one reused Date, a millisecond timestamp
 * pattern, logcat output and the XXZL tag.
 */
package com.dortefen.xxzl.logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogFormatterBuilder {
    Date date = new Date();
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.CHINA);
    LogOutput output = new LogcatOutput();
    String tag = "XXZL";

    LogFormatterBuilder(FormatterToken token) {
    }

    public LogFormatter build() {
        return new LogFormatter(this, null);
    }
}
