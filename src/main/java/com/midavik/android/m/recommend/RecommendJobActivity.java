/*
 * Lists hot job names from the app config service and returns the tapped name as jobName. The list
 * starts empty and is bound to the adapter at once, and the request is enqueued at the end of
 * onCreate. loadSuccess refreshes the rows, while loadFailed and loadJsonError show short toasts
 * for a network failure and for no data.
 */
package com.midavik.android.m.recommend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择订阅职位（早期版本）：热门职位名列表
 * 返回：jobName
 */
public class RecommendJobActivity extends Activity {
    /**
     * Backing list shared with the ArrayAdapter; names must be added here and loadSuccess called
     * before rows appear.
     */
    List<String> jobs = new ArrayList<>();
    Handler handler = new RecommendJobActivity$1(this);
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_list);
        findViewById(R.id.more_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, jobs);
        ListView listView = (ListView) findViewById(R.id.more_list_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads jobs directly, so the adapter must keep using this same list object.
                setResult(RESULT_OK, new Intent().putExtra("jobName", jobs.get(position)));
                finish();
            }
        });
        ApiUtils.getAppConfigService().getHotPositions().enqueue(new RecommendJobActivity$2(this));
    }

    void loadSuccess() {
        adapter.notifyDataSetChanged();
    }

    void loadFailed() {
        ToastUtil.showShortToast(this, "网络不给力");
    }

    void loadJsonError() {
        ToastUtil.showShortToast(this, "暂无数据");
    }
}
