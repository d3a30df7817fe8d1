/*
 * Lets the user pick up to workMaxSize positions from the local position table, arranged as big
 * category, small category and position. loadPositions builds that tree and preselects the ids
 * from the workIdStrings extra. For the highlighted big category, setfListTv builds a title and a
 * separate tag view for each of its small categories, keeping the tag views in cTagViews by index.
 * Chips for selected positions sit in a row above, each tagged with its bean, and each big
 * category's isFShow counts its selected positions. OK returns the selected beans and their ids in
 * pick order.
 */
package com.midavik.android.m.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.adapter.ChooseWorkTagView;
import com.midavik.android.m.bean.ChooseCWorkBean;
import com.midavik.android.m.bean.ChooseFWorKBean;
import com.midavik.android.m.bean.ChooseJWorkBean;
import com.midavik.android.m.bean.NewPositionBean;
import com.midavik.android.m.newdb.NewPositionDBManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择期望职位：左侧职能大类，右侧小类下的职位标签，最多选 workMaxSize 个
 * intent: workIdStrings 已选职位id, workMaxSize, workTitle；返回 workList、workIdList
 */
public class ChooseWorkActivity extends Activity implements View.OnClickListener {
    /**
     * Message what sent to handler after each chip is added.
     */
    static final int CHOOSEWORK = 1;

    List<ChooseFWorKBean> workFLists = new ArrayList<>();
    /**
     * Index of the highlighted big category; showFListTv reads it and setfListTv sets it.
     */
    int onFClick;
    /**
     * Default cap, replaced in onCreate by the workMaxSize extra, which itself defaults to 3.
     */
    int workMaxSize = 3;
    HorizontalScrollView choosework_horizontalscroll;
    Handler handler = new WorkScrollHandler(this);

    private final List<ChooseJWorkBean> selected = new ArrayList<>();
    private LinearLayout selectedLl;
    private LinearLayout fListLl;
    private LinearLayout cListLl;
    /**
     * One tag view per small category of the shown big category, at the same index as that
     * category in chooseCWorkBeanList.
     */
    private final List<View> cTagViews = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_work);
        workMaxSize = getIntent().getIntExtra("workMaxSize", 3);
        String title = getIntent().getStringExtra("workTitle");
        ((TextView) findViewById(R.id.choosework_title)).setText(title == null ? "" : title);
        choosework_horizontalscroll = (HorizontalScrollView) findViewById(R.id.choosework_horizontalscroll);
        selectedLl = (LinearLayout) findViewById(R.id.choosework_selected);
        fListLl = (LinearLayout) findViewById(R.id.choosework_flist);
        cListLl = (LinearLayout) findViewById(R.id.choosework_clist);
        findViewById(R.id.choosework_back).setOnClickListener(this);
        findViewById(R.id.choosework_ok).setOnClickListener(this);
        // Unchecked cast; a missing extra yields null, which loadPositions treats as no
        // preselection.
        loadPositions((List<Integer>) getIntent().getSerializableExtra("workIdStrings"));
        showFListTv();
        if (!workFLists.isEmpty()) {
            setfListTv(0);
        }
    }

    /** 职能字典库按大类、小类、职位组成三级 */
    private void loadPositions(List<Integer> initIds) {
        Map<Integer, ChooseFWorKBean> fMap = new LinkedHashMap<>();
        // Small categories are keyed by cId across the whole table, so a cId seen again under
        // another fId stays attached to the big category where it first appeared.
        Map<Integer, ChooseCWorkBean> cMap = new LinkedHashMap<>();
        for (NewPositionBean p : NewPositionDBManager.getInstance(this).queryAll()) {
            ChooseFWorKBean f = fMap.get(p.fId);
            if (f == null) {
                f = new ChooseFWorKBean(p.fId, p.fJianpin, p.fName, p.fPinyin);
                f.chooseCWorkBeanList = new ArrayList<>();
                fMap.put(p.fId, f);
                workFLists.add(f);
            }
            ChooseCWorkBean c = cMap.get(p.cId);
            if (c == null) {
                c = new ChooseCWorkBean(p.cId, p.cJianpin, p.cName, p.cPinyin);
                c.chooseJWorkBeanList = new ArrayList<>();
                cMap.put(p.cId, c);
                f.chooseCWorkBeanList.add(c);
            }
            // Each row creates a new position bean, and chips and delWorkLists match on that bean.
            ChooseJWorkBean j = new ChooseJWorkBean(p.jId, p.jJianpin, p.jName, p.jPinyin);
            c.chooseJWorkBeanList.add(j);
            // Preselection stops once workMaxSize is reached; with the default 3 and five matching
            // ids, only the first three rows found are selected.
            if (initIds != null && initIds.contains(p.jId) && selected.size() < workMaxSize) {
                setWorkLists(j);
                f.isFShow++;
            }
        }
    }

    /** 左侧大类，有已选职位的标出数量 */
    void showFListTv() {
        fListLl.removeAllViews();
        for (int i = 0; i < workFLists.size(); i++) {
            ChooseFWorKBean f = workFLists.get(i);
            TextView tv = new TextView(this);
            tv.setPadding(16, 20, 16, 20);
            tv.setText(f.isFShow > 0 ? f.fName + "(" + f.isFShow + ")" : f.fName);
            tv.setTextColor(i == onFClick ? 0xFFFF5A5A : 0xFF555555);
            tv.setOnClickListener(new WorkFListTvClickListener(this, i));
            fListLl.addView(tv);
        }
    }

    /** 点选大类：右侧显示它的小类和职位 */
    void setfListTv(int index) {
        onFClick = index;
        showFListTv();
        // The right side is rebuilt from scratch, so cTagViews is cleared with it to keep its
        // indexes aligned with cList.
        cListLl.removeAllViews();
        cTagViews.clear();
        List<ChooseCWorkBean> cList = workFLists.get(index).chooseCWorkBeanList;
        for (int i = 0; i < cList.size(); i++) {
            ChooseCWorkBean c = cList.get(i);
            TextView title = new TextView(this);
            title.setPadding(16, 16, 16, 8);
            title.setText(c.cName);
            title.setTextColor(0xFF999999);
            title.setOnClickListener(new WorkCItemClickListener(this, c, i));
            cListLl.addView(title);
            ChooseWorkTagView tagView = new ChooseWorkTagView(this);
            List<String> names = new ArrayList<>();
            for (ChooseJWorkBean j : c.chooseJWorkBeanList) {
                names.add(j.jName);
            }
            tagView.setChooseJWork(c.chooseJWorkBeanList);
            tagView.addAll(names);
            tagView.setOnItemClickListener(new WorkItemClickListener(this, c.chooseJWorkBeanList));
            tagView.notifyDataChanged();
            // Collapse state comes from the small category's isCShow, where true means hidden.
            tagView.setVisibility(c.isCShow ? View.GONE : View.VISIBLE);
            cListLl.addView(tagView);
            cTagViews.add(tagView);
        }
    }

    /** 小类标题点击：收起 */
    void setChooseCtitleInVisibility(int index) {
        // Only the view changes and c.isCShow is untouched, so the next setfListTv restores
        // visibility from the bean.
        cTagViews.get(index).setVisibility(View.GONE);
    }

    /** 小类标题点击：展开 */
    void setChooseCtitleVisibility(int index) {
        cTagViews.get(index).setVisibility(View.VISIBLE);
    }

    /**
     * True while below workMaxSize; setWorkLists does not enforce the cap itself.
     */
    boolean isWorkLists() {
        return selected.size() < workMaxSize;
    }

    /** 选中一个职位：加到上方已选列表 */
    void setWorkLists(ChooseJWorkBean bean) {
        bean.isCShow = true;
        selected.add(bean);
        TextView chip = new TextView(this);
        chip.setPadding(16, 8, 16, 8);
        chip.setText(bean.jName + " ×");
        chip.setTextColor(0xFFFF5A5A);
        chip.setTag(bean);
        chip.setOnClickListener(new WorkDeleteClickListener(this, bean));
        selectedLl.addView(chip);
        handler.sendEmptyMessage(CHOOSEWORK);
    }

    /** 所选职位所在的大类数量加一 */
    void setFListShowTV(ChooseFWorKBean bean) {
        // No redraw here, so the new count shows only after the next showFListTv or setfListTv.
        bean.isFShow++;
    }

    /** 取消一个职位 */
    void delWorkLists(ChooseJWorkBean bean) {
        bean.isCShow = false;
        selected.remove(bean);
        for (int i = 0; i < selectedLl.getChildCount(); i++) {
            if (selectedLl.getChildAt(i).getTag() == bean) {
                selectedLl.removeViewAt(i);
                break;
            }
        }
        for (ChooseFWorKBean f : workFLists) {
            for (ChooseCWorkBean c : f.chooseCWorkBeanList) {
                // Decrements once for each small category, in any big category, that contains the
                // bean.
                if (c.chooseJWorkBeanList.contains(bean)) {
                    f.isFShow--;
                }
            }
        }
        // Redrawing the shown big category also rebuilds its small categories, which resets their
        // views to their isCShow state.
        setfListTv(onFClick);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.choosework_back) {
            finish();
        } else if (v.getId() == R.id.choosework_ok) {
            ArrayList<Integer> ids = new ArrayList<>();
            for (ChooseJWorkBean bean : selected) {
                ids.add(bean.jId);
            }
            Intent data = new Intent();
            // A copy of the selected beans in pick order; workIdList holds their jIds in the same
            // order.
            data.putExtra("workList", new ArrayList<>(selected));
            data.putExtra("workIdList", ids);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
