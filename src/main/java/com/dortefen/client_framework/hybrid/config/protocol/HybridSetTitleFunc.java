/*
 * Sets the header title from a page's title argument when the hosting activity implements
 * IHybridHeadBar; other activities ignore it, and invoke still returns true.
 */
package com.dortefen.client_framework.hybrid.config.protocol;

import android.app.Activity;
import android.content.Intent;

import com.dortefen.client_framework.hybrid.config.protocol.interf.IHybridHeadBar;
import com.dortefen.hrg.hybrid.core.AbstractWebInvokeParser;
import com.dortefen.hrg.hybrid.core.WebContext;

import org.json.JSONObject;

public class HybridSetTitleFunc extends AbstractWebInvokeParser<HybridSetTitleFunc.TitleData> {

    public HybridSetTitleFunc(WebContext webContext) {
        super(webContext);
    }

    @Override
    public TitleData parse(JSONObject args) {
        // A missing title becomes an empty string, which is passed on unchanged.
        return new TitleData(args.optString("title"));
    }

    @Override
    public boolean invoke(final WebContext webContext, final TitleData titleData) {
        String title = titleData.title;

        Activity activity = webContext.getActivity();
        if (activity instanceof IHybridHeadBar) {
            ((IHybridHeadBar) activity).setTitle(title);
        }

        return true;
    }

    /**
     * The empty body replaces the base class's activity-result handling for this parser.
     */
    @Override
    public void onActivityResult(final WebContext webContext, int requestCode, int resultCode, Intent data) {

    }

    public static class TitleData {
        String title;

        TitleData(String title) {
            this.title = title;
        }
    }
}
