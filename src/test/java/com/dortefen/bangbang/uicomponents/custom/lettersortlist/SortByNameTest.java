/*
 * Checks SortByName.init on plain strings by reading back each entity's first letter in list
 * order. The letters helper joins getFirstLetter of every entity, so "BSA#" means the entities
 * came back in input order and got B, S, A and # in turn.
 */
package com.dortefen.bangbang.uicomponents.custom.lettersortlist;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class SortByNameTest {

    private static String letters(List<LetterSortEntity> list) {
        StringBuilder sb = new StringBuilder();
        for (LetterSortEntity entity : list) {
            sb.append(entity.getFirstLetter());
        }
        return sb.toString();
    }

    @Test
    public void namesAreFiledUnderTheFirstLetterOfTheirPinyin() {
        List<LetterSortEntity> list = new SortByName<String>().init(Arrays.asList("北京", "上海", "abc", "9号"));
        // A name that starts with a digit is filed under "#", and a Latin name under its own first
        // letter in upper case.
        assertEquals("BSA#", letters(list));
        assertEquals("北京", list.get(0).getContent());
    }

    @Test
    public void polyphonicCityNamesTakeTheirCityReading() {
        List<LetterSortEntity> list = new SortByName<String>().init(Arrays.asList("重庆", "厦门", "长沙"));
        // Both 重庆 and 长沙 are expected under C.
        assertEquals("CXC", letters(list));
    }

    @Test
    public void anEmptyNameIsFiledUnderHash() {
        List<LetterSortEntity> list = new SortByName<String>().init(Arrays.asList("北京", ""));
        assertEquals("B#", letters(list));
    }
}
