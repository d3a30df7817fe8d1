/*
 * Only the exact strings GET and HEAD are refused a request body.
 */
package com.dortefen.xxzl.xznet;

public final class HttpMethod {
    public static boolean permitsRequestBody(String method) {
        return !(method.equals("GET") || method.equals("HEAD"));
    }
}
