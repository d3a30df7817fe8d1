/*
 * Edits the job subscription: up to five keywords shown as tags, plus a city, salary and industry
 * chosen in separate screens. Keywords come from the space-separated job name in SPUtil and are
 * kept in subscript_edit_keyword. refreshTags redraws them after each insert or delete, and saving
 * writes them back space-separated and returns RESULT_OK. City, salary and industry are not held
 * here. Each picker is started for a result, and any RESULT_OK re-reads all three from SPUtil
 * through refreshConditions.
 */
package com.midavik.android.m.recommend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.adapter.SubscriptEditTagView;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑职位订阅：最多5个职位关键词，城市、月薪、行业
 * 保存后返回 RESULT_OK，推荐页据此重新加载
 */
public class RecommendRegisterActivity extends Activity implements View.OnClickListener {
    /**
     * Keyword cap, enforced when loading, when inserting, and by hiding the add tag.
     */
    private static final int MAX_TAG = 5;
    /**
     * onActivityResult does not tell these request codes apart; any of them with RESULT_OK
     * triggers the same refresh.
     */
    private static final int REQUEST_CITY = 1;
    private static final int REQUEST_SALARY = 2;
    private static final int REQUEST_INDUSTRY = 3;

    /** 已有的关键词 */
    List<String> subscript_edit_keyword = new ArrayList<>();
    /**
     * Keyword count as of the last refreshTags, not counting the add tag.
     */
    int tagCount;

    private SubscriptEditTagView tagView;
    private TextView cityTv;
    private TextView salaryTv;
    private TextView industryTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_register);
        tagView = (SubscriptEditTagView) findViewById(R.id.subscript_edit_tags);
        cityTv = (TextView) findViewById(R.id.subscript_edit_city);
        salaryTv = (TextView) findViewById(R.id.subscript_edit_salary);
        industryTv = (TextView) findViewById(R.id.subscript_edit_industry);
        findViewById(R.id.subscript_edit_back).setOnClickListener(new BackListener(this));
        findViewById(R.id.subscript_edit_confirm).setOnClickListener(new ModifyConfirmListener(this));
        findViewById(R.id.subscript_edit_cancel).setOnClickListener(new CancelModifyListener(this));
        findViewById(R.id.subscript_edit_modify).setOnClickListener(new ModifyListener(this));
        cityTv.setOnClickListener(this);
        salaryTv.setOnClickListener(this);
        industryTv.setOnClickListener(this);
        tagView.setOnItemClickListener(new TagItemClickListener(this));

        String jobName = SPUtil.getJobName();
        if (!TextUtils.isEmpty(jobName)) {
            // Splits on single spaces, so a double space gives an empty piece, which is skipped;
            // e.g. "java  android" gives two keywords. Pieces past the fifth are dropped.
            for (String key : jobName.trim().split(" ")) {
                if (!TextUtils.isEmpty(key) && subscript_edit_keyword.size() < MAX_TAG) {
                    subscript_edit_keyword.add(key);
                }
            }
        }
        refreshTags();
        refreshConditions();
    }

    /** 城市、月薪、行业各自打开选择页 */
    @Override
    public void onClick(View v) {
        if (v == cityTv) {
            startActivityForResult(new Intent(this, ChooseCityActivity.class), REQUEST_CITY);
        } else if (v == salaryTv) {
            // Passes the stored salary name as the picker's starting value.
            startActivityForResult(new Intent(this, ChooseSalaryActivity.class).putExtra("salary", SPUtil.getSalaryName()), REQUEST_SALARY);
        } else if (v == industryTv) {
            startActivityForResult(new Intent(this, ChooseIndustryActivity.class), REQUEST_INDUSTRY);
        }
    }

    /** 关键词 + 末尾的"添加"标签（满5个时不显示添加） */
    private void refreshTags() {
        tagCount = subscript_edit_keyword.size();
        // The tag view is rebuilt from a copy of the list, so later keyword edits reach it only
        // through the next refresh.
        tagView.clear();
        tagView.addAll(new ArrayList<>(subscript_edit_keyword));
        tagView.setAddTagInvisible(tagCount == MAX_TAG);
        if (tagCount < MAX_TAG) {
            // The add label is a tag after the keywords: with 3 keywords, positions 0 to 2 are
            // keywords and 3 is add.
            tagView.add(getString(R.string.subscript_edit_add));
        }
        tagView.notifyDataChanged();
    }

    private void refreshConditions() {
        // An empty city shows as nationwide ("全国"); an empty salary or industry shows as no limit
        // ("不限").
        cityTv.setText(TextUtils.isEmpty(SPUtil.getCityName()) ? "全国" : SPUtil.getCityName());
        String salary = SPUtil.getSalaryName();
        salaryTv.setText(TextUtils.isEmpty(salary) ? "不限" : salary);
        industryTv.setText(TextUtils.isEmpty(SPUtil.getIndustryName()) ? "不限" : SPUtil.getIndustryName());
    }

    /** 已满5个时点任一标签即删除它 */
    void deleteMaxCountTag(int position) {
        deleteNormalTag(position);
    }

    void deleteNormalTag(int position) {
        // Positions at or beyond the keyword count, such as the add tag, are ignored.
        if (position < subscript_edit_keyword.size()) {
            subscript_edit_keyword.remove(position);
            refreshTags();
        }
    }

    /** 添加第5个标签 */
    void insertLastTag(String name) {
        insetNormalTag(name);
    }

    void insetNormalTag(String name) {
        // Empty, duplicate or sixth keywords are dropped without a redraw.
        if (!TextUtils.isEmpty(name) && !subscript_edit_keyword.contains(name) && subscript_edit_keyword.size() < MAX_TAG) {
            subscript_edit_keyword.add(name);
            refreshTags();
        }
    }

    /** 保存订阅并返回 */
    void saveSubscript() {
        StringBuilder sb = new StringBuilder();
        for (String key : subscript_edit_keyword) {
            // Each keyword gets a trailing space, e.g. [a, b] saves "a b ", which the load step
            // trims; no keywords save an empty string.
            sb.append(key).append(" ");
        }
        SPUtil.putJobName(sb.toString());
        // Only the keywords are written here; city, salary and industry are left as they are in
        // SPUtil.
        setResult(RESULT_OK);
        finish();
    }

    /** 放弃修改 */
    void back() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled picker changes nothing; on OK all three fields are re-read, not only the one
        // that was picked.
        if (resultCode == RESULT_OK) {
            refreshConditions();
        }
    }
}
