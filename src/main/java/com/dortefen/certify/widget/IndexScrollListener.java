package com.dortefen.certify.widget;

/**
 * Told the section under the finger on the index bar, with the touch's relative height.
 */
public interface IndexScrollListener {
    void onScroll(float position, int sectionPosition);
}
