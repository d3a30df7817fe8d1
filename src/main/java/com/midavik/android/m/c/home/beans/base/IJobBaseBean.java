/*
 * Joins BaseType, Serializable and IListItemDisplayType, and requires each implementer to supply a
 * getType string tag.
 */
package com.midavik.android.m.c.home.beans.base;

import com.dortefen.client_framework.base.beans.BaseType;

import java.io.Serializable;

public interface IJobBaseBean extends BaseType, Serializable, IListItemDisplayType {
    String getType();
}
