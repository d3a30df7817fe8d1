/*
 * Lists the salary levels stored in the filter database and returns the tapped level's id as a
 * string and its name, as salaryId and salaryName. Rows are loaded into the adapter's dataSource
 * once in onCreate, and the tap handler reads that same list back.
 */
package com.midavik.android.m.recommend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.midavik.android.m.R;
import com.midavik.android.m.adapter.MoreSalaryAdapter;
import com.midavik.android.m.bean.FilterBean;
import com.midavik.android.m.newdb.FilterDBManager;

/**
 * 选择月薪（早期版本）：字典库里的月薪档
 * 返回：salaryId、salaryName
 */
public class MoreSalaryActivity extends Activity {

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
        final MoreSalaryAdapter adapter = new MoreSalaryAdapter(this);
        // Filled before setAdapter, so the first layout already shows every row without a notify.
        adapter.dataSource.addAll(FilterDBManager.getInstance(this).querySalary());
        ListView listView = (ListView) findViewById(R.id.more_list_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes dataSource directly, which matches as long as the list has no
                // header rows.
                FilterBean bean = adapter.dataSource.get(position);
                // id is sent as a string, e.g. 3 becomes "3".
                setResult(RESULT_OK, new Intent().putExtra("salaryId", String.valueOf(bean.id)).putExtra("salaryName", bean.name));
                finish();
            }
        });
    }
}
