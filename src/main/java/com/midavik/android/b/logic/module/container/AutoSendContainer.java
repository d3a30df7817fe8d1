/*
 * Pairs a tips string, empty rather than null by default, with a list of job containers.
 */
package com.midavik.android.b.logic.module.container;

import java.util.List;

public class AutoSendContainer {
	public String tips ="";
	public List<SeekTalentJobContainer> seekTalentJobBeans;
}
