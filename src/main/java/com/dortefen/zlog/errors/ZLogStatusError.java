/*
 * ZLogError subtype thrown by ZLogBaseWriterFile.flushBuffer when a flush fails; it only forwards
 * its message.
 */
package com.dortefen.zlog.errors;

public class ZLogStatusError extends ZLogError {

    public ZLogStatusError(String message) {
        super(message);
    }
}
