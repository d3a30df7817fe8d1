/*
 * Orders content entities by first letter, with "#" after every letter. Entities with the same
 * letter are ordered by the pinyin spellings of their content, using a Chinese-locale Collator.
 */
package com.dortefen.bangbang.uicomponents.custom.lettersortlist;

import com.dortefen.bangbang.uicomponents.sortlist.CharacterParser;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class IMPinyinComparator implements Comparator<LetterSortEntity> {

    public int compare(LetterSortEntity o1, LetterSortEntity o2) {
        // "B" against "#" gives -1, so "#" entries sort last. Two "#" entries compare equal
        // without looking at their content.
        if (o2.getFirstLetter().equals("#")) {
            return o1.getFirstLetter().equals("#") ? 0 : -1;
        } else if (o1.getFirstLetter().equals("#")) {
            return 1;
        } else {
            int diff = o1.getFirstLetter().compareTo(o2.getFirstLetter());
            return diff == 0 ? compareWith(CharacterParser.getInstance().getSelling(o1.getContent()), CharacterParser.getInstance().getSelling(o2.getContent())) : diff;
        }
    }

    /**
     * Reduces the Collator's result to -1, 0 or 1.
     */
    public int compareWith(String str1, String str2) {
        Collator myCollator = Collator.getInstance(Locale.CHINA);
        if (myCollator.compare(str1, str2) < 0) {
            return -1;
        } else if (myCollator.compare(str1, str2) > 0) {
            return 1;
        } else {
            return 0;
        }
    }

}
