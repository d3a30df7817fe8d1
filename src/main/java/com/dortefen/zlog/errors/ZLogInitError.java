/*
 * ZLogError subtype that only forwards its message, so a catch of ZLogError also catches it.
 */
package com.dortefen.zlog.errors;

public class ZLogInitError extends ZLogError {

    public ZLogInitError(String message) {
        super(message);
    }
}
