package com.dortefen.certify.widget;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The letter sections A-Z and # of a list sorted by letter: the first row of each section.
 */
public class LetterIndex {
    public static final String[] SECTIONS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * An item filed under the first letter of getLetter().
     */
    public interface LetterItem {
        String getLetter();
    }

    public static String sectionOf(LetterItem item) {
        String letter = item.getLetter();
        if (letter == null || letter.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(letter.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /**
     * The first position of each section in items, -1 for an empty section.
     */
    public static int[] firstPositions(List<? extends LetterItem> items) {
        int[] positions = new int[SECTIONS.length];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = -1;
        }
        for (int i = 0; i < items.size(); i++) {
            int section = indexOf(sectionOf(items.get(i)));
            if (positions[section] < 0) {
                positions[section] = i;
            }
        }
        return positions;
    }

    public static int indexOf(String section) {
        for (int i = 0; i < SECTIONS.length; i++) {
            if (SECTIONS[i].equals(section.toUpperCase(Locale.ROOT))) {
                return i;
            }
        }
        return SECTIONS.length - 1;
    }

    static <T extends LetterItem> List<T> sorted(List<T> items) {
        List<T> list = new ArrayList<>(items);
        list.sort((a, b) -> {
            int c = Integer.compare(indexOf(sectionOf(a)), indexOf(sectionOf(b)));
            return c != 0 ? c : String.valueOf(a.getLetter()).compareToIgnoreCase(String.valueOf(b.getLetter()));
        });
        return list;
    }
}
