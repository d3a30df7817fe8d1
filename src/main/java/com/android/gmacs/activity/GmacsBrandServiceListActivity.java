/*
 * Shows public accounts as a plain text list. onCreate builds an empty adapter, registers with
 * EventBus and then asks ContactLogic for the accounts. The answer arrives later as a
 * PublicAccountListEvent on the main thread.
 */
package com.android.gmacs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.gmacs.R;
import com.android.gmacs.event.PublicAccountListEvent;
import com.android.gmacs.logic.ContactLogic;
import com.common.gmacs.parse.contact.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 公众号（服务号）列表。
 */
public class GmacsBrandServiceListActivity extends Activity {
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gmacs_conversation_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.gmacs_conversation_list)).setAdapter(adapter);
        // Registered before the request so a fast reply is not missed; onDestroy unregisters so
        // events stop reaching a finished activity.
        EventBus.getDefault().register(this);
        ContactLogic.getInstance().getPublicAccounts();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPubAccountsEvent(PublicAccountListEvent event) {
        // Each event replaces the whole list rather than appending, so repeated replies never
        // duplicate rows.
        adapter.clear();
        for (UserInfo account : event.accounts) {
            adapter.add(account.getNameToShow());
        }
    }
}
