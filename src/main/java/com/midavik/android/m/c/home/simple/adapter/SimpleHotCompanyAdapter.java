/*
 * Binds company banner pages from EnterpriseItem. An image logo URL takes priority; without one, a
 * text logo is split over up to two lines of native text views.
 */
package com.midavik.android.m.c.home.simple.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.home.simple.vo.EnterpriseItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class SimpleHotCompanyAdapter extends BaseBannerAdapter<EnterpriseItem> {

    @Override
    protected void bindData(BaseViewHolder<EnterpriseItem> holder, EnterpriseItem data, int position, int pageSize) {
        if (data == null) {
            return;
        }
        SimpleDraweeView logo = holder.findViewById(R.id.simple_home_company_banner_logo);
        LinearLayout nativeLogo = holder.findViewById(R.id.simple_home_company_native_logo);
        // When a raw logo is present, the image is shown and the text-logo block is hidden.
        if (!TextUtils.isEmpty(data.rawLogo)) {
            logo.setVisibility(View.VISIBLE);
            nativeLogo.setVisibility(View.GONE);
            logo.setImageURI(data.rawLogo);
        } else if (!TextUtils.isEmpty(data.textLogo) && data.textLogo.length() > 1) {
            TextView tvUp = holder.findViewById(R.id.simple_home_company_native_tv_up);
            TextView tvDown = holder.findViewById(R.id.simple_home_company_native_tv_down);
            logo.setVisibility(View.GONE);
            nativeLogo.setVisibility(View.VISIBLE);
            int len = data.textLogo.length();
            // Two or three characters fit on one line. Four or more are cut to two lines of two:
            // "ABCDEF" shows "AB" over "CD", and the rest is dropped.
            if (len == 2 || len == 3) {
                tvDown.setVisibility(View.GONE);
                tvUp.setText(data.textLogo);
            } else {
                tvDown.setVisibility(View.VISIBLE);
                tvUp.setText(data.textLogo.substring(0, 2));
                tvDown.setText(data.textLogo.substring(2,4));
            }
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every page uses this one layout, whatever the view type.
        return R.layout.simple_home_company_item;
    }
}
