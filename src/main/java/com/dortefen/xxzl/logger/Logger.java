package com.dortefen.xxzl.logger;

import android.util.Log;

/**
 * Static logging front for the certify and face modules; every entry goes through the formatter to
 * logcat.
 */
public final class Logger {
    private static final Logger2 printer = LogFormatter.builder().build();

    private Logger() {
    }

    public static void d(String tag, String msg) {
        printer.log(Log.DEBUG, tag, String.valueOf(msg));
    }

    public static void i(String tag, Object... msgs) {
        StringBuilder sb = new StringBuilder();
        for (Object msg : msgs) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(msg);
        }
        printer.log(Log.INFO, tag, sb.toString());
    }

    public static void w(String tag, String format, Object... args) {
        String msg = String.valueOf(format);
        try {
            msg = String.format(format, args);
        } catch (java.util.IllegalFormatException e) {
            // a literal '%' in the text: log it as written
        }
        printer.log(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        printer.log(Log.ERROR, tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable e) {
        printer.log(Log.ERROR, tag, msg + '\n' + Log.getStackTraceString(e));
    }
}
