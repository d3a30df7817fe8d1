/*
 * ZLogError subtype thrown by ZLogBaseWriterFile.openLogFile when the log file can't be opened; it
 * only forwards its message.
 */
package com.dortefen.zlog.errors;

public class ZLogOpenLogError extends ZLogError {

    public ZLogOpenLogError(String message) {
        super(message);
    }
}
