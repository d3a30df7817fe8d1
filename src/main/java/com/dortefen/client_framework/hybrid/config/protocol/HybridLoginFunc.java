/*
 * Sends a logged-out user from a page to the login screen. When the user is already logged in it
 * does nothing. Otherwise it stores the page's url as a jump key, then either goes straight to
 * login or first asks through a bottom dialog, depending on showConfirm.
 */
package com.dortefen.client_framework.hybrid.config.protocol;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dortefen.client_framework.base.BaseBottomDialog;
import com.dortefen.client_framework.common.scheme.CommonSchemeManager;
import com.dortefen.client_framework.user.UserLoginListener;
import com.dortefen.client_framework.user.login.helper.LoginHelper;
import com.dortefen.client_framework.user.login.view.LoginActivity;
import com.dortefen.hrg.hybrid.core.AbstractWebInvokeParser;
import com.dortefen.hrg.hybrid.core.WebContext;
import com.dortefen.hrg.utils.json.JsonUtils;
import com.dortefen.wand.spi.android.ServiceProvider;

import org.json.JSONObject;

public class HybridLoginFunc extends AbstractWebInvokeParser<HybridLoginFunc.Params> {
    public HybridLoginFunc(WebContext webContext) {
        super(webContext);
    }

    @Override
    public HybridLoginFunc.Params parse(JSONObject args) {
        return JsonUtils.fromJson(args.toString(), HybridLoginFunc.Params.class);
    }

    @Override
    public boolean invoke(final WebContext webContext, final HybridLoginFunc.Params params) {
        // Logged-in users get no action, and invoke returns true in every branch.
        if (!LoginHelper.hasLogin()) {
            if (params != null && !TextUtils.isEmpty(params.url)) {
                // The url is stored with CommonSchemeManager before the login screen opens; an
                // empty url leaves the stored key unchanged.
                CommonSchemeManager.getInstance().setJumpKey(params.url);
            }
            if (params != null && params.showConfirm) {
                // Only the confirm listener calls toLogin.
                BaseBottomDialog dialog = new BaseBottomDialog(webContext.getActivity(), new BaseBottomDialog.OnConfirmListener() {
                    @Override
                    public void onClick() {
                        toLogin(webContext);
                    }
                }, "温馨提示", "您需要登录后才能访问更多页面", "取消", "去登录");
                dialog.show();
            } else {
                toLogin(webContext);
            }
        }
        return true;
    }

    /**
     * Logs the UI out first, then starts LoginActivity with NEW_TASK and CLEAR_TASK so the
     * existing task is cleared, and finally finishes the current activity.
     */
    private void toLogin(WebContext webContext) {
        ServiceProvider.getService(UserLoginListener.class).uiLogout();
        Intent intent = new Intent(webContext.getActivity(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        webContext.getActivity().startActivity(intent);
        webContext.getActivity().finish();
    }

    public class Params {
        @SerializedName("url")
        public String url;
        /**
         * This is false when the JSON omits it, and in that case the dialog is skipped.
         */
        @SerializedName("showConfirm")
        public boolean showConfirm;
    }
}
