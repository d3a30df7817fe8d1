/*
 * Loads the stored list and prefills the text box when the position extra points at an existing
 * entry. On save it either changes that entry or inserts a new one, then writes the whole list
 * back.
 */
package com.midavik.android.common.im.message.relay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.common.utils.ACacheUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;

import java.util.List;

/**
 * 编辑一条常用语（extra position：修改第几条；没有时新增到最前）
 */
public class RelayMessageEditActivity extends BaseAppUpdateActivity {

    static final String EXTRA_POSITION = "position";

    private EditText editText;
    private int position;
    private List<RelayMessageBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relay_message_edit);
        list = SelectRelayMessageActivity.loadMessages();
        // Gets -1 when the extra is absent, which save() treats as adding a new entry.
        position = getIntent().getIntExtra(EXTRA_POSITION, -1);
        editText = (EditText) findViewById(R.id.et_relay_message);
        // Uses the same range check as save(), so an out-of-range position opens an empty box and
        // then adds an entry rather than failing.
        if (position >= 0 && position < list.size()) {
            editText.setText(list.get(position).relayMessage);
        }
        findViewById(R.id.back).setOnClickListener(new RelayMessageEditCloseListener(this));
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShortToast("内容不能为空");
            return;
        }
        if (position >= 0 && position < list.size()) {
            list.get(position).relayMessage = text;
        } else {
            // The current time is passed as the first constructor argument. For example, with the
            // three defaults loaded, saving "hi" stores four entries with "hi" first.
            list.add(0, new RelayMessageBean(System.currentTimeMillis(), text));
        }
        ACacheUtil.putRelayMessage(list);
        finish();
    }
}
