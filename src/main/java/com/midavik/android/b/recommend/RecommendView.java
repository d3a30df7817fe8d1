/*
 * The callbacks through which RecommendPresenter delivers loading, banner, list, error and
 * communication-prompt states.
 */
package com.midavik.android.b.recommend;

import org.json.JSONObject;

public interface RecommendView {
    void normalBanner(JSONObject json);

    void noBanner();

    void normal(JSONObject json);

    void netError();

    void noresume();

    void openCommunicatedo();
    void netloading();
}
