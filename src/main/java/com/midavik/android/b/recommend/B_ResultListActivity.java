/*
 * Searches resumes by keyword and search type and shows the results as a paged list that grows as
 * the user scrolls. Filter values come from the intent, with null turned into an empty string, and
 * from the city chooser. Each request is sent by resultList using the current field values and
 * pageNumber. onsuccess either replaces or appends depending on isFristLoad, advances pageNumber
 * and shows the empty view when nothing is listed, while loadMore resets paging so the next reply
 * starts a new list.
 */
package com.midavik.android.b.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midavik.android.b.resume.ResumeDetailActivity;
import com.midavik.android.b.resume.ResumeSingleton;
import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.model.BaseModel;
import com.midavik.android.common.utils.ACacheUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.json.LocationIpJson;
import com.midavik.android.m.util.widget.MidaVikListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 简历搜索结果：按关键词和搜索类型搜，可按城市、工作经验、薪资、更新时间筛选，上拉加载更多
 */
public class B_ResultListActivity extends BaseAppUpdateActivity {

    Context mContext;
    String keyword, searchType;
    /**
     * Filters start empty and are sent as empty strings, not null; once cities are chosen,
     * workPlace holds a comma-joined list of city ids.
     */
    String workPlace = "", workexperience = "", salary = "", refTime = "";
    /**
     * Page to request next: starts at 1, rises by one after each successful reply and goes back to
     * 1 in loadMore.
     */
    int pageNumber = 1;
    /**
     * While true, the next successful reply clears the list before adding its rows; it is set
     * false once that happens.
     */
    boolean isFristLoad = true;
    /**
     * isLoadCity is set in onActivityResult; all five flags are cleared together in loadMore.
     */
    boolean isloadMore, isLoadCity, isLoadSalary, isLoadworkexperience, isloadupdatetime;
    LocationIpJson locationIpJson;
    RecommendseekersBean recommendseekersBean;
    PopupWindow mPopupWindow;
    CheckBox cb_dropdown_arrow;
    TextView tv_dropdown_result;
    View view_li;
    final B_ResultListActivity$8 myHandler = new B_ResultListActivity$8(this);
    private resumeAdapter adapter;
    private MidaVikListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_result_list);
        mContext = this;
        keyword = getIntent().getStringExtra("keyword");
        searchType = getIntent().getStringExtra("searchType");
        workPlace = valueOf(getIntent().getStringExtra("cityid"));
        workexperience = valueOf(getIntent().getStringExtra("expid"));
        refTime = valueOf(getIntent().getStringExtra("refreshid"));
        cb_dropdown_arrow = (CheckBox) findViewById(R.id.cb_dropdown_arrow);
        tv_dropdown_result = (TextView) findViewById(R.id.tv_dropdown_result);
        view_li = findViewById(R.id.b_result_filter_panel);
        listView = (MidaVikListView) findViewById(R.id.b_result_listview);
        adapter = new resumeAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new B_ResultListActivity$4(this));
        listView.setOnUpLoadListener(new MidaVikListView.OnUpLoadListener() {
            @Override
            public void onUpLoad() {
                // Requests pageNumber, which the last successful reply already advanced, so this
                // fetches the following page and appends it.
                resultList(keyword, workPlace, workexperience, salary, refTime);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ResumeDetailActivity.class);
                // The tapped position is looked up in adapter.dataSource to get the cvid that is
                // passed as id.
                intent.putExtra("id", adapter.dataSource.get(position).cvid);
                ResumeSingleton.getInstance().setSource("2");
                startActivity(intent);
            }
        });
        TextView keywordTv = (TextView) findViewById(R.id.b_result_keyword_tv);
        keywordTv.setText(keyword);
        keywordTv.setOnClickListener(new B_ResultListActivity$1(this));
        findViewById(R.id.b_result_back).setOnClickListener(new B_ResultListActivity$2(this));
        // With no search type in the intent, the first entry of b_search_types is shown.
        tv_dropdown_result.setText(TextUtils.isEmpty(searchType) ? getResources().getStringArray(R.array.b_search_types)[0] : searchType);
        cb_dropdown_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypePopup();
            }
        });
        findViewById(R.id.b_result_city_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChooseCityResultListActivity.class);
                // The located city is offered only after the location request at the end of
                // onCreate has filled locationIpJson with a non-empty id. The string id is parsed
                // to the int that BaseModel uses.
                if (locationIpJson != null && !TextUtils.isEmpty(locationIpJson.locationIpBean.id)) {
                    BaseModel ipCity = new BaseModel();
                    ipCity.id = Integer.parseInt(locationIpJson.locationIpBean.id);
                    ipCity.name = locationIpJson.locationIpBean.name;
                    intent.putExtra("ipCity", ipCity);
                }
                // Earlier chosen cities are passed along too. Request code 1 is the one
                // onActivityResult checks.
                intent.putExtra("history", ACacheUtil.getResultHistoryCitys());
                startActivityForResult(intent, 1);
            }
        });

        // Runs alongside the first search; neither request waits for the other.
        ApiUtils.getAppConfigService().getLocationIps().enqueue(new B_ResultListActivity$6(this));
        resultList(keyword, workPlace, workexperience, salary, refTime);
    }

    /**
     * Turns null into an empty string, so intents without these extras produce empty filters.
     */
    private static String valueOf(String s) {
        return s == null ? "" : s;
    }

    private void showTypePopup() {
        List<String> types = Arrays.asList(getResources().getStringArray(R.array.b_search_types));
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(this).inflate(R.layout.b_search_type_popup, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewAdapter typeAdapter = new RecyclerViewAdapter(types, this);
        typeAdapter.setOnItemClickListener(new B_ResultListActivity$3(this, types));
        recyclerView.setAdapter(typeAdapter);
        // A new popup is built each time it opens; the true flag makes it focusable, so a touch
        // outside it or back closes it.
        mPopupWindow = new PopupWindow(recyclerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOnDismissListener(new B_ResultListActivity$5(this));
        cb_dropdown_arrow.setChecked(true);
        mPopupWindow.showAsDropDown(cb_dropdown_arrow);
    }

    /**
     * Does nothing when no popup was ever shown or it is already closed.
     */
    void closePopwindows() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 按当前条件请求一页结果，第一页替换列表，其余追加
     */
    void resultList(String keyword, String workPlace, String workexperience, String salary, String refTime) {
        // searchType and pageNumber are read from fields and the rest from arguments. Each caller
        // here passes the fields of the same names, so a request matches the activity's current
        // state.
        ApiUtils.getQyApiService().searchResume(keyword, searchType, workPlace, workexperience, salary, refTime, pageNumber)
                .enqueue(new B_ResultListActivity$7(this));
    }

    /**
     * 筛选条件变了：从第一页重新搜
     */
    void loadMore() {
        // Example: after two pages pageNumber is 3. This sets it to 1 and marks the next reply as
        // first, so that reply replaces the old rows, which stay on screen until it arrives.
        pageNumber = 1;
        isFristLoad = true;
        isloadMore = isLoadCity = isLoadSalary = isLoadworkexperience = isloadupdatetime = false;
        resultList(keyword, workPlace, workexperience, salary, refTime);
    }

    void onsuccess(RecommendseekersBean bean) {
        // Loading is ended first so the list can ask for more again, even when the reply turns out
        // unusable.
        listView.setLoading(false);
        // A missing body or list counts as failure: a toast appears and pageNumber and isFristLoad
        // stay as they were, so a retry asks for the same page.
        if (bean == null || bean.jobSeekerlists == null) {
            onfailure();
            return;
        }
        if (isFristLoad) {
            adapter.dataSource.clear();
            isFristLoad = false;
        }
        adapter.dataSource.addAll(bean.jobSeekerlists);
        adapter.notifyDataSetChanged();
        listView.setHasLoadMore(bean.hasNextPage);
        pageNumber++;
        // Checked after adding, so the empty view shows only when the whole list is empty, not
        // just this page.
        findViewById(R.id.b_result_empty).setVisibility(adapter.dataSource.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void onfailure() {
        listView.setLoading(false);
        ToastUtil.showShortToast(getString(R.string.b_net_error));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the city chooser started with request code 1 is handled; a cancelled chooser leaves
        // workPlace unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            ArrayList<BaseModel> cities = (ArrayList<BaseModel>) data.getSerializableExtra("selectModels");
            // Ids are joined with commas and no trailing comma; e.g. cities 101 and 202 give
            // 101,202.
            StringBuilder ids = new StringBuilder();
            ArrayList<SearchCityBean> history = new ArrayList<>();
            for (BaseModel city : cities) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(city.id);
                SearchCityBean historyCity = new SearchCityBean();
                historyCity.id = city.id;
                historyCity.name = city.name;
                history.add(historyCity);
            }
            // This selection is saved as the city history, which the next chooser receives in its
            // history extra.
            ACacheUtil.putResultHistoryCitys(history);
            // The whole filter is replaced, not merged; an empty selection gives an empty string.
            workPlace = ids.toString();
            isLoadCity = true;
            myHandler.sendEmptyMessage(2);
        }
    }
}
