/*
 * One frame's outcome for the UI stage: the prompt to show (null once finished), whether all
 * actions are done, and the frame's score.
 */
package com.dortefen.xxzl.face;

public class FrameResult {
    public final String message;
    public final boolean success;
    public final double score;

    public FrameResult(String m, boolean s, double score) {
        message = m;
        success = s;
        this.score = score;
    }
}
