/*
 * Lets the user view and edit a work area. The chosen area names, the area ids and the detail text
 * arrive as workarea_* extras, and the area text and the three buttons are handed to listener
 * classes. Leaving by back asks for confirmation only when the detail text differs from what the
 * page opened with.
 */
package com.midavik.android.b.job;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.m.R;

/**
 * 工作区域：省市区三级选择加详细地址，确定后以 workarea_* 带回
 */
public class WorkAreaActivity extends BaseAppUpdateActivity {

    String[] names;
    String ids;
    EditText workareaDetailEt;
    TextView workareaAreaTv;
    private String oldDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_workarea);
        workareaDetailEt = (EditText) findViewById(R.id.workarea_detail_et);
        workareaAreaTv = (TextView) findViewById(R.id.workarea_area_tv);

        // names is expected to hold three parts. A null array or any other length leaves the area
        // text empty.
        names = getIntent().getStringArrayExtra("workarea_areanames");
        ids = getIntent().getStringExtra("workarea_areaids");
        oldDetail = getIntent().getStringExtra("workarea_detail");
        if (names != null && names.length == 3) {
            // Only the second and third parts are shown, separated by a space, so {a, b, c}
            // displays as "b c".
            workareaAreaTv.setText(names[1] + " " + names[2]);
        }
        workareaDetailEt.setText(oldDetail);

        workareaAreaTv.setOnClickListener(new WorkAreaAreaClickListener(this));
        findViewById(R.id.workarea_back).setOnClickListener(new WorkAreaBackClickListener(this));
        findViewById(R.id.workarea_cancel).setOnClickListener(new WorkAreaCancelClickListener(this));
        findViewById(R.id.workarea_confirm).setOnClickListener(new WorkAreaConfirmClickListener(this));
    }

    /**
     * 详细地址改过时先确认放弃，否则直接关闭
     */
    void checkBack() {
        // A null starting detail is compared as "", so an untouched empty field closes the page at
        // once without a dialog.
        if (TextUtils.equals(oldDetail == null ? "" : oldDetail, workareaDetailEt.getText().toString())) {
            finish();
            return;
        }
        DialogUtil.showTwoButtonDialog(this, getString(R.string.b_workarea_giveup), getString(R.string.b_cancel), getString(R.string.b_ok),
                new View.OnClickListener() {
                    // The cancel button's listener does nothing, so the page stays open with the
                    // edited text.
                    @Override
                    public void onClick(View v) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system back key never closes the page directly and always
        // goes through checkBack.
        checkBack();
    }
}
