/*
 * After a delivery, shows the similar jobs from the intent's DeliverySuccessJson as
 * checkbox-plus-text rows, all checked at first, along with a daitou on/off icon driven by
 * daitouState. The batch button sends the checked jobs together with the current daitouState
 * through DeliverySuccessPersenter. updateReSumePrivacy works out the target state, shows progress
 * and calls changeReSumeStatic, handing the target to DeliverySuccessCallback. Both successNet
 * overloads finish the page.
 */
package com.midavik.android.m.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.json.DeliverySuccessJson;

import java.util.ArrayList;
import java.util.List;

/**
 * 投递成功后：勾选相似职位一键投递，开关委托投递
 * intent: deliverySuccessJson 投递接口的返回
 */
public class DeliverySuccessActivity extends Activity implements DeliverSuccessView, View.OnClickListener {
    /** 勾选的职位在 dataList 中的位置 */
    List<String> checksList = new ArrayList<>();
    /**
     * Entries are cast to ListsBean both when rows are built and when the batch is assembled, so
     * only ListsBean objects may be added.
     */
    List<Object> dataList = new ArrayList<>();
    /** 委托投递：1 开, 2 关 */
    int daitouState;
    ImageView daitou_cb;
    View help_icon;
    ImageView deliver_help_img;

    private Button batchBtn;
    private DeliverySuccessPersenter persenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_success);
        DeliverySuccessJson json = (DeliverySuccessJson) getIntent().getSerializableExtra(JobDetailToResumeManager.DATA_KEY);
        daitou_cb = (ImageView) findViewById(R.id.delivery_success_daitou_cb);
        help_icon = findViewById(R.id.delivery_success_help_icon);
        deliver_help_img = (ImageView) findViewById(R.id.delivery_success_help_img);
        batchBtn = (Button) findViewById(R.id.delivery_success_batch);
        batchBtn.setOnClickListener(this);
        findViewById(R.id.delivery_success_back).setOnClickListener(this);
        daitou_cb.setOnClickListener(new DeliverySuccessPrivacyClickListener(this));
        help_icon.getViewTreeObserver().addOnPreDrawListener(new DeliverySuccessPreDrawListener(this));
        persenter = new DeliverySuccessPersenter(this);

        LinearLayout jobs = (LinearLayout) findViewById(R.id.delivery_success_jobs);
        if (json != null && json.data != null) {
            // Without data, daitouState stays 0. That value shows the off icon and is not treated
            // as on.
            daitouState = json.data.daitouState;
            if (json.data.lists != null) {
                dataList.addAll(json.data.lists);
            }
        }
        // Only 1 counts as on, so 0 and 2 both show the off icon.
        daitou_cb.setImageResource(daitouState == 1 ? R.drawable.setting_tabup : R.drawable.setting_taboff);
        for (int i = 0; i < dataList.size(); i++) {
            DeliverySuccessJson.DataBean.ListsBean bean = (DeliverySuccessJson.DataBean.ListsBean) dataList.get(i);
            LinearLayout row = new LinearLayout(this);
            CheckBox box = new CheckBox(this);
            box.setChecked(true);
            // Every row starts checked, so its index is recorded together with the box.
            checksList.add(String.valueOf(i));
            box.setOnCheckedChangeListener(new DeliverySuccessCheckListener(this, i));
            TextView tv = new TextView(this);
            tv.setPadding(8, 16, 8, 16);
            tv.setText(bean.jobName + "  " + (bean.salary == null ? "" : bean.salary) + "\n" + (bean.name == null ? "" : bean.name));
            tv.setOnClickListener(new DeliverySuccessItemClickListener(this, i));
            row.addView(box);
            row.addView(tv);
            jobs.addView(row);
        }
        // The button starts enabled with the full row count, because every row is checked.
        updateButtonState();
    }

    /** 一键投递按钮显示勾选数 */
    void updateButtonState() {
        batchBtn.setEnabled(!checksList.isEmpty());
        // The label is formatted with the checked count, so 3 checked rows give the string with 3.
        // At 0 the button is disabled above.
        batchBtn.setText(getString(R.string.delivery_success_batch, checksList.size()));
    }

    /**
     * 开关委托投递
     *
     * @param content  简历公开时传 "1"
     * @param fromDialog 来自"公开简历"确认框
     * @param open     来自确认框时要设置的状态
     */
    void updateReSumePrivacy(String content, boolean fromDialog, boolean open) {
        // From the dialog, open is used as given. Otherwise the current state is inverted:
        // daitouState 1 gives false and sends "0", and any other value gives true and sends "1".
        // daitouState itself is not changed here.
        boolean target = fromDialog ? open : daitouState != 1;
        DialogUtil.showProgress(this);
        ApiUtils.getQyDomainService().changeReSumeStatic(null, target ? "1" : "0", content)
                .enqueue(new DeliverySuccessCallback(this, target));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delivery_success_back) {
            finish();
        } else if (v.getId() == R.id.delivery_success_batch) {
            List<DeliverySuccessJson.DataBean.ListsBean> checked = new ArrayList<>();
            for (String index : checksList) {
                // The string index is parsed back and the entry cast, so "2" picks
                // dataList.get(2).
                checked.add((DeliverySuccessJson.DataBean.ListsBean) dataList.get(Integer.parseInt(index)));
            }
            DialogUtil.showProgress(this);
            // daitouState is sent as text, for example "1" when on, or "0" when the intent carried
            // no data.
            persenter.getBatch(checked, String.valueOf(daitouState));
        }
    }

    @Override
    public void successNet(com.midavik.android.b.logic.module.container.BatchContainer batch) {
        finish();
    }

    @Override
    public void successNet(BatchBackBean batch) {
        finish();
    }

    @Override
    public void failNet(String msg) {
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity is torn down.
        persenter.onDestory();
        super.onDestroy();
    }
}
