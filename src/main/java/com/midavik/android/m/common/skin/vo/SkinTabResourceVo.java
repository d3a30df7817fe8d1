/*
 * Describes one bottom tab's skin: label text, normal and selected text colors, and normal and
 * selected image strings, all parsed by Gson through @Expose. The Drawable and ColorStateList
 * fields are excluded from Gson in both directions and stay null until code sets them.
 */
package com.midavik.android.m.common.skin.vo;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import com.google.gson.annotations.Expose;

public class SkinTabResourceVo {
    @Expose
    public String text;
    @Expose
    public String textColorNormal;
    @Expose
    public String textColorSelect;

    @Expose
    public String imageNormal;
    @Expose
    public String imageSelect;

    @Expose(serialize = false, deserialize = false)
    public Drawable drawable;
    @Expose(serialize = false, deserialize = false)
    public ColorStateList colorStateList;


    /**
     * The output starts with "HomeTabSkin{" rather than the class name, so logs show that prefix
     * for every tab.
     */
    @Override
    public String toString() {
        return "HomeTabSkin{" +
                "text='" + text + '\'' +
                ", textColorNormal='" + textColorNormal + '\'' +
                ", textColorSelect='" + textColorSelect + '\'' +
                ", imageNormal='" + imageNormal + '\'' +
                ", imageSelect='" + imageSelect + '\'' +
                ", drawable=" + drawable +
                ", colorStateList=" + colorStateList +
                '}';
    }
}
