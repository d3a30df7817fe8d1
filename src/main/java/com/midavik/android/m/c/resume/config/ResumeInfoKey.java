/*
 * Shared constants: four distinct integer request codes, 100 to 103, and one string key.
 */
package com.midavik.android.m.c.resume.config;

public interface ResumeInfoKey {

    int REQUEST_CODE_FOR_WORK_CONTENT = 100;
    String CREATE_WORK_CONTENT_KEY = "create_work_content_key";
    int REQUEST_CODE_CHOICE_POSITION = 101;
    int REQUEST_CODE_CHOICE_CITY = 102;
    int REQUEST_CODE_SELECT_HEADER = 103;
}
