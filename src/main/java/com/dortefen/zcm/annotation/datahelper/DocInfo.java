/*
 * Holds an event's text description together with the meanings of its extension parameters.
 */
package com.dortefen.zcm.annotation.datahelper;

/**
 * 一个埋点事件的说明：描述与 ex1..ex10 各扩展参数的含义
 */
public class DocInfo {

    public final String desc;
    public final String[] exts;

    private DocInfo(String desc, String[] exts) {
        this.desc = desc;
        this.exts = exts;
    }

    /**
     * exts keeps the varargs array as it was passed.
     */
    public static DocInfo build(String desc, String... exts) {
        return new DocInfo(desc, exts);
    }
}
