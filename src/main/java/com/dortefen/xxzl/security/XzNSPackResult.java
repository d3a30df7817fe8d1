package com.dortefen.xxzl.security;

/**
 * Result of packing or unpacking a payload: errCode 0 with the data, or an error code.
 */
public class XzNSPackResult {
    public int errCode;
    public String data;

    public XzNSPackResult(int errCode, String data) {
        this.errCode = errCode;
        this.data = data;
    }
}
