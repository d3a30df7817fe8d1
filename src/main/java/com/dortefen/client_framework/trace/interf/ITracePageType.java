package com.dortefen.client_framework.trace.interf;

/**
 * A page that names the trace page type its events are sent under.
 */
public interface ITracePageType {

    String getPageType();
}
