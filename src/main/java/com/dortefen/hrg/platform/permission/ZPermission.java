/*
 * Empty class with no members or behaviour.
 */
package com.dortefen.hrg.platform.permission;

public class ZPermission {

}
