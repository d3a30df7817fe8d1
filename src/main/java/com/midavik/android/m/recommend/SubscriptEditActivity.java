/*
 * Edits the job subscription: up to five keyword tags, plus a city and a salary chosen in wheel
 * dialogs. City and salary are copied from SPUtil into fields at start and changed locally.
 * saveSubscript writes them back with the space-separated keywords and returns RESULT_OK, while
 * back returns RESULT_CANCELED and keeps nothing. refreshTags redraws the tags after each insert
 * or delete, and setName redraws the two text views.
 */
package com.midavik.android.m.recommend;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.adapter.SubscriptEditTagView;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑职位订阅（早期版本）：最多5个职位关键词，城市、月薪用滚轮选择
 * 保存后返回 RESULT_OK
 */
public class SubscriptEditActivity extends Activity implements View.OnClickListener {
    private static final int MAX_TAG = 5;

    List<String> subscript_edit_keyword = new ArrayList<>();
    int tagCount;
    /**
     * Local copies; changes reach SPUtil only through saveSubscript.
     */
    String cityName;
    String salaryName;

    private SubscriptEditTagView tagView;
    private TextView cityTv;
    private TextView salaryTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscript_edit);
        tagView = (SubscriptEditTagView) findViewById(R.id.subscript_old_edit_tags);
        cityTv = (TextView) findViewById(R.id.subscript_old_edit_city);
        salaryTv = (TextView) findViewById(R.id.subscript_old_edit_salary);
        cityTv.setOnClickListener(this);
        salaryTv.setOnClickListener(this);
        findViewById(R.id.subscript_old_edit_confirm).setOnClickListener(new SubscriptEditActivity$1(this));
        findViewById(R.id.subscript_old_edit_cancel).setOnClickListener(new SubscriptEditActivity$2(this));
        findViewById(R.id.subscript_old_edit_back).setOnClickListener(new SubscriptEditActivity$3(this));
        findViewById(R.id.subscript_old_edit_title).setOnClickListener(new SubscriptEditActivity$4(this));
        tagView.setOnItemClickListener(new SubscriptEditActivity$5(this));
        cityName = SPUtil.getCityName();
        salaryName = SPUtil.getSalaryName();
        String jobName = SPUtil.getJobName();
        if (!TextUtils.isEmpty(jobName)) {
            // Splits on single spaces, skips empty pieces and keeps at most five keywords.
            for (String key : jobName.trim().split(" ")) {
                if (!TextUtils.isEmpty(key) && subscript_edit_keyword.size() < MAX_TAG) {
                    subscript_edit_keyword.add(key);
                }
            }
        }
        refreshTags();
        setName();
    }

    private void refreshTags() {
        tagCount = subscript_edit_keyword.size();
        tagView.clear();
        // The tag view gets a copy of the list, followed by the add label while there are fewer
        // than five keywords.
        tagView.addAll(new ArrayList<>(subscript_edit_keyword));
        tagView.setAddTagInvisible(tagCount == MAX_TAG);
        if (tagCount < MAX_TAG) {
            tagView.add(getString(R.string.subscript_edit_add));
        }
        tagView.notifyDataChanged();
    }

    /** 显示所选城市和月薪 */
    void setName() {
        // Empty values display as nationwide or no limit, but the empty value itself is what
        // saveSubscript stores.
        cityTv.setText(TextUtils.isEmpty(cityName) ? "全国" : cityName);
        salaryTv.setText(TextUtils.isEmpty(salaryName) ? "不限" : salaryName);
    }

    @Override
    public void onClick(View v) {
        if (v == cityTv) {
            // 先在后台查出城市所在的省，再弹出城市滚轮
            new Thread(new SubscriptEditActivity$6(this)).start();
        } else if (v == salaryTv) {
            // The current salaryName is passed as the wheel's starting value.
            DialogUtil.salaryWheel(this, salaryName, new SubscriptEditActivity$7(this));
        }
    }

    void deleteMaxCountTag(int position) {
        deleteNormalTag(position);
    }

    void deleteNormalTag(int position) {
        // Ignores positions at or past the keyword count, which covers the trailing add tag.
        if (position < subscript_edit_keyword.size()) {
            subscript_edit_keyword.remove(position);
            refreshTags();
        }
    }

    void insertLastTag(String name) {
        insetNormalTag(name);
    }

    void insetNormalTag(String name) {
        // Rejects empty, duplicate or over-limit names without redrawing.
        if (!TextUtils.isEmpty(name) && !subscript_edit_keyword.contains(name) && subscript_edit_keyword.size() < MAX_TAG) {
            subscript_edit_keyword.add(name);
            refreshTags();
        }
    }

    void saveSubscript() {
        StringBuilder sb = new StringBuilder();
        for (String key : subscript_edit_keyword) {
            // Each keyword is followed by a space; the loader trims the result and skips empty
            // pieces.
            sb.append(key).append(" ");
        }
        SPUtil.putJobName(sb.toString());
        // City and salary are saved as they currently stand, unchanged or empty included.
        SPUtil.putCityName(cityName);
        SPUtil.putSalaryName(salaryName);
        setResult(RESULT_OK);
        finish();
    }

    void back() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
