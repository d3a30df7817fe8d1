/*
 * Orders ScoredItem objects by descending score, highest first; the detector argument is ignored.
 */
package com.dortefen.xxzl.face;

import java.util.Comparator;

public class ScoreComparator implements Comparator {
    @Override
    public int compare(final Object a, final Object b) {
        return Float.compare(((ScoredItem) b).score, ((ScoredItem) a).score);
    }

    public ScoreComparator(ScoreDetector detector) {}
}
