/*
 * A settings row with a title and an on/off switch, inflated into itself in the constructor.
 * onFinishInflate binds the views and looks the switch up inside the item_switch container. The
 * setters and the getter read or change the switch. While the views are unbound, the setters do
 * nothing and the getter reports off.
 */
package com.midavik.android.m.c.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.dortefen.client_core.utils.StringUtils;

/**
 * @Description：设置项
 */
public class SettingSwitchView extends RelativeLayout {

    private TextView mTitleTv;
    private Switch mSwitch;

    public SettingSwitchView(Context context) {
        this(context, null);
    }

    public SettingSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.activity_chat_setting_switch, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitleTv = (TextView) findViewById(R.id.switch_title_tv);
        final LinearLayout switchItem = (LinearLayout) findViewById(R.id.item_switch);
        mSwitch = (Switch) switchItem.findViewById(R.id.message_switch);
    }

    public void setTitleTv(String title) {
        if (!StringUtils.isEmpty(title) && mTitleTv != null) {
            mTitleTv.setText(title);
        }
    }

    /**
     * setChecked fires an attached OnCheckedChangeListener when the state changes. Set the initial
     * state before calling setSwitchChangeListener to avoid an unwanted callback.
     */
    public void setSwitchCheck(boolean checked) {
        if (mSwitch == null) {
            return;
        }
        mSwitch.setChecked(checked);
    }

    public boolean isSwitchOpen() {
        if (mSwitch == null) {
            return false;
        }
        return mSwitch.isChecked();
    }

    /**
     * A null listener is ignored, so an existing listener cannot be removed through this method.
     */
    public void setSwitchChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        if (mSwitch != null && listener != null) {
            mSwitch.setOnCheckedChangeListener(listener);
        }
    }
}
