/*
 * Plain serializable article record whose getItemId returns articleId, giving PbiItemInterface
 * users the article's id as its item key.
 */
package com.midavik.android.m.model;

import com.midavik.android.common.pushpoint.pbi.PbiItemInterface;

import java.io.Serializable;

public class Article implements PbiItemInterface, Serializable {
	public String articleId;
	public String articleTitle;
	public String articleTags;
	public String lastTime;
	public String picUrl;
	public String detailLink;
	@Override
	public String getItemId() {
		return articleId;
	}
}
