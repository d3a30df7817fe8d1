/*
 * An empty serializable JSON container, typed on itself through CommonJson, that adds no fields of
 * its own.
 */
package com.midavik.android.b.logic.module.container;

import com.midavik.android.m.json.CommonJson;

import java.io.Serializable;

@SuppressWarnings("serial")
public class HasJobContainer extends CommonJson<HasJobContainer> implements Serializable {

}
