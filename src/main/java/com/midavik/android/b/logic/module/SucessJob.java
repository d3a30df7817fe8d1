/*
 * Holds a tips string and a job id string.
 */
package com.midavik.android.b.logic.module;

public class SucessJob {
    public String tips;
    public String jobId;
}
