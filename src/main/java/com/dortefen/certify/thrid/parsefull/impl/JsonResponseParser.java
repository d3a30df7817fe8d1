/*
 * Turns a response body into an object of the generic type captured at construction. parse reads
 * the body as a JSON object and hands it to build, which recurses. A JSON object becomes an
 * instance of the raw type through its JSONObject constructor. A result that is RawListable is
 * given an item parser that builds each item as the first type argument.
 */
package com.dortefen.certify.thrid.parsefull.impl;

import com.dortefen.certify.face.HttpRequest;
import com.dortefen.certify.face.ItemParser;
import com.dortefen.certify.face.RawListable;
import com.dortefen.certify.face.TypeReference;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * Parses the body into the referenced result type, e.g. ListResult&lt;AuthStatus&gt;: the result
 * is built from the JSON object, and its items from the "body" values with the item type's
 * (JSONObject) constructor.
 */
public class JsonResponseParser implements HttpRequest.Parser {
    private final Type type;

    public JsonResponseParser(TypeReference<?> reference) {
        this.type = reference.getType();
    }

    @Override
    public Object parse(String body) throws Exception {
        JSONObject object = new JSONObject(body);
        return build(type, object);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object build(Type type, Object value) throws Exception {
        // The type must be a class or a parameterized class, e.g. ListResult<AuthStatus> gives the
        // raw ListResult; any other Type fails this cast.
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (!(value instanceof JSONObject)) {
            // A value that is not a JSON object, such as a string or number, is returned only when
            // it is already an instance of the raw type, e.g. a String item for type String;
            // anything else becomes null.
            return raw.isInstance(value) ? value : null;
        }
        // The raw type needs a public constructor taking JSONObject, or getConstructor throws and
        // parse fails.
        Constructor<?> constructor = raw.getConstructor(JSONObject.class);
        Object result = constructor.newInstance(value);
        if (result instanceof RawListable && type instanceof ParameterizedType) {
            // Only the first type argument is used, e.g. AuthStatus for ListResult<AuthStatus>.
            final Type itemType = ((ParameterizedType) type).getActualTypeArguments()[0];
            ((RawListable) result).initRaw(new ItemParser() {
                @Override
                public Object parse(Object item) {
                    try {
                        return build(itemType, item);
                    } catch (Exception e) {
                        // An item that cannot be built becomes null instead of failing the whole
                        // result.
                        return null;
                    }
                }
            });
        }
        return result;
    }
}
