/*
 * Lets the user pick a monthly salary range, either by tapping a preset range from a cached list
 * or by moving a two-thumb seek bar. onCreate loads the presets from the file cache under
 * JOBSALARY and binds the grid and its listeners. It then takes the starting value from the salary
 * extra, falling back to the stored salary name. Tapping a preset moves both thumbs. In onClick,
 * confirm writes salary and the two progress values to SPUtil and returns salary in the result
 * intent, while cancel finishes without setting a result.
 */
package com.midavik.android.m.recommend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.midavik.android.common.model.NewSalaryModel;
import com.midavik.android.common.utils.FileCache;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.widget.DoubleSalarySeekBar;
import com.midavik.android.common.widget.SalaryGridView;
import com.midavik.android.m.R;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 选择月薪范围：拖动双滑块或点选常用区间
 * intent/返回：salary "最低,最高"（元）
 */
public class ChooseSalaryActivity extends Activity {
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.salary_seekBar)
    DoubleSalarySeekBar salarySeekBar;
    @BindView(R.id.gv_salary)
    SalaryGridView gvSalary;
    @BindView(R.id.tv_choosesalary_cancel)
    Button tvChoosesalaryCancel;
    @BindView(R.id.tv_choosesalary_ok)
    Button tvChoosesalaryOk;

    /**
     * Starting value from the caller, or the stored salary name when the extra is missing or
     * empty; it decides which of the two startup runnables is posted.
     */
    String intentSalary;
    /**
     * The value saved and returned on confirm; it starts empty, so confirming before it is
     * assigned stores and returns an empty string.
     */
    String salary = "";
    /**
     * Preset ranges; it stays an empty list when the cache does not hold a List, and the grid then
     * shows no rows.
     */
    List<NewSalaryModel.NewSalaryItem> newSalaryItems = new ArrayList<>();
    /**
     * Index of the last preset tapped, -1 until one is tapped.
     */
    int lastPosition = -1;
    ChooseSalaryAdapter chooseSalaryAdapter;
    /**
     * Seek-bar positions that onClick writes to SPUtil as strings on confirm.
     */
    double mProgressLow;
    double mProgressHigh;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_salary);
        ButterKnife.bind(this);
        // Only the instanceof List test guards the cast; element types are not checked, which is
        // why the unchecked warning is suppressed.
        Object cached = FileCache.load(this, "JOBSALARY");
        if (cached instanceof List) {
            newSalaryItems = (List<NewSalaryModel.NewSalaryItem>) cached;
        }
        chooseSalaryAdapter = new ChooseSalaryAdapter();
        gvSalary.setAdapter(chooseSalaryAdapter);
        gvSalary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewSalaryModel.NewSalaryItem item = newSalaryItems.get(position);
                // Preset bounds are divided by 1000 before they reach the seek bar, so the bar
                // gets them in thousands, e.g. 8000 becomes 8.
                salarySeekBar.setLowSalary(item.minSalary / 1000);
                salarySeekBar.setHighSalary(item.maxSalary / 1000);
                lastPosition = position;
                // The follow-up step is queued on the seek bar's message queue rather than run
                // here, so it runs on the UI thread after both setters and this click handler have
                // returned.
                salarySeekBar.post(new ChooseSalaryActivity$4(ChooseSalaryActivity.this));
            }
        });
        salarySeekBar.setOnSeekBarChangeListener(new ChooseSalaryActivity$3(this));
        intentSalary = getIntent().getStringExtra("salary");
        if (TextUtils.isEmpty(intentSalary)) {
            intentSalary = SPUtil.getSalaryName();
        }
        // Only a value containing a comma, the min,max form, takes the first runnable; an empty or
        // comma-less value takes the second.
        if (!TextUtils.isEmpty(intentSalary) && intentSalary.contains(",")) {
            salarySeekBar.post(new ChooseSalaryActivity$1(this));
        } else {
            salarySeekBar.post(new ChooseSalaryActivity$2(this));
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_choosesalary_cancel:
                finish();
                break;
            case R.id.tv_choosesalary_ok:
                // Preferences are written before the result is set, so a caller that reads SPUtil
                // on return already sees the new salary.
                SPUtil.putSalaryName(salary);
                SPUtil.putLowProgress(String.valueOf(mProgressLow));
                SPUtil.putHighProgress(String.valueOf(mProgressHigh));
                setResult(RESULT_OK, new Intent().putExtra("salary", salary));
                finish();
                break;
        }
    }

    /** 常用月薪区间，选中项高亮 */
    class ChooseSalaryAdapter extends BaseAdapter {
        /**
         * Highlighted position, -1 for none; setClickItem stores it and calls notifyDataSetChanged
         * so every visible row re-checks its highlight.
         */
        private int clickItem = -1;

        void setClickItem(int position) {
            clickItem = position;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return newSalaryItems.size();
        }

        @Override
        public Object getItem(int position) {
            return newSalaryItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only when it is a TextView; padding, text, selection and
            // color are all set on every call, so a reused row keeps nothing from its earlier
            // position.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(ChooseSalaryActivity.this);
            tv.setPadding(8, 16, 8, 16);
            tv.setText(newSalaryItems.get(position).name);
            tv.setSelected(position == clickItem);
            // The selected row is opaque blue and the others opaque dark grey, both given as ARGB
            // ints.
            tv.setTextColor(position == clickItem ? 0xFF1E88E5 : 0xFF333333);
            return tv;
        }
    }
}
