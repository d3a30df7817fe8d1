/*
 * Sets a right-hand header button from a page's text and color, and reports each tap back to the
 * page. It acts only when the hosting activity implements IHybridHeadBar.
 */
package com.dortefen.client_framework.hybrid.config.protocol;

import android.app.Activity;
import android.content.Intent;

import com.dortefen.client_framework.hybrid.config.protocol.interf.IHybridHeadBar;
import com.dortefen.hrg.hybrid.core.AbstractWebInvokeParser;
import com.dortefen.hrg.hybrid.core.WebContext;

import org.json.JSONObject;

public class HybridSetExtendBtnFunc extends AbstractWebInvokeParser<HybridSetExtendBtnFunc.TextData> {

    public HybridSetExtendBtnFunc(WebContext webContext) {
        super(webContext);
    }

    @Override
    public TextData parse(JSONObject args) {
        // optString turns a missing text or color into an empty string.
        return new TextData(args.optString("text"), args.optString("color"));
    }

    @Override
    public boolean invoke(final WebContext webContext, final TextData textData) {
        Activity activity = webContext.getActivity();
        if (activity instanceof IHybridHeadBar) {
            ((IHybridHeadBar) activity).setRightButton(textData.text, textData.color, new IHybridHeadBar.IHeadBarRightClickListener() {
                @Override
                public void onClick() {
                    // Every tap sends an empty object to the page, so one invoke can produce many
                    // callbacks.
                    callbackWeb(new Object());
                }
            });
        }
        return true;
    }

    /**
     * The empty body replaces the base class's activity-result handling for this parser.
     */
    @Override
    public void onActivityResult(final WebContext webContext, int requestCode, int resultCode, Intent data) {

    }

    public static class TextData {
        String text;
        String color;

        TextData(String title, String color) {
            this.text = title;
            this.color = color;
        }
    }
}
