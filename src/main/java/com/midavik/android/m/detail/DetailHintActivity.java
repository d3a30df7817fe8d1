/*
 * Shows the user's resumes in two lists, split by JobDetailToResumeManager's static
 * completeResumeMap and incompleteResumeMap, so one can be picked. A tap on a complete resume
 * passes its map entry to DetailHintCompleteClickListener, and a tap on an incomplete one passes
 * it to DetailHintCvClickListener. Each list's title is hidden when its list is empty.
 */
package com.midavik.android.m.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.midavik.android.m.R;
import com.midavik.android.m.adapter.DetailMiniCompleteAdapter;
import com.midavik.android.m.adapter.DetailMiniImperfectAdapter;
import com.midavik.android.m.bean.ResumeMiniListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择投递/沟通用的简历：完善的简历直接选用，不完善的去完善
 * intent: type（聊天中打开时有值）, jobid, comid；简历来自 JobDetailToResumeManager 的分类结果
 */
public class DetailHintActivity extends Activity {
    String type;
    String jobid;
    String comid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_hint);
        type = getIntent().getStringExtra("type");
        jobid = getIntent().getStringExtra("jobid");
        comid = getIntent().getStringExtra("comid");
        findViewById(R.id.detail_hint_close).setOnClickListener(new DetailHintCloseClickListener(this));

        // Both maps are copied into lists once, and each adapter is filled from the same list in
        // the same order. Row n of a ListView is therefore entry n here, which the click handlers
        // below rely on.
        final List<Map.Entry<String, ResumeMiniListBean.Data>> complete = new ArrayList<>(JobDetailToResumeManager.completeResumeMap.entrySet());
        final List<Map.Entry<String, ResumeMiniListBean.Data>> imperfect = new ArrayList<>(JobDetailToResumeManager.incompleteResumeMap.entrySet());
        ListView completeLv = (ListView) findViewById(R.id.detail_hint_complete_list);
        ListView imperfectLv = (ListView) findViewById(R.id.detail_hint_imperfect_list);
        DetailMiniCompleteAdapter completeAdapter = new DetailMiniCompleteAdapter(this);
        DetailMiniImperfectAdapter imperfectAdapter = new DetailMiniImperfectAdapter(this);
        for (Map.Entry<String, ResumeMiniListBean.Data> entry : complete) {
            completeAdapter.dataSource.add(entry.getValue());
        }
        for (Map.Entry<String, ResumeMiniListBean.Data> entry : imperfect) {
            imperfectAdapter.dataSource.add(entry.getValue());
        }
        completeLv.setAdapter(completeAdapter);
        imperfectLv.setAdapter(imperfectAdapter);
        // Only the titles are toggled. For example, when every resume is complete, the imperfect
        // title is GONE and its list stays in place with no rows.
        findViewById(R.id.detail_hint_complete_title).setVisibility(complete.isEmpty() ? View.GONE : View.VISIBLE);
        findViewById(R.id.detail_hint_imperfect_title).setVisibility(imperfect.isEmpty() ? View.GONE : View.VISIBLE);
        completeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A fresh listener is built for each tap and run at once with the tapped entry and
                // view.
                new DetailHintCompleteClickListener(DetailHintActivity.this, complete.get(position)).onClick(view);
            }
        });
        imperfectLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new DetailHintCvClickListener(DetailHintActivity.this, imperfect.get(position)).onClick(view);
            }
        });
    }
}
