/*
 * JSON response type that extends CommonJson, parameterised with itself, and adds a string data
 * field.
 */
package com.midavik.android.common.model;

import com.midavik.android.m.json.CommonJson;

import java.io.Serializable;

public class VersionJsonModel extends CommonJson<VersionJsonModel> implements Serializable {
    public String data;
}
