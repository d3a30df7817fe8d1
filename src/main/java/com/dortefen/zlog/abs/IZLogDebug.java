package com.dortefen.zlog.abs;

/**
 * debug interface
 *
 *
 */
public interface IZLogDebug {
    /**
     * debug log
     *
     * @param tag
     * @param msg
     */
    void onDebug(String tag, String msg);

    /**
     * warn log
     *
     * @param tag
     * @param msg
     */
    void onWarn(String tag, String msg);

    /**
     * error log
     *
     * @param tag
     * @param msg
     */
    void onZLogError(String tag, String msg);
}
