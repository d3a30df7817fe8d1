/*
 * Strategy that copies content and first letter from LetterSortEntity inputs and skips items of
 * any other type. It keeps the base no-op sort, so rows stay in input order, and format adds a
 * header each time the letter changes between neighbours.
 */
package com.dortefen.bangbang.uicomponents.custom.lettersortlist;

import java.util.ArrayList;
import java.util.List;

public class NoneSort<V> extends IMLetterStrategy<V> {

    @Override
    protected List<LetterSortEntity> init(List<V> srcList) {
        List<LetterSortEntity> list = new ArrayList<>();
        for (V v : srcList) {
            if (v instanceof LetterSortEntity) {
                LetterSortEntity entity = new LetterSortEntity();
                LetterSortEntity srcEntity = (LetterSortEntity) v;
                entity.setContent(srcEntity.getContent());
                entity.setFirstLetter(srcEntity.getFirstLetter());
                list.add(entity);
            }
        }
        return list;
    }
}
