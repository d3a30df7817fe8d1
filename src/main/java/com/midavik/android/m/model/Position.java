/*
 * Serializable wrapper around one keyword string, cached in FindContainer's hotPosition list.
 */
package com.midavik.android.m.model;

import java.io.Serializable;

/**
 * 说明:发现页-热门话题
 */
public class Position implements Serializable {

    public String keyWord;
}
