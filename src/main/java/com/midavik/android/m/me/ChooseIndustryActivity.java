/*
 * Lets the user pick up to MAX sub-industries from the local industry table, grouped by parent
 * category. onCreate builds the category lists and preselects the names passed in the
 * industryNames extra. setfListTv redraws the left category column and feeds the current
 * category's children to the tag view. Adding goes through setIndustryLists plus a per-category
 * count bump; removing goes through delIndustryLists. Both keep the selected list, the chip row
 * and each category's isFShow count in step, and OK returns the selection in the same comma-joined
 * format the screen accepts.
 */
package com.midavik.android.m.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.adapter.ChooseIndustryTagView;
import com.midavik.android.m.bean.ChooseCIndustryBean;
import com.midavik.android.m.bean.ChooseFIndustryBean;
import com.midavik.android.m.bean.NewIndustryBean;
import com.midavik.android.m.newdb.NewIndustryDBManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择期望行业：左侧行业大类，右侧细分行业标签，最多选5个
 * intent/返回：industryNames 逗号分隔的行业名
 */
public class ChooseIndustryActivity extends Activity implements View.OnClickListener {
    /**
     * Message what sent to handler each time a chip is added.
     */
    static final int CHOOSEINDUSTRY = 1;
    private static final int MAX = 5;

    List<ChooseFIndustryBean> chooseFIndustrys = new ArrayList<>();
    List<ChooseCIndustryBean> chooseCIndustrys = new ArrayList<>();
    HorizontalScrollView chooseindustry_horizontalscroll;
    /**
     * Built with this activity; it receives a CHOOSEINDUSTRY message after each chip is added.
     */
    Handler handler = new ChooseIndustryScrollHandler(this);

    /**
     * Chosen sub-industries in the order they were picked; the chip row and the result string
     * follow this order.
     */
    private final List<ChooseCIndustryBean> selected = new ArrayList<>();
    private LinearLayout selectedLl;
    private LinearLayout fListLl;
    private ChooseIndustryTagView tagView;
    /**
     * Index of the category shown on the right; the redraws after an add or a remove reuse it.
     */
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_choose_industry);
        chooseindustry_horizontalscroll = (HorizontalScrollView) findViewById(R.id.chooseindustry_horizontalscroll);
        selectedLl = (LinearLayout) findViewById(R.id.chooseindustry_selected);
        fListLl = (LinearLayout) findViewById(R.id.chooseindustry_flist);
        tagView = (ChooseIndustryTagView) findViewById(R.id.chooseindustry_tags);
        findViewById(R.id.chooseindustry_back).setOnClickListener(this);
        findViewById(R.id.chooseindustry_ok).setOnClickListener(this);
        String init = getIntent().getStringExtra("industryNames");
        // Split on commas, so "A,B" gives [A, B]; a missing or empty extra gives no preselection.
        List<String> initNames = TextUtils.isEmpty(init) ? new ArrayList<String>() : Arrays.asList(init.split(","));
        // Groups rows by parent name and keeps categories in the order they first appear in the
        // table.
        Map<String, ChooseFIndustryBean> fMap = new LinkedHashMap<>();
        for (NewIndustryBean bean : NewIndustryDBManager.getInstance(this).queryAll()) {
            ChooseFIndustryBean f = fMap.get(bean.fName);
            if (f == null) {
                f = new ChooseFIndustryBean(bean.fId, bean.fJianpin, bean.fName, bean.fPinyin);
                f.chooseCIndustrys = new ArrayList<>();
                fMap.put(bean.fName, f);
                chooseFIndustrys.add(f);
            }
            ChooseCIndustryBean c = new ChooseCIndustryBean(bean.cId, bean.cJianpin, bean.cName, bean.cPinyin);
            f.chooseCIndustrys.add(c);
            // Once five are selected, later matches in table order are skipped; for example, if
            // seven passed names match, only the first five met are selected.
            if (initNames.contains(bean.cName) && isIndustryLists()) {
                setIndustryLists(c);
                f.isFShow++;
            }
        }
        if (!chooseFIndustrys.isEmpty()) {
            setfListTv(0);
        }
    }

    /** 点选大类：右侧换成它的细分行业 */
    void setfListTv(int index) {
        current = index;
        // The whole left column is rebuilt on every call, which is how the count labels and the
        // highlight stay current.
        fListLl.removeAllViews();
        for (int i = 0; i < chooseFIndustrys.size(); i++) {
            ChooseFIndustryBean f = chooseFIndustrys.get(i);
            TextView tv = new TextView(this);
            tv.setPadding(16, 20, 16, 20);
            // Shows, for example, "IT(2)" when two of the category's children are selected.
            tv.setText(f.isFShow > 0 ? f.fName + "(" + f.isFShow + ")" : f.fName);
            tv.setTextColor(i == index ? 0xFFFF5A5A : 0xFF555555);
            tv.setOnClickListener(new ChooseIndustryTabListener(this, i));
            fListLl.addView(tv);
        }
        chooseCIndustrys = chooseFIndustrys.get(index).chooseCIndustrys;
        List<String> names = new ArrayList<>();
        for (ChooseCIndustryBean c : chooseCIndustrys) {
            names.add(c.cName);
        }
        tagView.clear();
        tagView.setChooseCInddustry(chooseCIndustrys);
        tagView.addAll(names);
        tagView.setOnItemClickListener(new IndustryItemClickListener(this, index));
        tagView.notifyDataChanged();
    }

    /**
     * True while fewer than MAX are selected. setIndustryLists does not check this itself, so
     * callers must.
     */
    boolean isIndustryLists() {
        return selected.size() < MAX;
    }

    /**
     * Changes no category count; the caller bumps isFShow, as onCreate does directly.
     */
    void setIndustryLists(ChooseCIndustryBean bean) {
        bean.isCShow = true;
        selected.add(bean);
        TextView chip = new TextView(this);
        chip.setPadding(16, 8, 16, 8);
        chip.setText(bean.cName + " ×");
        chip.setTextColor(0xFFFF5A5A);
        // The bean is stored as the tag so delIndustryLists can find this chip by reference.
        chip.setTag(bean);
        chip.setOnClickListener(new IndustryTagCloseListener(this, bean));
        selectedLl.addView(chip);
        handler.sendEmptyMessage(CHOOSEINDUSTRY);
    }

    /** 选中后大类的数量加一并刷新左侧 */
    void setfListShow(ChooseFIndustryBean bean) {
        bean.isFShow++;
        setfListTv(current);
    }

    void delIndustryLists(ChooseCIndustryBean bean) {
        bean.isCShow = false;
        selected.remove(bean);
        for (int i = 0; i < selectedLl.getChildCount(); i++) {
            // Compares references with the tag and removes only the first matching chip.
            if (selectedLl.getChildAt(i).getTag() == bean) {
                selectedLl.removeViewAt(i);
                break;
            }
        }
        // Every category whose child list contains the bean loses one from its count.
        for (ChooseFIndustryBean f : chooseFIndustrys) {
            if (f.chooseCIndustrys.contains(bean)) {
                f.isFShow--;
            }
        }
        setfListTv(current);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chooseindustry_back) {
            finish();
        } else if (v.getId() == R.id.chooseindustry_ok) {
            StringBuilder names = new StringBuilder();
            for (ChooseCIndustryBean bean : selected) {
                // Joins with commas and no trailing one; for example, A then B gives "A,B", and no
                // selection returns an empty string.
                names.append(names.length() > 0 ? "," : "").append(bean.cName);
            }
            setResult(RESULT_OK, new Intent().putExtra("industryNames", names.toString()));
            finish();
        }
    }
}
