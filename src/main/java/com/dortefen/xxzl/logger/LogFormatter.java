/*
 * Turns a log call into one CSV line of epoch milliseconds, formatted date, level name, tag and
 * message, and passes it with the combined tag to the LogOutput given by LogFormatterBuilder. The
 * date, formatter and tag also come from the builder, and the single Date object is reset on every
 * call.
 */
package com.dortefen.xxzl.logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class LogFormatter implements Logger2 {

    private static final String lineSeparator = System.getProperty("line.separator");

    private final SimpleDateFormat formatter;

    private final Date date;
    private final String tag;
    private final LogOutput output;

    LogFormatter(LogFormatterBuilder builder, FormatterToken token) {
        this.date = Objects.requireNonNull(builder).date;
        this.formatter = builder.formatter;
        this.output = builder.output;
        this.tag = builder.tag;
    }

    @Override
    public void log(int level, String tag, String log) {
        Objects.requireNonNull(log);
        // Example: with this.tag "App", tag "Net" gives "App-Net", while null, "" or "App" give
        // "App".
        if (StringUtils2.isEmpty(tag) || StringUtils2.equals(this.tag, tag)) {
            tag = this.tag;
        } else {
            tag = this.tag + '-' + tag;
        }

        date.setTime(System.currentTimeMillis());

        String levelName;
        switch (level) {
            case android.util.Log.VERBOSE:
                levelName = "VERBOSE";
                break;
            case android.util.Log.DEBUG:
                levelName = "DEBUG";
                break;
            case android.util.Log.INFO:
                levelName = "INFO";
                break;
            case android.util.Log.WARN:
                levelName = "WARN";
                break;
            case android.util.Log.ERROR:
                levelName = "ERROR";
                break;
            case android.util.Log.ASSERT:
                levelName = "ASSERT";
                break;
            // Levels outside Log's VERBOSE to ASSERT constants are written as UNKNOWN instead of
            // being rejected.
            default:
                levelName = "UNKNOWN";
                break;
        }
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(Long.toString(date.getTime())).append(",")
                .append(formatter.format(date)).append(",")
                .append(levelName).append(",").append(tag);

        // keep each entry on a single CSV line
        if (log.contains(lineSeparator)) {
            // Example: with a "\n" separator, "a\nb" becomes "a <br> b".
            log = log.replaceAll(lineSeparator, " <br> ");
        }
        logBuilder.append(",").append(log).append(lineSeparator);
        output.log(level, tag, logBuilder.toString());
    }

    public static LogFormatterBuilder builder() {
        return new LogFormatterBuilder(null);
    }
}
