package com.dortefen.certify.face;

/**
 * A result whose items are built from its raw JSON by a parser.
 */
public interface RawListable<T> {
    void initRaw(ItemParser<T> parser);
}
