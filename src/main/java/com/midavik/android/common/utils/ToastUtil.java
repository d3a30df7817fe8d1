/*
 * Shows messages in one centered toast that is inflated from the toast layout on first use and
 * reused afterwards. The static mToast and textView are shared by all show methods: whichever runs
 * first builds the toast and fixes its duration, and later calls only replace the text and show it
 * through VdsAgent. The icon variant may prepend an inline image via setTextView.
 */
package com.midavik.android.common.utils;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.midavik.android.m.R;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.growingio.android.sdk.agent.VdsAgent;

public class ToastUtil {
    private static Toast mToast;
    /**
     * Text view inside the inflated toast layout, which every show call rewrites.
     */
    private static TextView textView;

    public static void showShortToast(int resId) {
        showShortToast(ServiceProvider.getApplication().getResources().getString(resId));
    }

    public static void showShortToast(String msg) {

        showShortToast(ServiceProvider.getApplication(), msg);
    }
    public static void showLongToast(String msg) {

        showLongToast(ServiceProvider.getApplication(), msg);
    }

    public static void showShortToast(Context context, String msg) {
        if (mToast == null) {
            View view = LayoutInflater.from(ServiceProvider.getApplication()).inflate(R.layout.toast, null);
            textView=(TextView)view.findViewById(R.id.tv);
            mToast=new Toast(ServiceProvider.getApplication());
            // 设置Toast显示位置
            textView.setText(msg);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setView(view);
        }
        // Runs on every call, so a reused toast shows the new message; the setText inside the null
        // branch is overwritten here.
        textView.setText(msg);
        VdsAgent.showToast(mToast);
    }

    public static void showLongToast(Context context, String msg) {
        if (mToast == null) {
            View view = LayoutInflater.from(ServiceProvider.getApplication()).inflate(R.layout.toast, null);
            textView=(TextView)view.findViewById(R.id.tv);
            mToast=new Toast(ServiceProvider.getApplication());
            textView.setText(msg);
            // 设置Toast显示位置
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.setView(view);
        }
        textView.setText(msg);
        VdsAgent.showToast(mToast);
    }

    public static void showShortToast(Context context, String msg, int resIcon, int duration) {
        if (mToast == null) {
            View view = LayoutInflater.from(ServiceProvider.getApplication()).inflate(R.layout.toast, null);
            textView=(TextView)view.findViewById(R.id.tv);
            mToast=new Toast(ServiceProvider.getApplication());
            // 设置Toast显示位置
            mToast.setGravity(Gravity.CENTER, 0, 0);
            // The caller's duration only takes effect if this call creates the toast.
            mToast.setDuration(duration);
            mToast.setView(view);
        }
        setTextView(ServiceProvider.getApplication(), textView, msg, resIcon);
        VdsAgent.showToast(mToast);
    }

    public static void showNetError(Context context) {
        showShortToast(context, "网络不太好");
    }

    private static void setTextView(Context context, TextView textView, String text,
                                    int resId) {
        // A resId of 0 means no icon, so the text is set as plain text.
        if (resId == 0) {
            textView.setText(text);
        } else {
            // Prepends an img tag whose source "icon" ResourceImageGetter resolves to resId; the
            // rest of text is parsed as HTML too.
            textView.setText(Html.fromHtml("<img src='icon'/>" + text
                    , new ResourceImageGetter(resId), null));
        }
    }

}
