/*
 * After a delivery, lists the similar jobs from the intent's DeliverSuccessJson as
 * checkbox-plus-text rows, all checked at first. The checked jobs are sent in one batch through
 * DeliverSuccessPersenter. checksList holds the checked row indexes, and isOneKeyBtn and
 * isAllCheckBox derive the button and select-all states from it. Both successNet overloads finish
 * the page, while failNet only shows a toast. The activity is registered with EventBus in onCreate
 * and unregistered in onDestroy. A group-message-dialog event closes the progress dialog and
 * finishes the page when sending succeeded.
 */
package com.midavik.android.m.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavik.android.b.logic.module.container.BatchContainer;
import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.DeliverSuccessBean;
import com.midavik.android.m.json.DeliverSuccessJson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 投递成功（早期版本）：勾选相似职位一键投递
 * intent: deliverySuccessJson 投递结果, iscreate 来源（0 公开简历后投递, 1 公开简历, 2 投递成功）
 */
public class DeliverSuccessActivity extends Activity implements DeliverSuccessView, View.OnClickListener {
    /**
     * Holds indexes into dataList as decimal strings such as "0" and "2". onClick parses them back
     * to pick beans, so each entry must be a valid dataList index.
     */
    List<String> checksList = new ArrayList<>();
    List<DeliverSuccessBean> dataList = new ArrayList<>();
    int iscreate;
    String jobids = "";

    private CheckBox allCheckBox;
    private Button oneKeyBtn;
    private final List<CheckBox> boxes = new ArrayList<>();
    private DeliverSuccessPersenter persenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_success);
        // When the intent has no "iscreate" extra, the value defaults to 2.
        iscreate = getIntent().getIntExtra("iscreate", 2);
        DeliverSuccessJson json = (DeliverSuccessJson) getIntent().getSerializableExtra(JobDetailToResumeManager.DATA_KEY);
        // Without the extra, dataList stays empty. No rows are built, the button is disabled and
        // select-all stays unchecked.
        if (json != null) {
            dataList.addAll(json.deliverSuccessList);
        }
        allCheckBox = (CheckBox) findViewById(R.id.deliver_success_all);
        oneKeyBtn = (Button) findViewById(R.id.deliver_success_onekey);
        findViewById(R.id.deliver_success_back).setOnClickListener(this);
        oneKeyBtn.setOnClickListener(this);
        allCheckBox.setOnClickListener(this);
        LinearLayout jobs = (LinearLayout) findViewById(R.id.deliver_success_jobs);
        for (int i = 0; i < dataList.size(); i++) {
            DeliverSuccessBean bean = dataList.get(i);
            LinearLayout row = new LinearLayout(this);
            CheckBox box = new CheckBox(this);
            box.setChecked(true);
            // Every row starts checked, so its index is recorded at the same time to keep
            // checksList in step with the boxes.
            checksList.add("" + i);
            box.setOnCheckedChangeListener(new DeliverSuccessCheckedChangeListener(this, i));
            // boxes keeps the checkboxes in row order so that select-all can reach each of them.
            boxes.add(box);
            TextView tv = new TextView(this);
            tv.setPadding(8, 16, 8, 16);
            tv.setText(bean.jobName + "\n" + (bean.name == null ? "" : bean.name));
            tv.setOnClickListener(new DeliverSuccessItemClickListener(this, i));
            row.addView(box);
            row.addView(tv);
            jobs.addView(row);
        }
        persenter = new DeliverSuccessPersenter(this);
        EventBus.getDefault().register(this);
        // Sets the initial button and select-all states from the fully checked list.
        isOneKeyBtn();
        isAllCheckBox();
    }

    /** 有勾选才能一键投递 */
    void isOneKeyBtn() {
        oneKeyBtn.setEnabled(!checksList.isEmpty());
    }

    /** 全部勾选时"全选"为选中 */
    void isAllCheckBox() {
        // An empty list never shows select-all as checked, even though both sizes are 0.
        allCheckBox.setChecked(!dataList.isEmpty() && checksList.size() == dataList.size());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.deliver_success_back) {
            finish();
        } else if (id == R.id.deliver_success_all) {
            // A CheckBox toggles itself before onClick fires, so isChecked is already the new
            // state. That state is pushed to every row, which triggers each row's change listener.
            boolean all = allCheckBox.isChecked();
            for (CheckBox box : boxes) {
                box.setChecked(all);
            }
        } else if (id == R.id.deliver_success_onekey) {
            List<DeliverSuccessBean> checked = new ArrayList<>();
            // Turns the string indexes back into beans, so "2" picks dataList.get(2).
            for (String index : checksList) {
                checked.add(dataList.get(Integer.parseInt(index)));
            }
            // The progress dialog is closed in cancelGroupMsgDialogEvent. failNet only shows a
            // toast.
            DialogUtil.showProgress(this);
            persenter.getBatch(checked, "0");
        }
    }

    @Override
    public void successNet(BatchContainer batch) {
        finish();
    }

    @Override
    public void successNet(BatchBackBean batch) {
        finish();
    }

    @Override
    public void failNet(String msg) {
        ToastUtil.showShortToast(this, msg);
    }

    /** 群发消息框关闭（消息已发出）后关闭本页 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelGroupMsgDialogEvent(EventManager.CancelGroupMsgDialogEvent event) {
        DialogUtil.closeProgress();
        // The progress dialog closes whatever the outcome, but the page finishes only when
        // ifSendSuccess is true.
        if (event.ifSendSuccess) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes first so that no event reaches this activity during teardown. The
        // presenter is released next.
        EventBus.getDefault().unregister(this);
        persenter.onDestory();
        super.onDestroy();
    }
}
