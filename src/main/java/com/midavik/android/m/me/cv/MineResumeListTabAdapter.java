/*
 * Empty public class with no fields or methods, so callers have nothing to use from it.
 */
package com.midavik.android.m.me.cv;

public class MineResumeListTabAdapter {
}
