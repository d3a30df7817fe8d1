/*
 * Job search results page. search sends the keyword, cityId, industryIds, the five "more" filter
 * codes, the salary bounds and the current page, and ResultListActivity$16 handles the reply.
 * resultHandler runs the list updates: message 0 adds a page, 1 rolls back a failed page, and 2
 * closes the panels and restarts from page 1. togglePanel shows the area, industry and more panels
 * one at a time. Each panel's data is copied in on first open, once its load flag is true, and the
 * more groups are built only once.
 */
package com.midavik.android.m.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.midavik.android.common.event.EventManager;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.utils.LocationUtils;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.common.widget.DoubleSalarySeekBar;
import com.midavik.android.common.widget.SelectMultiCheckGroup;
import com.midavik.android.m.R;
import com.midavik.android.m.adapter.RecommandAdapter;
import com.midavik.android.m.adapter.SearchChooseCityCAdapter;
import com.midavik.android.m.adapter.SearchChooseCityFAdapter;
import com.midavik.android.m.bean.HotLocationBean;
import com.midavik.android.m.bean.LocationBean;
import com.midavik.android.m.bean.NewFilterBean;
import com.midavik.android.m.bean.NewIndustryBean;
import com.midavik.android.m.json.SearchSubscriptJson;
import com.midavik.android.m.newdb.LocationDBManager;
import com.midavik.android.m.util.widget.MidaVikListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 职位搜索结果：按地区、行业、更多（月薪、经验、学历、刷新时间、工作性质、公司性质）筛选，分页加载
 * intent: keyword 关键词, city 城市名, source 来源（message 时按定位显示城市）
 */
public class ResultListActivity extends Activity implements View.OnClickListener {
    Context mContext;
    String keyword = "";
    TextView cityTv;
    MidaVikListView listview;
    RecommandAdapter searchResultListAdapter;
    private ResultListCompanyCard companyCard;
    /**
     * Pages are 1-based. Load-more raises the page, a failure lowers it again, and message 2
     * resets it to 1.
     */
    private int page = 1;
    /**
     * "" is sent when no city applies, including a picked city with cId 0.
     */
    private String cityId = "";
    /**
     * Comma-joined ids built by setIndustryText, or "" when nothing specific is selected.
     */
    private String industryIds = "";

    // 地区
    volatile boolean isCityLoadOk;
    List<HotLocationBean> hotList;
    List<LocationBean> hotLocationlist;
    List<LocationBean> allLocations;
    List<LocationBean> cityLeftList;
    Map<LocationBean, List<LocationBean>> citysMap;
    Map<Integer, List<LocationBean>> areaMap;
    private SearchChooseCityFAdapter cityFAdapter;
    private SearchChooseCityCAdapter cityCAdapter;

    // 行业
    volatile boolean isIndustryLoadOk;
    List<NewIndustryBean> industryLeftList;
    Map<NewIndustryBean, List<NewIndustryBean>> indusrtysMap;
    ListView popLeftListView;
    SearchChooseCityFAdapter popChooseCityFAdapter;
    SearchChooseCityCAdapter popChooseCityCAdapter;
    /**
     * Maps a left (category) position to the positions selected in its right list.
     */
    Map<Integer, List<Integer>> selectIndustryMap;
    private TextView industryTv;

    // 更多
    volatile boolean isMoreLoadOk;
    DoubleSalarySeekBar seekBar;
    TextView salary_tv;
    int min;
    int max = 100;
    int minSalary;
    /**
     * minSalary and maxSalary go straight into the search request; before any change they are 0
     * and 100000.
     */
    int maxSalary = 100000;
    double mProgressLow;
    double mProgressHigh;
    List<NewFilterBean> workExpenerience;
    List<NewFilterBean> degreeRequire;
    List<NewFilterBean> refreshTime;
    List<NewFilterBean> workProperty;
    List<NewFilterBean> companyProperty;
    List<String> workExpenerienceList;
    List<String> degreeRequireList;
    List<String> refreshTimeList;
    List<String> workPropertyList;
    List<String> companyPropertyList;
    SelectMultiCheckGroup work_experience_group;
    SelectMultiCheckGroup degree_group;
    SingleCheckGroup refresh_time_group;
    SelectMultiCheckGroup wrok_property_group;
    SelectMultiCheckGroup company_property_group;
    /**
     * Each filter code starts at "0" and is sent as-is in search.
     */
    String work_age = "0";
    String degree = "0";
    String refTime = "0";
    String workType = "0";
    String companyType = "0";
    List<Integer> workList = new ArrayList<>();
    List<Integer> degreeList = new ArrayList<>();
    int refresh;
    List<Integer> workPList = new ArrayList<>();
    List<Integer> comPList = new ArrayList<>();
    boolean isnotifyMore;
    private TextView moreTv;

    private View areaPanel;
    private View industryPanel;
    private View morePanel;

    /** 0 一页结果, 1 失败, 2 条件变了从第一页重新搜索 */
    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    SearchSubscriptJson json = (SearchSubscriptJson) msg.obj;
                    listview.setLoading(false);
                    // Page 1 replaces the rows and reloads the company card; later pages only
                    // append.
                    if (page == 1) {
                        searchResultListAdapter.dataSource.clear();
                        companyCard.loadData(listview, json.companyCardBean);
                    }
                    searchResultListAdapter.dataSource.addAll(json.subscriptBeans);
                    searchResultListAdapter.notifyDataSetChanged();
                    // An empty page turns load-more off. For example, if page 3 returns no rows,
                    // no page 4 is requested.
                    listview.setHasLoadMore(!json.subscriptBeans.isEmpty());
                    // "No data" shows only when the whole list is empty, not when a later page is
                    // empty.
                    findViewById(R.id.result_nodata).setVisibility(searchResultListAdapter.dataSource.isEmpty() ? View.VISIBLE : View.GONE);
                    break;
                case 1:
                    listview.setLoading(false);
                    // The page number is rolled back so the next load-more asks for the same page
                    // again. Page 1 stays 1.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtil.showShortToast(ResultListActivity.this, "网络不给力，请稍后重试");
                    break;
                case 2:
                    // Panels close and paging resets before the request, so results restart at the
                    // top for the new filters.
                    hidePanels();
                    page = 1;
                    search();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_list);
        mContext = this;
        // A missing keyword becomes "", so the query never gets null.
        keyword = getIntent().getStringExtra("keyword") == null ? "" : getIntent().getStringExtra("keyword");
        ((TextView) findViewById(R.id.result_keyword)).setText(keyword);
        cityTv = (TextView) findViewById(R.id.result_city);
        industryTv = (TextView) findViewById(R.id.result_industry);
        moreTv = (TextView) findViewById(R.id.result_more);
        String city = getIntent().getStringExtra("city");
        // Display order: the intent city, then the saved city name, then "全国".
        cityTv.setText(TextUtils.isEmpty(city) ? (TextUtils.isEmpty(SPUtil.getCityName()) ? "全国" : SPUtil.getCityName()) : city);
        // Without an intent city, the saved id is used, or "". With a city name, a database lookup
        // supplies the id, and an unknown name leaves "".
        if (TextUtils.isEmpty(city)) {
            cityId = SPUtil.getCityId() == null ? "" : SPUtil.getCityId();
        } else {
            LocationBean cityLocation = LocationDBManager.getInstance(this).queryLocationsByName(city);
            if (cityLocation != null) {
                cityId = String.valueOf(cityLocation.cId);
            }
        }
        areaPanel = findViewById(R.id.result_area_panel);
        industryPanel = findViewById(R.id.result_industry_panel);
        morePanel = findViewById(R.id.result_more_panel);
        for (int id : new int[]{R.id.result_back, R.id.result_keyword, R.id.result_city, R.id.result_industry, R.id.result_more}) {
            findViewById(id).setOnClickListener(this);
        }

        listview = (MidaVikListView) findViewById(R.id.result_listview);
        searchResultListAdapter = new RecommandAdapter(this);
        companyCard = new ResultListCompanyCard(listview, this);
        listview.setAdapter(searchResultListAdapter);
        listview.setOnItemClickListener(new ResultListActivity$4(this));
        listview.setOnUpLoadListener(new MidaVikListView.OnUpLoadListener() {
            @Override
            public void onUpLoad() {
                // The page is raised before the request, and case 1 undoes this if the request
                // fails.
                page++;
                search();
            }
        });

        initAreaPanel();
        initIndustryPanel();
        initMorePanel();
        // These three are started before the first search. The panels do not wait for them and
        // only copy data in once the matching load flag is true.
        new ResultListActivity$1(this).start();
        new ResultListActivity$2(this).start();
        new ResultListActivity$3(this).start();
        // A location lookup starts only when the source is "message", and its result arrives in
        // onLocationEvent.
        if ("message".equals(getIntent().getStringExtra("source"))) {
            LocationUtils.getLocationV2(new ResultListActivity$15(this));
        }
        EventBus.getDefault().register(this);
        // The first search uses the starting city and the default filters.
        search();
    }

    private void search() {
        // Loading is set before the request and cleared by handler cases 0 and 1.
        listview.setLoading(true);
        ApiUtils.getQyApiService().getJobRecommend(keyword, cityId, industryIds, "", work_age, degree, refTime, workType,
                companyType, "0", String.valueOf(page), minSalary, maxSalary).enqueue(new ResultListActivity$16(this));
    }

    // ---------------------------------------------地区---------------------------------------------
    private void initAreaPanel() {
        ListView left = (ListView) findViewById(R.id.result_area_left);
        ListView right = (ListView) findViewById(R.id.result_area_right);
        cityFAdapter = new SearchChooseCityFAdapter(this, "city");
        cityCAdapter = new SearchChooseCityCAdapter(this, "city");
        left.setAdapter(cityFAdapter);
        right.setAdapter(cityCAdapter);
        left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityFAdapter.setSelect(position);
                cityFAdapter.notifyDataSetChanged();
                cityCAdapter.dataSource.clear();
                // The right list is replaced with the cities of the tapped region, and its earlier
                // selection is cleared.
                cityCAdapter.dataSource.addAll(citysMap.get(cityLeftList.get(position)));
                cityCAdapter.setSelect(-1);
                cityCAdapter.notifyDataSetChanged();
            }
        });
        right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LocationBean bean = (LocationBean) cityCAdapter.dataSource.get(position);
                cityCAdapter.setClickSelect(position);
                cityCAdapter.notifyDataSetChanged();
                // A picked entry with cId 0 is sent as an empty city id.
                cityId = bean.cId == 0 ? "" : String.valueOf(bean.cId);
                cityTv.setText(bean.cName);
                // The restart is posted through the handler, so it runs after this click handler
                // returns.
                resultHandler.sendEmptyMessage(2);
            }
        });
    }

    // ---------------------------------------------行业---------------------------------------------
    private void initIndustryPanel() {
        popLeftListView = (ListView) findViewById(R.id.result_industry_left);
        ListView right = (ListView) findViewById(R.id.result_industry_right);
        popChooseCityFAdapter = new SearchChooseCityFAdapter(this, "industry");
        popChooseCityCAdapter = new SearchChooseCityCAdapter(this, "industry");
        popLeftListView.setAdapter(popChooseCityFAdapter);
        right.setAdapter(popChooseCityCAdapter);
        selectIndustryMap = new HashMap<>();
        popLeftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popChooseCityFAdapter.setSelect(position);
                popChooseCityFAdapter.notifyDataSetChanged();
                // Restores the right-side selection remembered for this left position; it is null
                // when there is none.
                popChooseCityCAdapter.initSelect(selectIndustryMap.get(position));
                setRightListValue(industryLeftList.get(position));
            }
        });
        right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int left = popChooseCityFAdapter.getSelect();
                popChooseCityCAdapter.setchangeSelector(position);
                popChooseCityCAdapter.notifyDataSetChanged();
                // Clearing removes picks under every other left entry too. For example, picks
                // under left 2 are dropped when position 0 is tapped under left 3.
                if (left == 0 || position == 0) {
                    // "所有行业"/"全部" 与具体行业互斥
                    selectIndustryMap.clear();
                }
                // Copies are stored, so later toggles in the adapter do not change what is
                // remembered.
                selectIndustryMap.put(left, new ArrayList<>(popChooseCityCAdapter.getSelectList()));
                popChooseCityFAdapter.putSelectList(new ArrayList<>(popChooseCityCAdapter.getSelectList()));
                popChooseCityFAdapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.result_industry_reset).setOnClickListener(new ResultListActivity$6(this));
        findViewById(R.id.result_industry_confirm).setOnClickListener(new ResultListActivity$5(this));
    }

    void setRightListValue(NewIndustryBean leftBean) {
        popChooseCityCAdapter.dataSource.clear();
        popChooseCityCAdapter.dataSource.addAll(indusrtysMap.get(leftBean));
        popChooseCityCAdapter.notifyDataSetChanged();
    }

    /** 把选中的行业拼成 id 串和显示文字 */
    void setIndustryText() {
        // Turns the remembered positions back into beans, skipping those with cId 0. For example,
        // {1:[0], 2:[1,3]} with cIds 0, 15 and 22 gives "15,22" and "行业(2)". HashMap order decides
        // the id order.
        StringBuilder ids = new StringBuilder();
        int count = 0;
        for (Map.Entry<Integer, List<Integer>> entry : selectIndustryMap.entrySet()) {
            List<NewIndustryBean> rights = indusrtysMap.get(industryLeftList.get(entry.getKey()));
            for (Integer index : entry.getValue()) {
                NewIndustryBean bean = rights.get(index);
                if (bean.cId != 0) {
                    ids.append(ids.length() > 0 ? "," : "").append(bean.cId);
                    count++;
                }
            }
        }
        industryIds = ids.toString();
        industryTv.setText(count == 0 ? "行业" : "行业(" + count + ")");
    }

    void setIndustryOnclick(boolean selected) {
        industryTv.setSelected(selected);
    }

    // ---------------------------------------------更多---------------------------------------------
    private void initMorePanel() {
        salary_tv = (TextView) findViewById(R.id.result_salary_tv);
        seekBar = (DoubleSalarySeekBar) findViewById(R.id.result_salary_seekbar);
        seekBar.setOnSeekBarChangeListener(new ResultListActivity$8(this));
        findViewById(R.id.result_more_reset).setOnClickListener(new ResultListActivity$13(this));
        findViewById(R.id.result_more_confirm).setOnClickListener(new ResultListActivity$14(this));
    }

    /** 筛选项从字典库读出后才能建 */
    private void buildMoreGroups() {
        // The first group being present means the groups are already built, so this runs only
        // once.
        if (work_experience_group != null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        android.view.ViewGroup container = (android.view.ViewGroup) findViewById(R.id.result_more_groups);
        work_experience_group = multiGroup(inflater, container, "工作经验", workExpenerienceList);
        work_experience_group.setOnItemSelectedListener(new ResultListActivity$9(this));
        degree_group = multiGroup(inflater, container, "学历要求", degreeRequireList);
        degree_group.setOnItemSelectedListener(new ResultListActivity$10(this));
        container.addView(title(inflater, container, "刷新时间"));
        // Refresh time is single-choice, so it uses radio buttons. Generated ids let check() and
        // getCheckedRadioButtonId address them.
        refresh_time_group = new SingleCheckGroup(this, null);
        for (String name : refreshTimeList) {
            RadioButton rb = new RadioButton(this);
            rb.setId(View.generateViewId());
            rb.setText(name);
            refresh_time_group.addView(rb);
        }
        container.addView(refresh_time_group);
        wrok_property_group = multiGroup(inflater, container, "工作性质", workPropertyList);
        wrok_property_group.setOnItemSelectedListener(new ResultListActivity$11(this));
        company_property_group = multiGroup(inflater, container, "公司性质", companyPropertyList);
        company_property_group.setOnItemSelectedListener(new ResultListActivity$12(this));
        // Every group starts on its first option.
        resetMoreFilter();
    }

    /**
     * Builds a plain TextView; inflater and container are not used.
     */
    private View title(LayoutInflater inflater, android.view.ViewGroup container, String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        return tv;
    }

    /** 一组多选项：布局里备好的复选框按选项数显示 */
    private SelectMultiCheckGroup multiGroup(LayoutInflater inflater, android.view.ViewGroup container, String title, List<String> names) {
        container.addView(title(inflater, container, title));
        // The template has a fixed set of checkboxes. With 6 boxes and 4 names, boxes 4 and 5 are
        // GONE, and any names beyond the box count get no box.
        SelectMultiCheckGroup group = (SelectMultiCheckGroup) inflater.inflate(R.layout.result_filter_group, container, false);
        List<CheckBox> boxes = new ArrayList<>();
        collect(group, boxes);
        for (int i = 0; i < boxes.size(); i++) {
            boxes.get(i).setVisibility(i < names.size() ? View.VISIBLE : View.GONE);
            if (i < names.size()) {
                boxes.get(i).setText(names.get(i));
            }
        }
        container.addView(group);
        return group;
    }

    /**
     * Depth-first in layout order, so checkbox i receives name i.
     */
    private void collect(View view, List<CheckBox> boxes) {
        if (view instanceof CheckBox) {
            boxes.add((CheckBox) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), boxes);
            }
        }
    }

    /** 更多筛选恢复为不限 */
    void resetMoreFilter() {
        work_experience_group.setSelected(0);
        degree_group.setSelected(0);
        // Checks the first radio button; this needs the group to hold at least one option.
        refresh_time_group.check(refresh_time_group.getChildAt(0).getId());
        wrok_property_group.setSelected(0);
        company_property_group.setSelected(0);
        // Posted, so the slider is reset after it has been laid out.
        seekBar.post(new ResultListActivity$7(this));
    }

    void setMoreOnclick(boolean selected) {
        moreTv.setSelected(selected);
    }

    // ---------------------------------------------面板---------------------------------------------
    private void hidePanels() {
        areaPanel.setVisibility(View.GONE);
        industryPanel.setVisibility(View.GONE);
        morePanel.setVisibility(View.GONE);
    }

    private void togglePanel(View panel) {
        // The visibility is read before hidePanels changes it, so tapping the same tab twice
        // closes its panel.
        boolean show = panel.getVisibility() != View.VISIBLE;
        hidePanels();
        panel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.result_back) {
            finish();
        } else if (id == R.id.result_keyword) {
            // The keyword page opens with the current city text and this page closes, so the new
            // search replaces this one.
            startActivity(new Intent(this, KeywordListActivity.class).putExtra("city", cityTv.getText().toString()));
            finish();
        } else if (id == R.id.result_city) {
            // The left list is filled on the first open after loading. Before that, the panel
            // opens empty and a later open fills it.
            if (isCityLoadOk && cityFAdapter.dataSource.isEmpty()) {
                cityFAdapter.dataSource.addAll(cityLeftList);
                cityFAdapter.notifyDataSetChanged();
            }
            togglePanel(areaPanel);
        } else if (id == R.id.result_industry) {
            if (isIndustryLoadOk && popChooseCityFAdapter.dataSource.isEmpty()) {
                popChooseCityFAdapter.dataSource.addAll(industryLeftList);
                // On first open the default category is selected and left entry 0's items are
                // shown on the right.
                popChooseCityFAdapter.setIndustryDefault();
                popChooseCityFAdapter.notifyDataSetChanged();
                popChooseCityCAdapter.initSelect(null);
                setRightListValue(industryLeftList.get(0));
            }
            togglePanel(industryPanel);
        } else if (id == R.id.result_more) {
            // The more tab does nothing until its data has loaded.
            if (isMoreLoadOk) {
                buildMoreGroups();
                togglePanel(morePanel);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(EventManager.LocationResultEvent event) {
        // Only pages opened with source "message" react, and only to a non-empty location id.
        if ("message".equals(getIntent().getStringExtra("source")) && !TextUtils.isEmpty(event.locationId)) {
            cityId = event.locationId;
            resultHandler.sendEmptyMessage(2);
        }
    }

    /** 简历有变化（如投递后），刷新列表 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitLoginEventBus(EventManager.EditRefreshResumeEvent event) {
        if (event.refreshResumeSuccess) {
            resultHandler.sendEmptyMessage(2);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Dropping pending messages prevents a restart from running after destroy.
        resultHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** 刷新时间：单选 */
    public static class SingleCheckGroup extends RadioGroup {
        public SingleCheckGroup(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /** 选中项的位置，未选为0 */
        public int getSelectedOne() {
            // When nothing is checked, getCheckedRadioButtonId gives -1, findViewById finds no
            // view and indexOfChild returns -1. The method then reports 0, the same as the first
            // option.
            int index = indexOfChild(findViewById(getCheckedRadioButtonId()));
            return index < 0 ? 0 : index;
        }
    }
}
