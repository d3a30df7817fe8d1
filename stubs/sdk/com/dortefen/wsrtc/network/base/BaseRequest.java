// Stands in for the wsrtc SDK's request base (not served): a request names its headers.
package com.dortefen.wsrtc.network.base;

import java.util.Map;

public abstract class BaseRequest<T> {
    protected abstract Map<String, String> createHeaders();
}
