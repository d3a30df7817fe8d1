/*
 * Holds a fixed catalog of 24 custom stickers, each pairing a static drawable with an animated
 * one, and indexes it two ways: by static file name such as "01_1.png" and by animated file name
 * such as "01_1.gif". The static block builds both maps, copies the static map's values in
 * insertion order into a flat list, then cuts that list into pages of PAGESIZE slots padded with
 * null for a fixed-size grid. Instance methods, reached through the lazily created singleton,
 * check an incoming EmojiImMessage's image or gif id against the catalog and resolve it to a
 * drawable resource id. The shown code fills all shared collections only once, at class load.
 */
package com.android.gmacs.view.emoji;

import android.text.TextUtils;

import com.android.gmacs.R;
import com.android.gmacs.view.bean.EmojiCustomerResouce;
import com.android.gmacs.view.bean.EmojiImMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FaceCustomerUtil {
    /**
     * Created on the first getInstace call and reused afterward; the instance holds no fields of
     * its own, so every lookup reads the static collections.
     */
    private static FaceCustomerUtil faceCustomerUtil;
    /**
     * Slots per page and the length every page is padded to. It is public and not final, but
     * emojiLists is built from it once at class load, so a later change affects neither the
     * existing page count nor the page sizes.
     */
    public static int PAGESIZE = 8;

    /**
     * Appended to every key and to the base URL. For example, "01_" + 1 + ".png" gives "01_1.png".
     * Because the keys and ARIIMGBASEURL_KEY are built at class load, reassigning this later
     * changes neither.
     */
    public static int ARIVERSIONID_KEY = 1;
    public static String ARIVERSIONPACKID_KEY = "ARiExpPackage";
    /**
     * Concatenated once, during static initialization, with the version number as the last path
     * segment. The same string is handed to every catalog entry.
     */
    public static String ARIIMGBASEURL_KEY = "https://cdn.example/themes/app/emoj/arui/" + ARIVERSIONID_KEY + "/";
    /**
     * The two suffixes are what separate the key spaces of emojiMap and emojiGifMap. A static id
     * never matches a gif key, and a gif id never matches a static key.
     */
    public static String ARISTATIC_KEY = ".png";
    public static String ARIGIF_KEY = ".gif";

    /**
     * Private, so the only instance comes from getInstace.
     */
    private FaceCustomerUtil() {
    }

    /**
     * Lazily creates the shared instance on the first call and returns that same object on every
     * later call.
     */
    public static FaceCustomerUtil getInstace() {
        if (faceCustomerUtil == null) {
            faceCustomerUtil = new FaceCustomerUtil();
        }
        return faceCustomerUtil;
    }

    /**
     * Keyed by static file name, for example "05_1.png". LinkedHashMap keeps insertion order 01
     * through 24, and both the flat list and the pages inherit that order.
     */
    private static LinkedHashMap<String, EmojiCustomerResouce> emojiMap = new LinkedHashMap<>();
    /**
     * Keyed by animated file name, for example "05_1.gif". It is consulted only for a message's
     * gif id.
     */
    private static LinkedHashMap<String, EmojiCustomerResouce> emojiGifMap = new LinkedHashMap<>();
    /**
     * Catalog entries in emojiMap order. getData slices this list, so it must be fully filled
     * before any page is built.
     */
    private static List<EmojiCustomerResouce> emojis = new ArrayList<>();
    /**
     * One inner list per page, each exactly PAGESIZE long. It is package-private, so other classes
     * in this package read the pages directly.
     */
    static List<List<EmojiCustomerResouce>> emojiLists = new ArrayList<List<EmojiCustomerResouce>>();


    static {
        // In every entry, the map key is the same string passed as the seventh constructor
        // argument. The eighth argument is the matching gif name, so an entry found by its static
        // id also carries its animated counterpart's name.
        emojiMap.put("01_" + ARIVERSIONID_KEY + ARISTATIC_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_01, R.drawable.arigif_01, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u62b1\u62b1", "01_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "01_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiMap.put("02_" + ARIVERSIONID_KEY + ARISTATIC_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_02, R.drawable.arigif_02, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u58c1\u549a", "02_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "02_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiMap.put("03_" + ARIVERSIONID_KEY + ARISTATIC_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_03, R.drawable.arigif_03, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u8fd8\u80fd\u73a9\u800d\u4e0d", "03_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "03_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiMap.put("04_" + ARIVERSIONID_KEY + ARISTATIC_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_04, R.drawable.arigif_04, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u7b49\u4f60\u4fe1", "04_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "04_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiMap.put("05_" + ARIVERSIONID_KEY + ARISTATIC_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_05, R.drawable.arigif_05, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u597d\u5f00\u68ee", "05_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "05_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiMap.put("06_" + ARIVERSIONID_KEY + ARISTATIC_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_06, R.drawable.arigif_06, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8", "06_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "06_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiMap.put("07_" + ARIVERSIONID_KEY + ARISTATIC_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_07, R.drawable.arigif_07, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u597d\u7684", "07_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "07_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiMap.put("08_" + ARIVERSIONID_KEY + ARISTATIC_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_08, R.drawable.arigif_08, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u770b\u597d\u4f60\u5466", "08_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "08_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiMap.put("09_" + ARIVERSIONID_KEY + ARISTATIC_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_09, R.drawable.arigif_09, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u84dd\u7626\u9999\u83c7", "09_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "09_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiMap.put("10_" + ARIVERSIONID_KEY + ARISTATIC_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_10, R.drawable.arigif_10, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u6c42\u7ea2\u5305", "10_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "10_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiMap.put("11_" + ARIVERSIONID_KEY + ARISTATIC_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_11, R.drawable.arigif_11, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u597d\u50cf\u54ea\u4e0d\u5bf9", "11_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "11_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiMap.put("12_" + ARIVERSIONID_KEY + ARISTATIC_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_12, R.drawable.arigif_12, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u5b8c\u7f8e", "12_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "12_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiMap.put("13_" + ARIVERSIONID_KEY + ARISTATIC_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_13, R.drawable.arigif_13, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u6211\u5c31\u770b\u770b\u4e0d\u8bf4\u8bdd", "13_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "13_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiMap.put("14_" + ARIVERSIONID_KEY + ARISTATIC_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_14, R.drawable.arigif_14, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u54ce\u5440\u5367\u53bb", "14_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "14_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiMap.put("15_" + ARIVERSIONID_KEY + ARISTATIC_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_15, R.drawable.arigif_15, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u8fd9\u8bdd\u6211\u6ca1\u6cd5\u63a5", "15_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "15_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiMap.put("16_" + ARIVERSIONID_KEY + ARISTATIC_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_16, R.drawable.arigif_16, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u87f9\u87f9\u8001\u677f", "16_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "16_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiMap.put("17_" + ARIVERSIONID_KEY + ARISTATIC_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_17, R.drawable.arigif_17, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u548b\u5566", "17_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "17_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiMap.put("18_" + ARIVERSIONID_KEY + ARISTATIC_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_18, R.drawable.arigif_18, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u5728\u4e0d\u5728\u5728\u4e0d\u5728\u5728\u4e0d\u5728", "18_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "18_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiMap.put("19_" + ARIVERSIONID_KEY + ARISTATIC_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_19, R.drawable.arigif_19, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u6c42\u56fe\u6c42\u771f\u76f8", "19_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "19_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiMap.put("20_" + ARIVERSIONID_KEY + ARISTATIC_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_20, R.drawable.arigif_20, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u6b22\u8fce", "20_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "20_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiMap.put("21_" + ARIVERSIONID_KEY + ARISTATIC_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_21, R.drawable.arigif_21, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u8bf7\u6536\u4e0b\u6211\u7684\u819d\u76d6", "21_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "21_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiMap.put("22_" + ARIVERSIONID_KEY + ARISTATIC_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_22, R.drawable.arigif_22, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "Bye", "22_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "22_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiMap.put("23_" + ARIVERSIONID_KEY + ARISTATIC_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_23, R.drawable.arigif_23, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "Hi", "23_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "23_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiMap.put("24_" + ARIVERSIONID_KEY + ARISTATIC_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_24, R.drawable.arigif_24, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "word \u59d0", "24_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "24_" + ARIVERSIONID_KEY + ARIGIF_KEY));

        //将gif与png的关系单独维护起来
        emojiGifMap.put("01_" + ARIVERSIONID_KEY + ARIGIF_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_01, R.drawable.arigif_01, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u62b1\u62b1", "01_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "01_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        // Each animated entry carries the same drawables and file names as its static twin. A
        // lookup through either map therefore reaches both resources, while the key differs only
        // by suffix.
        emojiGifMap.put("02_" + ARIVERSIONID_KEY + ARIGIF_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_02, R.drawable.arigif_02, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u58c1\u549a", "02_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "02_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiGifMap.put("03_" + ARIVERSIONID_KEY + ARIGIF_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_03, R.drawable.arigif_03, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u4f60\u80fd\u73a9\u800d\u4e0d", "03_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "03_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiGifMap.put("04_" + ARIVERSIONID_KEY + ARIGIF_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_04, R.drawable.arigif_04, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u7b49\u4f60\u4fe1", "04_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "04_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiGifMap.put("05_" + ARIVERSIONID_KEY + ARIGIF_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_05, R.drawable.arigif_05, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u597d\u5f00\u68ee", "05_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "05_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiGifMap.put("06_" + ARIVERSIONID_KEY + ARIGIF_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_06, R.drawable.arigif_06, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u54c8\u54c8\u54c8\u54c8\u54c8\u54c8", "06_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "06_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiGifMap.put("07_" + ARIVERSIONID_KEY + ARIGIF_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_07, R.drawable.arigif_07, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u597d\u7684", "07_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "07_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiGifMap.put("08_" + ARIVERSIONID_KEY + ARIGIF_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_08, R.drawable.arigif_08, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u770b\u597d\u4f60\u5466", "08_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "08_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiGifMap.put("09_" + ARIVERSIONID_KEY + ARIGIF_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_09, R.drawable.arigif_09, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u84dd\u7626\u9999\u83c7", "09_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "09_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiGifMap.put("10_" + ARIVERSIONID_KEY + ARIGIF_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_10, R.drawable.arigif_10, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u6c42\u7ea2\u5305", "10_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "10_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiGifMap.put("11_" + ARIVERSIONID_KEY + ARIGIF_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_11, R.drawable.arigif_11, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u597d\u50cf\u54ea\u4e0d\u5bf9", "11_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "11_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiGifMap.put("12_" + ARIVERSIONID_KEY + ARIGIF_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_12, R.drawable.arigif_12, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u5b8c\u7f8e", "12_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "12_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiGifMap.put("13_" + ARIVERSIONID_KEY + ARIGIF_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_13, R.drawable.arigif_13, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u6211\u5c31\u770b\u770b\u4e0d\u8bf4\u8bdd", "13_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "13_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiGifMap.put("14_" + ARIVERSIONID_KEY + ARIGIF_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_14, R.drawable.arigif_14, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u54ce\u5440\u5367\u53bb", "14_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "14_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiGifMap.put("15_" + ARIVERSIONID_KEY + ARIGIF_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_15, R.drawable.arigif_15, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u8fd9\u8bdd\u6211\u6ca1\u6cd5\u63a5", "15_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "15_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiGifMap.put("16_" + ARIVERSIONID_KEY + ARIGIF_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_16, R.drawable.arigif_16, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u87f9\u87f9\u8001\u677f", "16_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "16_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiGifMap.put("17_" + ARIVERSIONID_KEY + ARIGIF_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_17, R.drawable.arigif_17, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u548b\u5566", "17_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "17_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiGifMap.put("18_" + ARIVERSIONID_KEY + ARIGIF_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_18, R.drawable.arigif_18, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u5728\u4e0d\u5728\u5728\u4e0d\u5728\u5728\u4e0d\u5728", "18_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "18_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiGifMap.put("19_" + ARIVERSIONID_KEY + ARIGIF_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_19, R.drawable.arigif_19, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u6c42\u56fe\u6c42\u771f\u76f8", "19_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "19_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiGifMap.put("20_" + ARIVERSIONID_KEY + ARIGIF_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_20, R.drawable.arigif_20, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u6b22\u8fce", "20_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "20_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiGifMap.put("21_" + ARIVERSIONID_KEY + ARIGIF_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_21, R.drawable.arigif_21, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "\u8bf7\u6536\u4e0b\u6211\u7684\u819d\u76d6", "21_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "21_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiGifMap.put("22_" + ARIVERSIONID_KEY + ARIGIF_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_22, R.drawable.arigif_22, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "Bye", "22_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "22_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiGifMap.put("23_" + ARIVERSIONID_KEY + ARIGIF_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_23, R.drawable.arigif_23, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "Hi", "23_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "23_" + ARIVERSIONID_KEY + ARIGIF_KEY));
        emojiGifMap.put("24_" + ARIVERSIONID_KEY + ARIGIF_KEY, new EmojiCustomerResouce(ARIVERSIONID_KEY, R.drawable.ari_24, R.drawable.arigif_24, ARIVERSIONPACKID_KEY, ARIIMGBASEURL_KEY, "word \u59d0", "24_" + ARIVERSIONID_KEY + ARISTATIC_KEY, "24_" + ARIVERSIONID_KEY + ARIGIF_KEY));

        // Iterating a LinkedHashMap yields insertion order, so emojis ends up ordered 01 through
        // 24 rather than in hash order.
        for (Map.Entry<String, EmojiCustomerResouce> entry : emojiMap.entrySet()) {
            emojis.add(entry.getValue());
        }

        // Ceiling division. With 24 entries and PAGESIZE 8, 24 / 8 = 3 and the remainder is 0, so
        // there are 3 pages. With 25 entries the remainder is 1, which bumps the count to 4 so the
        // last entry gets its own page.
        int pageCount = emojis.size() / PAGESIZE;
        if (emojis.size() % PAGESIZE != 0) {
            pageCount += 1;
        }

        // Runs after emojis is filled, because getData slices that list; calling it earlier would
        // throw from subList on an empty list.
        for (int i = 0; i < pageCount; i++) {
           emojiLists.add(getData(i));
        }
    }

    /**
     * True if either id is non-empty and present in its own map. The static id is checked only
     * against emojiMap and the gif id only against emojiGifMap, so "03_1.gif" placed in ariImgId
     * does not match. TextUtils.isEmpty treats both null and "" as absent, but a null message
     * throws NullPointerException on field access.
     */
    public boolean isHttpCustomerBitmap(EmojiImMessage emojiImMessage) {
        boolean staticFlag = (!TextUtils.isEmpty(emojiImMessage.ariImgId)) && emojiMap.containsKey(emojiImMessage.ariImgId);
        boolean dynamicFlag = (!TextUtils.isEmpty(emojiImMessage.ariGifId)) && (emojiGifMap.containsKey(emojiImMessage.ariGifId));
        return staticFlag || dynamicFlag;
    }

    /**
     * Resolves a message to a drawable resource id. The gif check runs second, so when both ids
     * match, the animated resource overwrites the static one. For example, ariImgId "02_1.png"
     * with ariGifId "02_1.gif" returns the drawable arigif_02, while ariImgId alone returns
     * ari_02.
     */
    public int getCustomerStr(EmojiImMessage aiEmojiImMessage) {
        // Returned unchanged when neither id matches. Android never assigns 0 as a valid resource
        // id, so callers can test for 0 as "not a catalog sticker".
        int result = 0;
        if ((!TextUtils.isEmpty(aiEmojiImMessage.ariImgId)) && (emojiMap.containsKey(aiEmojiImMessage.ariImgId))) {
            // Uses the static drawable field of the matched entry.
            result = emojiMap.get(aiEmojiImMessage.ariImgId).ariImgResouce;
        }
        if ((!TextUtils.isEmpty(aiEmojiImMessage.ariGifId)) && (emojiGifMap.containsKey(aiEmojiImMessage.ariGifId))) {
            // Uses the animated drawable field of the matched entry.
            result = emojiGifMap.get(aiEmojiImMessage.ariGifId).ariGifResouce;
        }

        return result;
    }


    //获取表情数据
    private static List<EmojiCustomerResouce> getData(int page) {
        // Page 2 with PAGESIZE 8 gives startIndex 16 and endIndex 24, which covers entries 17
        // through 24.
        int startIndex = page * PAGESIZE;
        int endIndex = startIndex + PAGESIZE;

        // Clamps the last partial page. With 20 entries, page 2 gives start 16 and end 24, which
        // is cut to 20, so four real entries are copied. A page index at or past pageCount would
        // make startIndex exceed the size and subList would throw.
        if (endIndex > emojis.size()) {
            endIndex = emojis.size();
        }
        // Copies into a fresh list because subList returns a view backed by emojis. Appending the
        // null padding to the view itself would insert nulls into the shared flat list.
        List<EmojiCustomerResouce> data = new ArrayList<EmojiCustomerResouce>();
        data.addAll(emojis.subList(startIndex, endIndex));
        int size = data.size();
        // Pads to exactly PAGESIZE with null, for example four entries plus four nulls. Consumers
        // of emojiLists must treat null as an empty slot; with the current 24 entries and size 8,
        // no page needs padding.
        for (int i = size; i < PAGESIZE; i++) {
            data.add(null);
        }
        // Each call returns a new list, so pages share entry objects with emojis but not list
        // structure.
        return data;
    }


}
