/*
 * Empty class with no fields or methods of its own.
 */
package com.midavik.android.b.logic.module;

public class AppEmail{
}
