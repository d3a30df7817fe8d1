/*
 * Carries one MesssageType that tells listeners which part of a resume, or which resume-level
 * action, changed.
 */
package com.midavik.android.m.me.cv;

/**
 * Message object, used for notifying resume change
 * 
 */
public class ResumeMessage {
	public MesssageType type;
	
	public static enum MesssageType{
		UPDATE_BASIC, UPDATE_JOBINTENSION, UPDATE_WORK, UPDATE_PRACTICE, UPDATE_EDUCATION,
		UPDATE_PROJECT, UPDATE_PROSKILL, UPDATE_CERT, CREATE_RESUME, UPDATE_RESUME_LIST_UI, 
		RESUME_DELETE, PRIVACY_SET
	}
}
