/*
 * Serializable benefit entry with an int id and a name, listed in JobInfo.
 */
package com.midavik.android.b.logic.module;

import java.io.Serializable;

public class Welfares implements Serializable {

    /**
     * 待遇id
     */
    public int id;
    /**
     * 待遇名字
     */
    public String name;
}
