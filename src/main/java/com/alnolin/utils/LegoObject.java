/*
 * Holds three deprecated private string fields, each starting as "-".
 */
package com.alnolin.utils;

public class LegoObject {
	@Deprecated
	private String filterContent = "-";
	@Deprecated
	private String filterCopywriter = "-";
	@Deprecated
	private String filterLastContent = "-";
}
