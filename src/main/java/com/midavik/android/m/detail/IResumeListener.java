/*
 * Callback invoked when a resume has been created successfully.
 */
package com.midavik.android.m.detail;

public interface IResumeListener {
    void onResumeCreateSuccess();
}
