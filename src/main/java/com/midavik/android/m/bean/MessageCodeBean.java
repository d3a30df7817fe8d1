/*
 * Serializable type whose only member is a fixed serialVersionUID.
 */
package com.midavik.android.m.bean;

import java.io.Serializable;

public class MessageCodeBean implements Serializable {
	
	private static final long serialVersionUID = -2822374394321403072L;
}
