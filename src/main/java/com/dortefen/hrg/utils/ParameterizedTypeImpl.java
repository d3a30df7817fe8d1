/*
 * Builds a generic type at run time. For example, owner null, raw List.class and argument
 * Foo.class stand for List<Foo>. Its equals accepts any ParameterizedType with the same raw type,
 * owner and arguments.
 */
package com.dortefen.hrg.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * 运行时构造的泛型类型，如 List&lt;Foo&gt;
 */
public class ParameterizedTypeImpl implements ParameterizedType {

    private final Type ownerType;
    private final Type rawType;
    private final Type[] typeArguments;

    public ParameterizedTypeImpl(Type ownerType, Type rawType, Type... typeArguments) {
        this.ownerType = ownerType;
        this.rawType = rawType;
        // Null arguments become an empty array, so the array methods below never see null.
        this.typeArguments = typeArguments == null ? new Type[0] : typeArguments;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // A clone is returned so that callers cannot change the stored arguments.
        return typeArguments.clone();
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        return ownerType;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ParameterizedType)) {
            return false;
        }
        ParameterizedType that = (ParameterizedType) o;
        // The owners are compared with a null check, because a top-level type has no owner.
        return rawType.equals(that.getRawType())
                && (ownerType == null ? that.getOwnerType() == null : ownerType.equals(that.getOwnerType()))
                && Arrays.equals(typeArguments, that.getActualTypeArguments());
    }

    @Override
    public int hashCode() {
        // XOR of the three hashes, with 0 standing for a missing owner.
        return Arrays.hashCode(typeArguments) ^ rawType.hashCode() ^ (ownerType == null ? 0 : ownerType.hashCode());
    }
}
