package com.midavik.android.common.mvp;

/**
 * Empty generic marker interface; it declares only the type parameter T and no methods.
 */
public interface BaseView<T>
{
}
