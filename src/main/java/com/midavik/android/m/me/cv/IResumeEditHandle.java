/*
 * Declares the gather-and-check calls that the OK listener runs before saving.
 */
package com.midavik.android.m.me.cv;

public interface IResumeEditHandle {

    boolean checkAll();

    boolean checkInfoChange();

    void getAllFieldsContent();
}
