/*
 * Builds a ParameterizedType by hand, so a generic type such as List<Foo> can be described at
 * runtime and handed to a reflection-based parser like Gson. equals accepts any ParameterizedType,
 * not only this class, so instances can compare equal to the JDK's own.
 */
package com.dortefen.client_core.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * rawType<typeArguments...>, for Gson to parse generic types.
 */
public class ParameterizedTypeImpl implements ParameterizedType {

    private final Type ownerType;
    private final Class<?> rawType;
    private final Type[] typeArguments;

    public ParameterizedTypeImpl(Type ownerType, Class<?> rawType, Type... typeArguments) {
        this.ownerType = ownerType;
        this.rawType = rawType;
        // A null varargs array becomes an empty one; otherwise the passed array itself is kept.
        this.typeArguments = typeArguments == null ? new Type[0] : typeArguments;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Returns a copy, so callers cannot change the stored arguments.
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
        if (!(o instanceof ParameterizedType)) return false;
        ParameterizedType other = (ParameterizedType) o;
        return rawType.equals(other.getRawType())
                && Arrays.equals(typeArguments, other.getActualTypeArguments())
                && (ownerType == null ? other.getOwnerType() == null : ownerType.equals(other.getOwnerType()));
    }

    @Override
    public int hashCode() {
        // Leaves ownerType out, which stays consistent with equals because equal objects share
        // rawType and arguments. A null rawType throws here and in equals.
        return Arrays.hashCode(typeArguments) ^ rawType.hashCode();
    }
}
