/*
 * Builds a styled, clickable message body from plain content plus an optional JSON extra.
 * getTextContent reads extra.richtext_format and expands numbered placeholders such as {0} in its
 * richtext string with each format entry's linktext. It then colours and underlines each link's
 * first occurrence and attaches a click handler that logs a trace and routes by action_code. A
 * missing key, bad JSON or bad colour makes it return the unstyled content. The returned
 * MySpannableStringBuilder carries the Context that click handlers read when tapped, so callers
 * set it before display.
 */
package com.midavik.android.m.c.im.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.midavik.android.m.common.authentication.YCAuthenticationHelper;
import com.dortefen.client_core.utils.StringUtils;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.hrg.platform.api.router.ZRouterPacket;
import com.dortefen.hrg.platform.router.ZRouter;

import org.json.JSONArray;
import org.json.JSONObject;

public class RichText {

    public static MySpannableStringBuilder getTextContent(final String content, String extra) {

        final MySpannableStringBuilder spannableStringBuilder = new MySpannableStringBuilder(content);

        if (TextUtils.isEmpty(extra)) {
            return spannableStringBuilder;
        }
        try {
            JSONObject extraJson = new JSONObject(extra);
            if (!extraJson.has("richtext_format")) {
                return spannableStringBuilder;
            }
            final JSONObject richtextFormat = extraJson.getJSONObject("richtext_format");
            if (richtextFormat == null) {
                return spannableStringBuilder;
            }
            if (!richtextFormat.has("richtext")) {
                return spannableStringBuilder;
            }
            String richtext = richtextFormat.getString("richtext");
            if (TextUtils.isEmpty(richtext)) {
                return spannableStringBuilder;
            }
            final JSONArray formats = richtextFormat.getJSONArray("format");
            if (formats == null || formats.length() <= 0) {
                return spannableStringBuilder;
            }

            // starts[i] records where the first copy of link i ends up in the final string. Each
            // replacement changes the length by linkText.length() minus the placeholder length, so
            // earlier links recorded after the replaced spot are shifted. Example: richtext "{1}
            // then {0}" with linktexts "ab" and "cdef". Pass 0 gives "{1} then ab" with starts[0]
            // = 9. Pass 1 replaces "{1}" at 0, shifts starts[0] by 4 - 3 to 10, and ends with
            // "cdef then ab", where "ab" is indeed at 10.
            int[] starts = new int[formats.length()];
            for (int i = 0; i < formats.length(); i++) {
                JSONObject format = formats.getJSONObject(i);
                String linkText = format.getString("linktext");
                String placeholder = "{" + i + "}";
                starts[i] = -1;
                int pos = richtext.indexOf(placeholder);
                while (pos >= 0) {
                    for (int j = 0; j < i; j++) {
                        if (starts[j] > pos) {
                            starts[j] += linkText.length() - placeholder.length();
                        }
                    }
                    if (starts[i] < 0) {
                        starts[i] = pos;
                    }
                    richtext = richtext.substring(0, pos) + linkText + richtext.substring(pos + placeholder.length());
                    // Searching resumes after the inserted text, so a link text that itself
                    // contains the placeholder is not expanded again and the loop ends.
                    pos = richtext.indexOf(placeholder, pos + linkText.length());
                }
            }

            final MySpannableStringBuilder spannableStringBuilder2 = new MySpannableStringBuilder(richtext);

            for (int i = 0; i < formats.length(); i++) {

                JSONObject format = formats.getJSONObject(i);
                String linkText = format.getString("linktext");
                String color = format.getString("color");
                final String actionCode = format.getString("action_code");
                final String url = format.getString("url");
                // extend may arrive either as a nested object or as a JSON string; an unparsable
                // string is logged and treated as absent.
                Object extendData = format.opt("extend");
                JSONObject extend = null;
                if (extendData instanceof JSONObject) {
                    extend = (JSONObject) extendData;
                } else if (extendData instanceof String) {
                    String extendStr = (String) extendData;
                    if (!TextUtils.isEmpty(extendStr)) {
                        try {
                            extend = new JSONObject(extendStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // When extend is absent or unparsable, auth_code stays null and doFaceAuthAction
                // supplies its default.
                String auth_code = null;
                if (extend != null) {
                    extend.optString("linkkey");
                    auth_code = extend.optString("auth_code");
                }

                // Only each link's first occurrence is styled. If the placeholder was absent, the
                // link text is searched for directly; if that also fails, start is -1, setSpan
                // throws, and the outer catch returns the plain content.
                int start = starts[i] >= 0 ? starts[i] : richtext.indexOf(linkText);
                int end = start + linkText.length();

                // 设置颜色
                final ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#" + color));
                // EXCLUSIVE_INCLUSIVE means text later inserted right after a link also takes its
                // colour and click span.
                spannableStringBuilder2.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // 设置下划线
                final String finalAuth_code = auth_code;
                // The builder's context is read at click time rather than captured here.
                final ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        new ActionTrace.Builder(PageInfo.get(RichText.class))
                                .with("imdetails", "tip_click", "click")
                                .appendParam("action_id", actionCode)
                                .trace();

                        // Code 1111 navigates straight to url and stops. Code 1005 starts the auth
                        // flow and then falls through, so 1005 and any other code also open url in
                        // the common web page when url is non-empty.
                        if ("1111".equals(actionCode)) {//跳转
                            if (!TextUtils.isEmpty(url)) {
                                ZRouter.navigation(spannableStringBuilder2.getContext(), url);
                            }
                            return;
                        }
                        if ("1005".equals(actionCode)) {//实名认证
                            doFaceAuthAction(spannableStringBuilder2.getContext(), finalAuth_code);
                        }
                        if (!StringUtils.isEmpty(url)) {//认证
                            ZRouter.navigation(spannableStringBuilder2.getContext(), new ZRouterPacket("/common/webpage")
                                    .putParams("title", "认证")
                                    .putParams("url", url));
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(true);
                    }
                };
                spannableStringBuilder2.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            }

            return spannableStringBuilder2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableStringBuilder;
    }

    /**
     * Needs an Activity context and does nothing otherwise, null included; passes auth code "3"
     * when none was supplied.
     */
    private static void doFaceAuthAction(final Context context, String auth_code) {
        if (!(context instanceof Activity)) {
            return;
        }
        if (TextUtils.isEmpty(auth_code)) {
            auth_code = "3";
        }
        YCAuthenticationHelper.startCertify((FragmentActivity) context, auth_code, null, null);
    }

    /**
     * Holds a Context and friend fields alongside the text so that click handlers built in
     * getTextContent can reach them. The constructor copies the whole given text; a null text
     * throws.
     */
    public static class MySpannableStringBuilder extends SpannableStringBuilder {

        private Context context;
        private String friendId;
        private int friendSource;

        public MySpannableStringBuilder(CharSequence text) {
            super(text, 0, text.length());
        }

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public String getFriendId() {
            return friendId;
        }

        public void setFriendId(String friendId) {
            this.friendId = friendId;
        }

        public int getFriendSource() {
            return friendSource;
        }

        public void setFriendSource(int friendSource) {
            this.friendSource = friendSource;
        }
    }
}
