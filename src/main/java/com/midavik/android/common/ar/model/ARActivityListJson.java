/*
 * A list of ArModel entries plus a hasNext flag.
 */
package com.midavik.android.common.ar.model;

import java.util.List;

public class ARActivityListJson {
    public boolean hasNext;

    public List<ArModel> ar;
}
