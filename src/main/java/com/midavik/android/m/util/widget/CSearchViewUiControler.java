/*
 * Fades a search bar from clear to tinted as content scrolls over a banner. The scroll method
 * turns the offset into a fraction of the banner height. From that fraction it sets the bar's
 * background alpha, the white background alpha of the two buttons and the grey shade of their
 * text. The constructor and reload both bind the three views, build fresh rounded drawables and
 * apply the zero-offset state. scroll must only run after one of them has succeeded, because it
 * uses those views and drawables.
 */
package com.midavik.android.m.util.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.midavik.android.common.utils.ScreenUtil;
import com.midavik.android.m.main.ChrApplication;

/**
 * 具体变化ui控制类
 */
public class CSearchViewUiControler {
    /**
     * These are the grey levels of the two labels at offset zero, 136 and 204. Each rises linearly
     * to 255.
     */
    private int leftTextStart = 0x88;   //起始颜色
    private int rightTextStart = 0xcc;  //起始颜色

    private int maxColor = 255;
    private int[] searchBgRGBA = {0, maxColor, 89, 89};  //透明度、红、绿、蓝
    private int[] searchTextBgRGBA = {255, 255, 255, 255};
    /**
     * Caps the bar alpha at 242.25 and sets how far the button alpha may fall, to 255 − 191.25 =
     * 63.75.
     */
    private float maxBannerAlaph = 0.95f * maxColor;         //banner背景透明度最大值，0.95为百分比
    private float maxBannerTextAlaph = 0.75f * maxColor;         //文字透明度最大值，0.75为百分比


    private GradientDrawable subscribeDrawable;
    private GradientDrawable searchDrawable;
    private float bannerHeight;

    private View layout;
    private TextView subscribeView;
    private TextView searchView;

    public CSearchViewUiControler(View layout, TextView subscribeView, TextView searchView) {
        if (null == layout || null == subscribeView || null == searchView) {
            return;
        }
        Context context = ChrApplication.getContext();
        // The fade spans 160 dp, converted to pixels for the device.
        bannerHeight = ScreenUtil.dip2fpx(context, 160);

        createColor();

        this.subscribeView = subscribeView;
        this.searchView = searchView;
        this.layout = layout;

        scroll(0);
    }

    public void reload(View layout, TextView subscribeView, TextView searchView) {
        if (null == layout || null == subscribeView || null == searchView) {
            return;
        }
        createColor();

        this.subscribeView = subscribeView;
        this.searchView = searchView;
        this.layout = layout;

        scroll(0);
    }

    public void scroll(float scrollY) {
        // At half the banner height the bar alpha is 121, the button alpha 159, the left text 195
        // and the right text 229; the int casts truncate.
        searchBgRGBA[0] = (int) (scrollY / bannerHeight * maxBannerAlaph);
        searchTextBgRGBA[0] = (int) (maxColor - scrollY / bannerHeight * maxBannerTextAlaph);
        int leftTextCol = (int) (leftTextStart + (scrollY / bannerHeight) * (maxColor - leftTextStart));
        int rightTextCol = (int) (rightTextStart + (scrollY / bannerHeight) * (maxColor - rightTextStart));

        // Past the banner height the values would overshoot, so they are clamped to 242, 63 and
        // 255.
        if (searchBgRGBA[0] > maxBannerAlaph) {
            searchBgRGBA[0] = (int) maxBannerAlaph;
        }

        if (searchTextBgRGBA[0] < (maxColor - maxBannerTextAlaph)) {
            searchTextBgRGBA[0] = (int) (maxColor - maxBannerTextAlaph);
        }

        if (leftTextCol > maxColor) {
            leftTextCol = maxColor;
        }

        if (rightTextCol > maxColor) {
            rightTextCol = maxColor;
        }

        Log.e("leftTextCol", "leftTextCol:" + leftTextCol);
        Log.e("rightTextCol", "rightTextCol:" + rightTextCol);

        layout.setBackgroundColor(Color.argb(searchBgRGBA[0], searchBgRGBA[1], searchBgRGBA[2], searchBgRGBA[3]));
        subscribeDrawable.setColor(Color.argb(searchTextBgRGBA[0], searchTextBgRGBA[1], searchTextBgRGBA[2], searchTextBgRGBA[3]));
        searchDrawable.setColor(Color.argb(searchTextBgRGBA[0], searchTextBgRGBA[1], searchTextBgRGBA[2], searchTextBgRGBA[3]));
        subscribeView.setTextColor((Color.argb(maxColor, leftTextCol, leftTextCol, leftTextCol)));
        searchView.setTextColor((Color.argb(maxColor, rightTextCol, rightTextCol, rightTextCol)));
        subscribeView.setBackgroundDrawable(subscribeDrawable);
        searchView.setBackgroundDrawable(searchDrawable);

    }

    private void createColor() {
        // Corner radii run top-left, top-right, bottom-right, bottom-left as x,y pairs. This
        // drawable rounds only its left side and the search one only its right, so together they
        // make two halves of one shape with 10 px corners.
        subscribeDrawable = new GradientDrawable();
        subscribeDrawable.setCornerRadii(new float[]{10, 10, 0, 0, 0, 0, 10, 10});

        searchDrawable = new GradientDrawable();
        searchDrawable.setCornerRadii(new float[]{0, 0, 10, 10, 10, 10, 0, 0});
    }
}
