/*
 * A settings row whose layout is inflated into itself in the constructor. onFinishInflate then
 * binds the title text and the clickable container, and the two setters forward to them.
 */
package com.midavik.android.m.c.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.dortefen.client_core.utils.StringUtils;

/**
 * @Description：设置项
 */
public class SettingSelectView extends RelativeLayout {
    private TextView titleTv;
    private View containerView;

    public SettingSelectView(Context context) {
        this(context, null);
    }

    public SettingSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.activity_chat_setting_select, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        containerView = findViewById(R.id.select_container);
        titleTv = (TextView) findViewById(R.id.select_title_tv);
    }

    /**
     * Empty titles are ignored and keep the previous text. Both setters do nothing while the views
     * are still unbound.
     */
    public void setTitleTv(String title) {
        if (!StringUtils.isEmpty(title) && titleTv != null) {
            titleTv.setText(title);
        }
    }

    /**
     * A null listener is skipped, so this cannot clear an existing click listener.
     */
    public void setSelectClickListener(OnClickListener listener) {
        if (containerView != null && listener != null) {
            containerView.setOnClickListener(listener);
        }
    }
}
