package com.midavik.android.common.mvp;

/**
 * Empty marker interface with no methods, so implementing it adds no obligations.
 */
public interface BasePresenter
{
}
