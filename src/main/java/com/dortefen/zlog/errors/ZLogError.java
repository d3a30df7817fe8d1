/*
 * Base unchecked exception for the logging library; it carries only a message.
 */
package com.dortefen.zlog.errors;

/**
 * ZLog error
 *
 *
 */
public class ZLogError extends RuntimeException {

    public ZLogError(String message) {
        super(message);
    }
}
