/*
 * Declares an empty class with no fields or methods.
 */
package com.midavik.android.common.tinker;

public class TestTinker {

}
