/*
 * Holds the skin settings for the three bottom tabs, the home header, the home bottom bar and the
 * mine header, all as public fields. When Gson is built with excludeFieldsWithoutExposeAnnotation,
 * it reads and writes the plain @Expose String fields and the nested skin objects. The Drawable
 * fields carry @Expose(serialize = false, deserialize = false), so Gson skips them in both
 * directions. They stay null after parsing until other code assigns them. Each toString prints
 * nested objects through their own toString methods.
 */
package com.midavik.android.m.common.skin.vo;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.Expose;

public class SkinAllResourceVo {
    public final static String SHOULD_LEVEL_GRAY = "1";
    /**
     * Kept as a String, so any check against SHOULD_LEVEL_GRAY has to use equals rather than ==,
     * and a null value matches nothing.
     */
    @Expose
    public String firtLevelGray;
    @Expose
    public SkinTabResourceVo tabHome;
    @Expose
    public SkinTabResourceVo tabMsg;
    @Expose
    public SkinTabResourceVo tabMine;
    @Expose
    public HomeTopSkinVo homeTop;
    @Expose
    public HomeTabSkinVo homeBottom;
    @Expose
    public MineTopSkinVo mineTop;

    /**
     * A non-static inner class: creating one by hand needs an enclosing instance, written as
     * outer.new HomeTopSkinVo().
     */
    public class HomeTopSkinVo {
        @Expose
        public String topPositionTextColor;
        @Expose
        public String topPositionTextBottom;
        @Expose
        public String homeTopBackground;
        @Expose
        public String homeTopAdd;
        @Expose
        public String homeTopSearch;
        @Expose
        public String homeTopShadow;
        /**
         * Gson leaves this and the other Drawable fields untouched in both directions, so after
         * parsing they are null until code assigns them.
         */
        @Expose(serialize = false, deserialize = false)
        public Drawable homeTopDrawable;
        @Expose(serialize = false, deserialize = false)
        public Drawable textBottomDrawable;
        @Expose(serialize = false, deserialize = false)
        public Drawable homeTopAddDrawable;
        @Expose(serialize = false, deserialize = false)
        public Drawable homeTopSearchDrawable;
        @Expose(serialize = false, deserialize = false)
        public Drawable homeTopShadowDrawable;

        @Override
        public String toString() {
            return "HomeTopSkinVo{" +
                    "topPositionTextColor='" + topPositionTextColor + '\'' +
                    ", topPositionTextBottom='" + topPositionTextBottom + '\'' +
                    ", homeTopBackground='" + homeTopBackground + '\'' +
                    ", homeTopAdd='" + homeTopAdd + '\'' +
                    ", homeTopSearch='" + homeTopSearch + '\'' +
                    ", homeTopShadow='" + homeTopShadow + '\'' +
                    ", homeTopDrawable=" + homeTopDrawable +
                    ", textBottomDrawable=" + textBottomDrawable +
                    ", homeTopAddDrawable=" + homeTopAddDrawable +
                    ", homeTopSearchDrawable=" + homeTopSearchDrawable +
                    ", homeTopShadowDrawable=" + homeTopShadowDrawable +
                    '}';
        }
    }

    /**
     * A non-static inner class like HomeTopSkinVo, holding one background string and its Drawable,
     * which Gson does not handle.
     */
    public class HomeTabSkinVo {
        @Expose
        public String homeTabBackground;
        @Expose(serialize = false, deserialize = false)
        public Drawable homeTabDrawable;

        @Override
        public String toString() {
            return "HomeTabSkinVo{" +
                    "homeTabBackground='" + homeTabBackground + '\'' +
                    ", homeTabDrawable=" + homeTabDrawable +
                    '}';
        }
    }

    /**
     * A non-static inner class with two background strings, each paired with a Drawable field that
     * Gson does not handle.
     */
    public class MineTopSkinVo {
        @Expose
        public String mineTopBackground;
        @Expose
        public String mineClipBackground;
        @Expose(serialize = false, deserialize = false)
        public Drawable mineTopDrawable;
        @Expose(serialize = false, deserialize = false)
        public Drawable mineClipDrawable;

        @Override
        public String toString() {
            return "MineTopSkinVo{" +
                    "mineTopBackground='" + mineTopBackground + '\'' +
                    ", mineClipBackground='" + mineClipBackground + '\'' +
                    ", mineTopDrawable=" + mineTopDrawable +
                    ", mineClipDrawable=" + mineClipDrawable +
                    '}';
        }
    }

    /**
     * Lists every nested skin object but leaves out firtLevelGray, so that value never appears in
     * this output.
     */
    @Override
    public String toString() {
        return "SkinAllResourceVo{" +
                "tabHome=" + tabHome +
                ", tabMsg=" + tabMsg +
                ", tabMine=" + tabMine +
                ", homeTop=" + homeTop +
                ", homeBottom=" + homeBottom +
                ", mineTop=" + mineTop +
                '}';
    }
}
