/*
 * Checks that a Gson field adapter reads any JSON value into a String field: strings as their
 * text, numbers, booleans, objects and arrays as their JSON source text, and null as null.
 */
package com.dortefen.hrg.utils.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.annotations.JsonAdapter;

import org.junit.Test;

public class StringAdapterTest {

    static class Bean {
        /**
         * The adapter sits only on this field, so the test covers the field-level JsonAdapter
         * path.
         */
        @JsonAdapter(StringAdapter.class)
        String value;
    }

    private static String read(String json) {
        // Wraps the fragment as the value of "value"; for example, 12 becomes {"value":12} and
        // reads back as "12".
        return new Gson().fromJson("{\"value\":" + json + "}", Bean.class).value;
    }

    @Test
    public void anyJsonValueIsReadAsText() {
        assertEquals("abc", read("\"abc\""));
        assertEquals("12", read("12"));
        assertEquals("true", read("true"));
        assertEquals("{\"a\":1}", read("{\"a\":1}"));
        assertEquals("[1,2]", read("[1,2]"));
        // A JSON null gives a null field, not the text "null".
        assertNull(read("null"));
    }
}
