package com.dortefen.certify.thrid.parsefull.impl;

import com.dortefen.certify.thrid.jsondec.TypeToken;

/**
 * Parses the body into the type of the token.
 */
public class JsonNetParse<T> extends JsonResponseParser {
    public JsonNetParse(TypeToken<T> token) {
        super(token);
    }
}
