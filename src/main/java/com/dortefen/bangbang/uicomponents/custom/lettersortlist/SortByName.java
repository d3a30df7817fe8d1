/*
 * Default strategy for lists of strings. Each String becomes a content entity whose first letter
 * comes from its pinyin spelling, and items that are not strings are skipped. sort then orders the
 * entities with the comparator it is given, which the adapter supplies as an IMPinyinComparator.
 */
package com.dortefen.bangbang.uicomponents.custom.lettersortlist;

import com.dortefen.bangbang.uicomponents.sortlist.CharacterParser;
import com.dortefen.bangbang.uicomponents.utils.UIPinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class SortByName<V> extends IMLetterStrategy<V> {

    @Override
    protected List<LetterSortEntity> init(List<V> srcList) {
        CharacterParser parse = CharacterParser.getInstance();

        List<LetterSortEntity> list = new ArrayList<>();
        for (Object o : srcList) {
            if (o instanceof String){
                LetterSortEntity entity = new LetterSortEntity();
                String value = (String) o;
                entity.setType(0);
                entity.setContent(value);
                // Takes the first char of the filtered pinyin spelling, uppercased. A spelling
                // starting "zhang" gives "Z". An empty spelling is grouped under "#".
                String spelling = UIPinyinUtils.filterPolyphonicCharacters(parse.getSelling(value));
                String sortFirst = spelling.isEmpty() ? "" : spelling.substring(0, 1).toUpperCase(Locale.CHINA);
                // Anything outside A to Z, such as a spelling that starts with a digit, or an
                // empty spelling, is grouped under "#".
                if (sortFirst.matches("[A-Z]")) {
                    entity.setFirstLetter(sortFirst.toUpperCase(Locale.CHINA));
                } else {
                    entity.setFirstLetter("#");
                }
                list.add(entity);
            }
        }
        return list;
    }


    @Override
    protected void sort(List<V> srcList, Comparator comparator) {
        // Sorts the list in place, so the caller's list is the one that is reordered before format
        // reads it.
        Collections.sort(srcList, comparator);
    }
}
