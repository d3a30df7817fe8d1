/*
 * Four tabbed lists of delivery feedback, each backed by a DeliverFragment created the first time
 * its tab is opened. The selected type code is read by the fragments through getDeliverType.
 * Fragments are added under the tags deliver_0 to deliver_3 and looked up again after recreation,
 * so restored instances are reused rather than added twice. Red dots on tabs 1 to 3 are hidden
 * when those tabs are opened. The push receiver is set up in onCreate and detached and
 * unregistered in onDestroy.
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
 * 投递反馈：全部、被查看、有意向、不合适 四个列表
 */
public class MessageDeliverActivity extends FragmentActivity implements View.OnClickListener {

    /** 列表加载方式 */
    public enum ListviewLoadStyle {
        LISTVIEW_NORMAL, LISTVIEW_REFERSH, LISTVIEW_PULLUP
    }

    /**
     * Tab index maps to type code: tab 0 to "0", tab 1 to "2", tab 2 to "3", tab 3 to "4".
     */
    private static final String[] TYPES = {"0", "2", "3", "4"};
    private final DeliverFragment[] fragments = new DeliverFragment[TYPES.length];
    private TextView[] tabs;
    private String deliverType = TYPES[0];
    /**
     * Starts at -1 so the first showTab(0) always runs.
     */
    private int current = -1;

    ImageView message_deliver_img_look;
    ImageView message_deliver_img_interest;
    ImageView message_deliver_img_nogood;
    private PushRedPointBrocastReceiver redPointReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_deliver);
        findViewById(R.id.message_deliver_back).setOnClickListener(this);
        tabs = new TextView[]{(TextView) findViewById(R.id.message_deliver_tab_all), (TextView) findViewById(R.id.message_deliver_tab_look),
                (TextView) findViewById(R.id.message_deliver_tab_interest), (TextView) findViewById(R.id.message_deliver_tab_nogood)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        message_deliver_img_look = (ImageView) findViewById(R.id.message_deliver_img_look);
        message_deliver_img_interest = (ImageView) findViewById(R.id.message_deliver_img_interest);
        message_deliver_img_nogood = (ImageView) findViewById(R.id.message_deliver_img_nogood);
        redPointReceiver = new PushRedPointBrocastReceiver();
        redPointReceiver.setOnDeliverRedPointRegister(this);
        redPointReceiver.setOnShowDeliverRedPointListener(new DeliverRedPointListener(this));
        // After recreation each page is found by its tag. A page that was never opened comes back
        // null and is created when first selected. current is -1 again, so showTab(0) hides any
        // other restored pages.
        if (savedInstanceState != null) {
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = (DeliverFragment) getSupportFragmentManager().findFragmentByTag("deliver_" + i);
            }
        }
        showTab(0);
    }

    public String getDeliverType() {
        return deliverType;
    }

    public boolean getLoginStatus() {
        return UserInstance.getUserInstance().isCLogin();
    }

    /** 切换列表：先定类型，再让对应的Fragment可见（它在可见时按类型加载） */
    private void showTab(int index) {
        if (index == current) {
            return;
        }
        // Set first, because the newly visible fragment reads it through getDeliverType.
        deliverType = TYPES[index];
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            tabs[i].setSelected(i == index);
            // Other existing pages are both marked not visible and hidden; pages not yet created
            // are skipped.
            if (fragments[i] != null && i != index) {
                fragments[i].setUserVisibleHint(false);
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = new DeliverFragment();
            // The tag is what lets the restore lookup in onCreate find this page again.
            transaction.add(R.id.message_deliver_content, fragments[index], "deliver_" + index);
        } else {
            transaction.show(fragments[index]);
        }
        // Committed immediately so the fragment is attached before its visible hint is set,
        // without throwing after the state has been saved.
        transaction.commitNowAllowingStateLoss();
        fragments[index].setUserVisibleHint(true);
        current = index;
        // 看过的列表不再显示红点
        if (index == 1) message_deliver_img_look.setVisibility(View.GONE);
        if (index == 2) message_deliver_img_interest.setVisibility(View.GONE);
        if (index == 3) message_deliver_img_nogood.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.message_deliver_back) {
            finish();
            return;
        }
        for (int i = 0; i < tabs.length; i++) {
            // Tabs are matched by view identity; the back button was handled above.
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is detached first, then the receiver is unregistered from
        // LocalBroadcastManager.
        redPointReceiver.setOnShowDeliverUnRegisterListener();
        android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(redPointReceiver);
        super.onDestroy();
    }
}
