/*
 * Picker for a quick reply: it shows the saved list without delete buttons, returns the tapped
 * text to the caller with RESULT_OK, and opens CustomRelayMessageActivity to manage entries.
 * loadMessages() is the shared read path that the custom and edit screens also use.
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
 * 选择常用语：点一条带回 relay_message；“自定义”进入编辑列表
 */
public class SelectRelayMessageActivity extends BaseAppUpdateActivity implements OnItemClickListener {

    /** 选中的常用语 */
    public static final String RESULT_MESSAGE = "relay_message";

    private final List<RelayMessageBean> messageBeanList = new ArrayList<>();
    private RelayMessageAdapter messageAdapter;

    /**
     * 本地保存的常用语；还没有时给默认的几条
     */
    static List<RelayMessageBean> loadMessages() {
        List<RelayMessageBean> list = ACacheUtil.getRelayMessage();
        // Null and empty both fall back to three built-in entries. These are returned but not
        // saved, so they reach storage only when another screen writes the list.
        if (list == null || list.isEmpty()) {
            list = new ArrayList<>();
            long now = System.currentTimeMillis();
            // The first values are now, now + 1 and now + 2, so the three defaults never share a
            // value.
            list.add(new RelayMessageBean(now, "您好，请问还在招人吗？"));
            list.add(new RelayMessageBean(now + 1, "方便留个联系方式吗？"));
            list.add(new RelayMessageBean(now + 2, "我对这个职位很感兴趣，期待您的回复。"));
        }
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relay_message);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.oc_relay_title);
        TextView custom = (TextView) findViewById(R.id.btn_ok);
        custom.setText(R.string.oc_relay_custom_entry);
        custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectRelayMessageActivity.this, CustomRelayMessageActivity.class));
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDividerDecoration(this, LinearLayoutManager.VERTICAL));
        // false hides the delete button, since this screen only picks an entry.
        messageAdapter = new RelayMessageAdapter(messageBeanList, false, this);
        recyclerView.setAdapter(messageAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume so that edits made in CustomRelayMessageActivity appear on
        // return.
        messageBeanList.clear();
        messageBeanList.addAll(loadMessages());
        messageAdapter.resetItem();
    }

    @Override
    public void onDeleteClick(int position) {
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        // The caller gets the text under RESULT_MESSAGE in onActivityResult, which happens only if
        // it started this screen for a result.
        intent.putExtra(RESULT_MESSAGE, messageBeanList.get(position).relayMessage);
        setResult(RESULT_OK, intent);
        finish();
    }
}
