/*
 * Shows industries as an expandable list of top-level groups from the industry database, each with
 * its sub-industries. Tapping a sub-industry returns its id as a string and its name, as
 * industryId and industryName. Only child taps return a result; the back view finishes without
 * setting one.
 */
package com.midavik.android.m.recommend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.midavik.android.m.R;
import com.midavik.android.m.adapter.MoreIndustryAdapter;
import com.midavik.android.m.bean.NewIndustryBean;
import com.midavik.android.m.newdb.NewIndustryDBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择行业（早期版本）：行业大类展开后选细分行业
 * 返回：industryId、industryName
 */
public class MoreIndustryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_expandable);
        findViewById(R.id.more_expandable_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        NewIndustryDBManager db = NewIndustryDBManager.getInstance(this);
        List<NewIndustryBean> groups = db.queryFAll();
        // children is filled in the same order as groups, so children.get(groupPosition) matches
        // the group the adapter shows at that position.
        final List<List<NewIndustryBean>> children = new ArrayList<>();
        for (NewIndustryBean group : groups) {
            // One query per group, keyed by the group's fName, all run on the UI thread inside
            // onCreate.
            children.add(db.queryCAll(group.fName));
        }
        ExpandableListView listView = (ExpandableListView) findViewById(R.id.more_expandable_list);
        listView.setAdapter(new MoreIndustryAdapter(this, groups, children));
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                NewIndustryBean bean = children.get(groupPosition).get(childPosition);
                // cId is sent as a string, e.g. 12 becomes "12".
                setResult(RESULT_OK, new Intent().putExtra("industryId", String.valueOf(bean.cId)).putExtra("industryName", bean.cName));
                finish();
                // Returning true marks the child click as handled.
                return true;
            }
        });
    }
}
