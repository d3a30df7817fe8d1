/*
 * Builds a single full-width popup from popwindows_share whose four share entries all report to
 * the caller's listener. Each showPopwindows call sets whether the Weibo entry is visible and pins
 * the popup to the bottom of the parent's window.
 */
package com.midavik.android.m.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.midavik.android.m.R;

/**
 * 分享弹窗：微信好友、朋友圈、QQ、微博，点击交给调用者处理
 */
public class PopwindowsShare {
    private PopupWindow popupWindow;

    public PopwindowsShare(Context context, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.popwindows_share, null);
        view.findViewById(R.id.share_weixinpeople).setOnClickListener(listener);
        view.findViewById(R.id.share_weixinmoment).setOnClickListener(listener);
        view.findViewById(R.id.share_qq).setOnClickListener(listener);
        view.findViewById(R.id.share_sina).setOnClickListener(listener);
        // The last argument makes the popup focusable, so the back key goes to it. The transparent
        // background plus setOutsideTouchable let a touch outside close it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * @param parent    弹窗依附的View
     * @param showSina  是否显示微博
     */
    public void showPopwindows(View parent, boolean showSina) {
        // The same content view is reused across shows, so visibility is set every time; otherwise
        // an earlier hidden state would persist.
        popupWindow.getContentView().findViewById(R.id.share_sina).setVisibility(showSina ? View.VISIBLE : View.GONE);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void closePopwindows() {
        popupWindow.dismiss();
    }
}
