package com.dortefen.certify.face;

/**
 * Builds one list item from a JSON value of the body; null skips the value.
 */
public interface ItemParser<T> {
    T parse(Object value);
}
