/*
 * Rewrites the start of a pinyin string from a fixed table of prefix pairs. The first matching
 * prefix wins, and at most one replacement is made.
 */
package com.dortefen.bangbang.uicomponents.utils;

/**
 * 多音字修正
 */
public class UIPinyinUtils {

    /** 多音字取了错误读音的拼音开头及其正确写法 */
    private static final String[][] POLYPHONIC = {
            {"zhangsha", "changsha"},
            {"zhangchun", "changchun"},
            {"zhongqing", "chongqing"},
            {"shamen", "xiamen"},
    };

    /**
     * 修正拼音开头的多音字，如"zhongqing"改为"chongqing"
     */
    public static String filterPolyphonicCharacters(String pinyin) {
        if (pinyin == null) {
            return "";
        }
        for (String[] pair : POLYPHONIC) {
            if (pinyin.startsWith(pair[0])) {
                // Keeps the rest of the string, so "zhangchunlu" becomes "changchunlu".
                return pair[1] + pinyin.substring(pair[0].length());
            }
        }
        return pinyin;
    }
}
