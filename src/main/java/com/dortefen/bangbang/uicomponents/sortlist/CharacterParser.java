/*
 * One shared instance holds a pinyin4j output format set to lowercase without tones, and
 * getSelling applies it character by character.
 */
package com.dortefen.bangbang.uicomponents.sortlist;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 汉字转拼音
 */
public class CharacterParser {

    /**
     * Created when the class loads; the format is configured once in the private constructor.
     */
    private static final CharacterParser instance = new CharacterParser();

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static CharacterParser getInstance() {
        return instance;
    }

    /**
     * 整句转拼音，汉字取第一个读音，其他字符原样保留，如"北京a"得"beijinga"
     */
    public String getSelling(String chs) {
        // null input gives an empty string.
        if (chs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : chs.toCharArray()) {
            String[] pinyin = null;
            try {
                // Characters with no pinyin give null, and conversion errors are swallowed; in
                // either case the character is kept unchanged.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception ignore) {
            }
            if (pinyin != null && pinyin.length > 0) {
                // Only the first reading is kept, so a polyphonic character always gets its first
                // listed reading.
                sb.append(pinyin[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
