/*
 * Holds one city's id, name, initial letter, path, operating flag and coordinates, and derives
 * from the name a pinyin spelling and a string of initials. getPinyin turns each character into a
 * signed GBK code with getCode and picks its spelling from CharacterParser or getPinyin2 by that
 * code's range; getChaineseShortPinyinName keeps the first letter of each spelling. Only the
 * four-argument constructor runs this derivation; the others take both strings as given or leave
 * them null.
 */
package com.dortefen.client.framework.protoconfig.job.vo;

import android.text.TextUtils;

import com.dortefen.bangbang.uicomponents.sortlist.CharacterParser;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class CityBean implements Serializable{
    private static final long serialVersionUID = 1L;

    @SerializedName("cityid")
    private final String id;

    @SerializedName("cityname")
    private final String name;

    private final String letter;
    private String pinyinName;
    @SerializedName("py")
    private String shortName;
    /**
     * Raw list of PinyinCode entries read by getPinyin2, which expects ascending code order; 395
     * is only an initial capacity.
     */
    private ArrayList pinyin = new ArrayList(395);

    @SerializedName("inOperation")
    private boolean inOperation = true;

    private double latitude;
    private double longitude;

    @SerializedName("fullpath")
    private String fullpath;

    public CityBean(String id, String name) {
        this.id = id;
        this.name = name;
        // letter is final, so each constructor must assign it; here it is null, and pinyinName and
        // shortName stay null too.
        letter = null;
    }

    public CityBean(String id, String name, String letter, String fullpath) {
        this.id = id;
        this.name = name;
        this.letter = letter;

        // Field initializers run before this body, so the list these helpers read already exists
        // here.
        pinyinName = getPinyin(name);
        shortName = getChaineseShortPinyinName(name);
        this.fullpath = fullpath;
    }

    public CityBean(String id, String name, String letter, String pinyinName, String shortName, String fullpath) {
        this.id = id;
        this.name = name;
        this.letter = letter;
        this.pinyinName = pinyinName;
        this.shortName = shortName;
        this.fullpath = fullpath;
    }

    public boolean isValid() {
        // Rejects empty values and the literal text "null" in either name or id.
        return !TextUtils.isEmpty(name) && !"null".equals(name)
                && !TextUtils.isEmpty(id) && !"null".equals(id);
    }

    public String getId() {
        return id;
    }

    public String getFullpath() {
        return fullpath;
    }

    public String getSourceId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLetter() {
        return letter;
    }

    public String getPinyinName() {
        return pinyinName;
    }

    public String getShortName() {
        return shortName;
    }

    public boolean isInOperation() {
        return inOperation;
    }

    public void setInOperation(boolean inOperation) {
        this.inOperation = inOperation;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Spellings are joined with no separator; empty or null input gives an empty string.
     */
    public String getPinyin(String inputString) {
        if (TextUtils.isEmpty(inputString)) return "";

        StringBuilder output = new StringBuilder();
        for (int i = 0; i < inputString.length(); i++) {
            char ch = inputString.charAt(i);
            int code = getCode(ch);
            // The pinyin table is never filled, so a Chinese character takes its pinyin from
            // CharacterParser, which reads pinyin4j's table.
            output.append(code <= -10247 && code >= -20319 ? CharacterParser.getInstance().getSelling(String.valueOf(ch)) : getPinyin2(code));
        }
        return output.toString();
    }

    /**
     * 返回asc对应的拼音
     *
     * @param asc
     * @return
     */
    private String getPinyin2(int asc) {
        String value = "";
        // Codes 1 to 159 come back as the character itself, e.g. 65 gives "A". Codes
        // outside both ranges give "".
        if (asc > 0 && asc < 160) {    //单字符
            return value + (char) asc;
        }
        if (asc <= -10247 && asc >= -20319)    //判断汉字
        {
            PinyinCode jfc = null;
            // Scans from the end for the last entry whose code is at or below asc, which is
            // correct only for an ascending list: with codes -20319 and -20317, asc -20318 stops
            // at the first entry.
            int i = pinyin.size() - 1;
            for (; i >= 0; --i) {
                jfc = (PinyinCode) pinyin.get(i);
                if (jfc.code <= asc) {
                    break;
                }
            }
            // A negative i means no entry was at or below asc, as with an empty list, so the
            // result stays empty.
            if (i >= 0) {
                value = jfc.pinyin;
            }

            return value;
        }
        return value;
    }

    /**
     * 获取字符的GBK编码
     *
     * @param ch
     * @return
     */
    private int getCode(char ch) {
        int c = ch;
        byte[] gbk = new byte[2];
        try {
            // If the gbk charset is unsupported, the preallocated two-byte zero array stays,
            // giving code 0, which getPinyin2 turns into an empty string.
            gbk = String.valueOf(ch).getBytes("gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        if (null == gbk || gbk.length < 2) {
            return c;
        } else {
            // The high byte is sign-extended and the low byte masked, so bytes 0xB0 and 0xA1 give
            // -20480 | 161 = -20319.
            c = gbk[0] << 8 | gbk[1] & 0xff;
        }
        return c;
    }

    /**
     * 获取汉字的简拼
     *
     * @param name 汉字
     * @return 简拼
     */
    public String getChaineseShortPinyinName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char ch = name.charAt(i);
            String s = getPinyin(String.valueOf(ch));
            if (!TextUtils.isEmpty(s) && s.length() > 0) {
                char start = s.charAt(0);
                sb.append(start);
            }
        }
        return sb.toString();
    }

    /**
     * Pairs a spelling with the lowest code it covers, as the backward scan in getPinyin2 expects.
     */
    private class PinyinCode implements Serializable {
        //汉字拼音
        public String pinyin = null;
        //asc值
        public int code = 0;

        public PinyinCode(String pinyin, int code) {
            this.pinyin = pinyin;
            this.code = code;
        }
    }
}
