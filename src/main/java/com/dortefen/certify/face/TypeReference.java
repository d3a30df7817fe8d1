/*
 * Must be subclassed anonymously with a concrete type argument, because the constructor reads T
 * from that subclass's generic superclass.
 */
package com.dortefen.certify.face;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type, e.g. new TypeReference&lt;ListResult&lt;AuthStatus&gt;&gt;() {}.
 */
public abstract class TypeReference<T> {
    private final Type type;

    protected TypeReference() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
