/*
 * Implements the creator contract but returns null for every input.
 */
package com.midavik.android.common.creater;

import java.io.Serializable;

public class BAreaCreater implements BaseDataCreater{
    @Override
    public Serializable create(String... defaultSelect) {
        return null;
    }
}
