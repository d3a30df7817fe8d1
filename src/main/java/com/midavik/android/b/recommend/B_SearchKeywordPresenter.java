package com.midavik.android.b.recommend;

/**
 * getLocalHotKeyword has an empty body, so calling it has no effect.
 */
public class B_SearchKeywordPresenter {
    public void getLocalHotKeyword() {
    }
}
