/* Stand-in for the wblog logging SDK (not served): only the console switch is called. */
package com.dortefen.wblog;

public class WLog {
    private static boolean consoleLogEnable;

    public static void setConsoleLogEnable(boolean enable) {
        consoleLogEnable = enable;
    }
}
