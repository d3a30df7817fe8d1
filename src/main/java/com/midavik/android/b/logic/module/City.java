/*
 * Private id and name strings, with no accessors or constructor.
 */
package com.midavik.android.b.logic.module;

public class City {
    private String id;
    private String name;
}
