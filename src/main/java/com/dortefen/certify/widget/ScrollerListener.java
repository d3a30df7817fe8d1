package com.dortefen.certify.widget;

/**
 * An index bar listener told the touched section.
 */
public interface ScrollerListener extends IndexScrollListener {
    void onSectionClicked(int section);

    void onScrollPositionChanged(float position, int size);

    @Override
    default void onScroll(float position, int sectionPosition) {
        onSectionClicked(sectionPosition);
    }
}
