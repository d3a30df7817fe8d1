/*
 * Three tabbed lists of attention records that share one content container, each backed by an
 * AttentionFragment created the first time its tab is opened. The activity holds the selected type
 * code, which the fragments read through getAttentionType. showTab therefore sets the code before
 * making a fragment visible. The red dots on the second and third tabs are hidden once those tabs
 * are opened. The push receiver is set up in onCreate and detached and unregistered in onDestroy.
 */
package com.midavik.android.m.message;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.push.PushRedPointBrocastReceiver;
import com.midavik.android.m.R;

/**
 * 企业邀请/谁看过我：全部、看过我、下载过我 三个列表
 */
public class MessageAttentionActivity extends FragmentActivity implements View.OnClickListener {

    /** 列表加载方式 */
    public enum ListviewLoadStyle {
        LISTVIEW_NORMAL, LISTVIEW_REFERSH, LISTVIEW_PULLUP
    }

    /**
     * Tab index maps to type code: tab 0 to "-1", tab 1 to "0", tab 2 to "1".
     */
    private static final String[] TYPES = {"-1", "0", "1"};
    private final AttentionFragment[] fragments = new AttentionFragment[TYPES.length];
    private TextView[] tabs;
    private String attentionType = TYPES[0];
    /**
     * Starts at -1 so the first showTab(0) is not skipped by the same-tab check.
     */
    private int current = -1;

    ImageView message_attention_img_look;
    ImageView message_attention_img_interest;
    private PushRedPointBrocastReceiver redPointReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_attention);
        findViewById(R.id.message_attention_back).setOnClickListener(this);
        tabs = new TextView[]{(TextView) findViewById(R.id.message_attention_tab_all), (TextView) findViewById(R.id.message_attention_tab_look),
                (TextView) findViewById(R.id.message_attention_tab_interest)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        message_attention_img_look = (ImageView) findViewById(R.id.message_attention_img_look);
        message_attention_img_interest = (ImageView) findViewById(R.id.message_attention_img_interest);
        redPointReceiver = new PushRedPointBrocastReceiver();
        redPointReceiver.setOnAttentionRedPointRegister(this);
        redPointReceiver.setOnShowAttentionRedPointListener(new MessageAttentionActivity$1(this));
        showTab(0);
    }

    public String getAttentionType() {
        return attentionType;
    }

    public boolean getLoginStatus() {
        return UserInstance.getUserInstance().isCLogin();
    }

    /** 切换列表：先定类型，再让对应的Fragment可见（它在可见时按类型加载） */
    private void showTab(int index) {
        // Tapping the tab that is already selected does nothing and reloads nothing.
        if (index == current) {
            return;
        }
        attentionType = TYPES[index];
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            tabs[i].setSelected(i == index);
            // Other pages are both hidden and marked not visible, so only the selected one has a
            // visible hint.
            if (fragments[i] != null && i != index) {
                fragments[i].setUserVisibleHint(false);
                transaction.hide(fragments[i]);
            }
        }
        // Created on first selection only; later selections reuse the same fragment and its list.
        if (fragments[index] == null) {
            fragments[index] = new AttentionFragment();
            transaction.add(R.id.message_attention_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // Committed immediately so the fragment is attached before its visible hint is set below.
        transaction.commitNowAllowingStateLoss();
        // Set after attentionType is updated, so a fragment that loads on becoming visible reads
        // the new type.
        fragments[index].setUserVisibleHint(true);
        current = index;
        // 看过的列表不再显示红点
        if (index == 1) message_attention_img_look.setVisibility(View.GONE);
        if (index == 2) message_attention_img_interest.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.message_attention_back) {
            finish();
            return;
        }
        // Tabs are matched by view identity, and the index is passed on to showTab.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is detached first, then the receiver is unregistered from
        // LocalBroadcastManager.
        redPointReceiver.setOnShowAttentionUnRegisterListener();
        android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(redPointReceiver);
        super.onDestroy();
    }
}
