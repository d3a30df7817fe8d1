package com.dortefen.xxzl.face;

/**
 * A class of the quality model with its probability.
 */
public class ScoredItem {
    public enum Kind {
        normal, blur, dark
    }

    public final Kind kind;
    public final float score;

    public ScoredItem(Kind kind, float score) {
        this.kind = kind;
        this.score = score;
    }
}
