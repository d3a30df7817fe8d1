/*
 * Screen for managing the saved quick replies. It shares RelayMessageAdapter with the picker but
 * turns on the per-row delete button, and it reloads the list from
 * SelectRelayMessageActivity.loadMessages() on every resume. Add and edit taps go to
 * RelayMessageEditActivity, which writes storage itself. Deletion goes through
 * CustomRelayMessageDeleteListener, and updateLocalData() saves the current list back through
 * ACacheUtil.
 */
package com.midavik.android.common.im.message.relay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.common.utils.ACacheUtil;
import com.midavik.android.m.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义常用语：删除（至少留一条）、点一条修改、添加新的
 */
public class CustomRelayMessageActivity extends BaseAppUpdateActivity implements OnItemClickListener {

    /**
     * The adapter keeps this same list object, so the list is cleared and refilled in place rather
     * than reassigned.
     */
    final List<RelayMessageBean> messageBeanList = new ArrayList<>();
    RelayMessageAdapter messageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relay_message);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.oc_relay_custom);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView add = (TextView) findViewById(R.id.btn_ok);
        add.setText(R.string.oc_relay_add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CustomRelayMessageActivity.this, RelayMessageEditActivity.class));
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDividerDecoration(this, LinearLayoutManager.VERTICAL));
        messageAdapter = new RelayMessageAdapter(messageBeanList, true, this);
        recyclerView.setAdapter(messageAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up changes the edit screen saved once the user returns.
        messageBeanList.clear();
        messageBeanList.addAll(SelectRelayMessageActivity.loadMessages());
        messageAdapter.resetItem();
    }

    void updateLocalData() {
        // Stores a fresh ArrayList holding the current beans, not the list object the adapter is
        // showing.
        ACacheUtil.putRelayMessage(new ArrayList<>(messageBeanList));
    }

    @Override
    public void onDeleteClick(int position) {
        // Runs the listener's onClick directly with a null View, reusing its logic for the row at
        // position.
        new CustomRelayMessageDeleteListener(this, position).onClick(null);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, RelayMessageEditActivity.class);
        // Only the index is passed; the edit screen reloads storage and looks the entry up again,
        // so both screens rely on the same stored order.
        intent.putExtra(RelayMessageEditActivity.EXTRA_POSITION, position);
        startActivity(intent);
    }
}
