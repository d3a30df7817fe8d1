package com.midavik.android.b.me;

/**
 * 沟通设置（路由 commuconfig 打开的页面），开关与沟通设置页相同
 */
public class NewCommunicateSettingActivity extends CommunicateSettingActivity {
}
