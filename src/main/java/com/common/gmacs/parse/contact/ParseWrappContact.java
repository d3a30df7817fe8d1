/*
 * Declares an empty interface with no methods, usable only as a type marker.
 */
package com.common.gmacs.parse.contact;

public interface ParseWrappContact {

}
