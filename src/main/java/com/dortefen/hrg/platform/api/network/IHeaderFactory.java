/*
 * Builds the request headers for a url from the given headers and parameters.
 */
package com.dortefen.hrg.platform.api.network;

import java.util.Map;

public interface IHeaderFactory {
    public Map<String, String> getHeaders(String url, Map<String, String> headers, Map<String, String> params);
}
