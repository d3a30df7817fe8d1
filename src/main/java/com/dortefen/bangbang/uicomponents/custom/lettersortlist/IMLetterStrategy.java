/*
 * Base strategy for building letter-grouped rows. A subclass's init turns source items into
 * content entities with content and first letter set, and sort orders them with the given
 * comparator; the default sort does nothing. format is shared by all strategies and inserts the
 * header rows.
 */
package com.dortefen.bangbang.uicomponents.custom.lettersortlist;

import java.util.Comparator;
import java.util.List;

/**
 *
 * 字母排序，子类如要自定义排序规则，可继承并重写init和sort方法完成。
 * 在实现init方法时，同时需要将字母比较时需要用到的字段（如需要比较名字以及拼音时，名字-content, 拼音字母-firstLetter)
 * 拿到并设置到创建的LetterSort中去。
 * sort 仅提供list以及比较方法，具体排序由子类决定。
 * */
public abstract class IMLetterStrategy<V> {

    /**
     * 将传过来的源List转化为带Type的LetterSort列表，每当首字母变化时插入一个Header
     * 相邻且首字母相同的Content共用同一个Header
     * */

    protected  void format(List<LetterSortEntity> srcList, List<LetterSortEntity> desList, List<String> letters){


        // Starting from null means the first entity always gets a header. Each entity's first
        // letter must be non-null, because equals is called on it.
        String oldLetter = null;

        // Example: first letters A, A, B give rows [header A, item, item, header B, item] and
        // letters [A, B].
        for (LetterSortEntity entity : srcList) {
            String firstLetter = entity.getFirstLetter();
            if (!firstLetter.equals(oldLetter)) {
                LetterSortEntity headEntity = new LetterSortEntity();
                headEntity.setType(1);
                headEntity.setHeader(firstLetter);
                desList.add(headEntity);
                letters.add(firstLetter);
                oldLetter = firstLetter;
            }
            desList.add(entity);
        }
    }



    /**
     * init方法需要将待排序的源list转化为LetterSort的List，并设置好LetterSort中的Content和FirstLetter字段
     * */
    protected List<LetterSortEntity> init(List<V> srcList){
        // The base returns null; every usable strategy overrides this.
        return null;
    }

    /**
     * 默认不排序，需要排序时由子类重写
     * */
    protected void sort(List<V> srcList, Comparator comparator) {

    }

}
