package com.dortefen.certify.thrid.parsefull.impl;

import com.dortefen.certify.face.HttpRequest;

/**
 * Keeps the body as text.
 */
public class RawStringParser implements HttpRequest.Parser {
    @Override
    public Object parse(String body) {
        return body;
    }
}
