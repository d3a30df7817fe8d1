/*
 * Applies a downloaded theme to the screen's recommend layout. It sets background images, a bottom
 * tab bar whose four tab icons and text colors change on selection, a clickable company banner,
 * and white text for the error and empty views. The constructor looks up the views once from the
 * activity. switchUi, switchBanner and switchErrorView then read image names and colors from the
 * config held by superBossDb and resolve images through bitmapMap, both inherited from UiAdapter.
 * Each view and config value is checked before use, so a missing view or entry leaves that part of
 * the screen as it was.
 */
package com.midavik.android.m.superboss;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.midavik.android.common.webview.BaseH5Activity;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.SuperBossDb;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.Map;

/**
 * 超级boss的ui适配器
 */

public class SuperBossUiAdater extends UiAdapter {


    /**
     * Looked up once in the constructor; any of these six stays null when the activity's layout
     * lacks that id, and every use in switchUi is guarded for that.
     */
    private View backgroundView;
    private View tabContainer;
    private TextView recommedText;
    private TextView findText;
    private TextView messageText;
    private TextView meText;

    /**
     * The views are resolved here, not in switchUi, so the layout holding them must already be
     * inflated when the adapter is built.
     */
    public SuperBossUiAdater(Activity context, SuperBossDb superBossDb, Map<String, Bitmap> bitmapMap) {
        super(context, superBossDb, bitmapMap);
        backgroundView = context.findViewById(R.id.recommend_layout);
        tabContainer = context.findViewById(R.id.recommend_bottom);
        recommedText = (TextView) context.findViewById(R.id.recommendTitle);
        findText = (TextView) context.findViewById(R.id.findTitle);
        messageText = (TextView) context.findViewById(R.id.messageTitle);
        meText = (TextView) context.findViewById(R.id.meTitle);
    }

    /**
     * Each config image value is a name looked up in bitmapMap; a null bitmap or an empty string
     * skips that step. A tab icon is replaced only when both its normal and pressed bitmaps
     * resolve. Tab text colors change only when both color strings are non-empty. So a
     * half-configured tab keeps its old look rather than mixing states.
     */
    @Override
    public void switchUi() {
        if (backgroundView != null) {
            Bitmap bg = bitmapMap.get(superBossDb.getConfig().optString(_background));
            if (bg != null) {
                backgroundView.setBackgroundDrawable(new BitmapDrawable(bg));
            }
        }

        if (tabContainer != null) {
            Bitmap bg = bitmapMap.get(superBossDb.getConfig().optString(_tabbackground));
            if (bg != null) {
                tabContainer.setBackgroundDrawable(new BitmapDrawable(bg));
                // The 0.89 alpha is set only together with the new tab background, leaving the
                // bar's alpha unchanged when no image resolves.
                tabContainer.setAlpha(0.89f);
            }
        }

        if (recommedText != null) {
            Bitmap bg = bitmapMap.get(superBossDb.getConfig().optString(_recommendimg_normal));
            if (bg != null) {
                Bitmap bgpress = bitmapMap.get(superBossDb.getConfig().optString(_recommendimg_press));
                if (bgpress != null) {
                    setTabIconSelector(recommedText, bg, bgpress);
                }
            }
        }

        if (findText != null) {
            Bitmap bg = bitmapMap.get(superBossDb.getConfig().optString(_findimg_normal));
            if (bg != null) {
                Bitmap bgpress = bitmapMap.get(superBossDb.getConfig().optString(_findimg_press));
                if (bgpress != null) {
                    setTabIconSelector(findText, bg, bgpress);
                }
            }
        }

        if (messageText != null) {
            Bitmap bg = bitmapMap.get(superBossDb.getConfig().optString(_messageimg_normal));
            if (bg != null) {
                Bitmap bgpress = bitmapMap.get(superBossDb.getConfig().optString(_messageimg_press));
                if (bgpress != null) {
                    setTabIconSelector(messageText, bg, bgpress);
                }
            }
        }

        if (meText != null) {
            Bitmap bg = bitmapMap.get(superBossDb.getConfig().optString(_meimg_normal));
            if (bg != null) {
                Bitmap bgpress = bitmapMap.get(superBossDb.getConfig().optString(_meimg_press));
                if (bgpress != null) {
                    setTabIconSelector(meText, bg, bgpress);
                }
            }
        }


        // Text colors pass the plain key's value as the selected argument and the _pre key's value
        // as the default. Because setTabTextSelector pairs its default argument with the
        // selected-and-enabled state, the _pre color shows on the selected tab and the plain color
        // on the others. Color.parseColor throws IllegalArgumentException for an unparseable
        // value, which ends switchUi before the remaining tabs are styled.
        if (recommedText != null) {
            String yc = superBossDb.getConfig().optString(_recommend_text);
            if (!TextUtils.isEmpty(yc)) {
                String ypre = superBossDb.getConfig().optString(_recommend_text_pre);
                if (!TextUtils.isEmpty(ypre)) {
                    setTabTextSelector(recommedText, yc, ypre);
                }
            }
        }

        if (findText != null) {
            String yc = superBossDb.getConfig().optString(_find_text);
            if (!TextUtils.isEmpty(yc)) {
                String ypre = superBossDb.getConfig().optString(_find_text_pre);
                if (!TextUtils.isEmpty(ypre)) {
                    setTabTextSelector(findText, yc, ypre);
                }
            }
        }

        if (messageText != null) {
            String yc = superBossDb.getConfig().optString(_message_text);
            if (!TextUtils.isEmpty(yc)) {
                String ypre = superBossDb.getConfig().optString(_message_text_pre);
                if (!TextUtils.isEmpty(ypre)) {
                    setTabTextSelector(messageText, yc, ypre);
                }
            }
        }

        if (meText != null) {
            String yc = superBossDb.getConfig().optString(_me_text);
            if (!TextUtils.isEmpty(yc)) {
                String ypre = superBossDb.getConfig().optString(_me_text_pre);
                if (!TextUtils.isEmpty(ypre)) {
                    setTabTextSelector(meText, yc, ypre);
                }
            }
        }

    }

    /**
     * Always false for this adapter, whatever the config holds.
     */
    @Override
    public boolean canReChange() {
        return false;
    }

    /**
     * Background and click handling are set independently, so a banner can get the company image
     * without a link, or a link without an image. The result is true in every case, including a
     * null banner.
     */
    @Override
    public boolean switchBanner(View banner) {
        if (banner != null) {
            Bitmap bg = bitmapMap.get(superBossDb.getConfig().optString(_companyimg_normal));
            if (bg != null) {
                banner.setBackgroundDrawable(new BitmapDrawable(bg));
            }
        }

        // Declared final so the anonymous listener can capture it; an empty or missing company_url
        // leaves any existing click listener on the banner untouched.
        final String url = superBossDb.getConfig().optString(_company_url);
        if (banner != null && !TextUtils.isEmpty(url)) {
            banner.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // The three agent calls report the click to analytics tools before the web
                    // view opens url with the four remaining arguments empty; onClickEventExit
                    // closes the trace opened by onClickEventEnter.
                    VdsAgent.onClick(this, v);
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    WmdaAgent.onViewClick(v);
                    BaseH5Activity.startWebViewActivity(context, url, "", "", "", "");
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        return true;
    }

    /**
     * Hides the stock icons and the no-data button and turns the remaining messages white, so they
     * stand out against the theme's background image. Like switchBanner, it returns true even when
     * both views are null.
     */
    @Override
    public boolean switchErrorView(View error, View noData) {
        if (error != null) {
            View icon = error.findViewById(R.id.common_net_error_iv);
            if (icon != null) {
                icon.setVisibility(View.GONE);
            }
            TextView text = (TextView) error.findViewById(R.id.common_net_error_tv);
            if (text != null) {
                // Html.fromHtml turns the u tag into an underline span under the retry phrase
                // only.
                text.setText(Html.fromHtml("网络连接失败，<u>点击重试</u>"));
                text.setTextColor(Color.WHITE);
            }
        }

        if (noData != null) {
            View icon = noData.findViewById(R.id.subscript_no_data_img);
            if (icon != null) {
                icon.setVisibility(View.GONE);
            }
            View btn = noData.findViewById(R.id.subscript_nodata_btn);
            if (btn != null) {
                btn.setVisibility(View.GONE);
            }
            TextView text = (TextView) noData.findViewById(R.id.subscript_no_data_text);
            if (text != null) {
                text.setText("暂无推荐职位");
                text.setTextColor(Color.WHITE);
            }
        }
        return true;
    }
}
