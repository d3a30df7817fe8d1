/*
 * A home sub tab with an id, a name and a selected flag; "2" is the near tab id.
 */
package com.midavik.android.m.c.home.beans;

import java.io.Serializable;

public class HomeJobSubTabItem implements Serializable {

    private static final long serialVersionUID = 4744491752973373210L;

    public static final String TAG_ID_NEAR = "2"; // 附近tab

    public String tagId;
    public String tagName;
    public boolean isSelect;
}
