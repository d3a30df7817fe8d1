/*
 * Shows or hides the hosting activity's head bar from a web call: parse turns the optional "show"
 * flag into a Status code, and invoke applies it only when the activity implements IHybridHeadBar.
 */
package com.dortefen.client_framework.hybrid.config.protocol;

import android.app.Activity;
import android.content.Intent;

import com.dortefen.client_framework.hybrid.config.protocol.interf.IHybridHeadBar;
import com.dortefen.hrg.hybrid.core.AbstractWebInvokeParser;
import com.dortefen.hrg.hybrid.core.WebContext;

import org.json.JSONObject;

public class HybridShowHeadBarFunc extends AbstractWebInvokeParser<HybridShowHeadBarFunc.Status> {

    public static class Status {

        static final int STATUS_GONE = 2;
        static final int STATUS_SHOW = 1;

        /**
         * -1 means "show" was absent, and invoke then changes nothing.
         */
        int showStatus = -1;
    }

    public HybridShowHeadBarFunc(WebContext webContext) {
        super(webContext);
    }

    @Override
    public Status parse(JSONObject data) {
        Status status = new Status();

        if (data.has("show")) {
            // {"show": true} gives 1, which makes the bar visible; {"show": false}, or any value
            // optBoolean does not read as true, gives 2, which hides it.
            status.showStatus = data.optBoolean("show") ? Status.STATUS_SHOW : Status.STATUS_GONE;
        }

        return status;
    }

    @Override
    public boolean invoke(WebContext context, Status data) {
        int showStatus = data.showStatus;
        Activity activity = context.getActivity();

        // Any other activity is ignored, and the call still reports success.
        if (!(activity instanceof IHybridHeadBar)) {
            return true;
        }

        if (Status.STATUS_SHOW == showStatus) {
            ((IHybridHeadBar) activity).setHeadBarVisible(true);
        } else if (Status.STATUS_GONE == showStatus) {
            ((IHybridHeadBar) activity).setHeadBarVisible(false);
        }

        return true;
    }

    @Override
    public void onActivityResult(WebContext context, int requestCode, int resultCode, Intent data) {
    }

}
