/*
 * Marker type with no methods, used as the type of the session's callback.
 */
package com.dortefen.xxzl.face;

public interface ResultCallback {
}
