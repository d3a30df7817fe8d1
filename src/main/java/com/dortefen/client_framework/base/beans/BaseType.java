package com.dortefen.client_framework.base.beans;

/**
 * 列表数据的类型标记
 */
public interface BaseType {
}
