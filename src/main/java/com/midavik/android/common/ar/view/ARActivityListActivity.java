/*
 * Lists AR activities fetched page by page from the app-config API, with pull-to-refresh, a retry
 * view, a load-more hook on the list, a hotline entry and a close button. Each callback and
 * listener is a separate class that receives this activity and works on its package-private fields
 * and methods. Results are collected through addList, and the adapter shows its own copy handed
 * over through setList. Loading starts at page 1 in onCreate with the loading view shown.
 */
package com.midavik.android.common.ar.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.android.common.ar.model.ArModel;
import com.midavik.android.common.ar.widget.DataViewControl;
import com.midavik.android.common.activity.BaseAppUpdateActivity;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.m.R;
import com.midavik.android.m.json.ConfigJson;
import com.midavik.android.m.util.widget.MidaVikListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * AR活动列表：下拉刷新、自动翻页取完全部活动后交给 ARDataManager，点条目进详情，底部咨询热线
 */
public class ARActivityListActivity extends BaseAppUpdateActivity {

    String hotLine;
    /**
     * Items collected so far; addList only appends and nothing here clears it.
     */
    final List<ArModel> list = new ArrayList<>();
    /** 本次刷新取到的全部活动 */
    final List<ArModel> savelist = new ArrayList<>();
    boolean hasNextPage;
    /**
     * Page number of the first request, passed to getARActivityList in onCreate.
     */
    int currentPage = 1;
    MidaVikListView listView;
    PtrFrameLayout parent;
    ARListAdapter adapter;
    DataViewControl dataViewControl;
    TextView tv_hotLine;
    TextView tv_adWords;
    private View tv_more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar_list);
        listView = (MidaVikListView) findViewById(R.id.ar_list);
        parent = (PtrFrameLayout) findViewById(R.id.store_house_ptr_frame);
        tv_hotLine = (TextView) findViewById(R.id.tv_hotLine);
        tv_adWords = (TextView) findViewById(R.id.tv_adWords);
        tv_more = findViewById(R.id.txt_more);
        dataViewControl = new DataViewControl(this);
        // The retry view calls back through this listener when the user asks to reload.
        dataViewControl.setOnRefrash(new ARActivityListActivityRetryClickListener(this));

        adapter = new ARListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ARActivityListActivityItemClickListener(this));
        listView.setOnUpLoadListener(new ARActivityListActivityLoadMoreListener(this));
        parent.setPtrHandler(new ARActivityListActivityRefreshHandler(this));
        findViewById(R.id.iv_close).setOnClickListener(new ARActivityListActivityCloseClickListener(this));
        tv_hotLine.setOnClickListener(new ARActivityListActivityHotLineClickListener(this));

        // The loading state is shown before the first request, so the screen is not blank while
        // the call is pending.
        dataViewControl.showLoading();
        getARActivityList(currentPage);
    }

    void getARActivityList(int page) {
        // enqueue sends the request asynchronously and returns at once; the result arrives later
        // in the callback.
        ApiUtils.getAppConfigService().getARActivityList(page).enqueue(new ARActivityListActivityResponseCallBack(this));
    }

    /**
     * Appends a page to both the displayed and the saved lists without touching the adapter, which
     * only changes through setList. The hotline is taken from the first item of the page when it
     * is non-null, so a later page can replace it and an empty page keeps the old value.
     */
    void addList(List<ArModel> ar) {
        list.addAll(ar);
        savelist.addAll(ar);
        if (!ar.isEmpty() && ar.get(0).hotLine != null) {
            hotLine = ar.get(0).hotLine;
        }
    }

    /** 已到最后一页 */
    void showMore() {
        tv_more.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the static flag that ARIdentifyActivity reads when it decides whether to show its red
     * dot.
     */
    void hidenRedPoint() {
        ARIdentifyActivity.hasRedPoint = false;
    }

    /**
     * Copies each model field by field into a new ArListBean, keeping the order; an empty input
     * gives an empty list, and bean fields not assigned here keep their defaults.
     */
    List<ConfigJson.DataBean.ArListBean> transferArModelList2ArListBeanList(List<ArModel> models) {
        List<ConfigJson.DataBean.ArListBean> beans = new ArrayList<>();
        for (ArModel m : models) {
            ConfigJson.DataBean.ArListBean b = new ConfigJson.DataBean.ArListBean();
            b.role = m.role;
            b.name = m.name;
            b.des = m.des;
            b.hotLine = m.hotLine;
            b.adWords = m.adWords;
            b.hotFlag = m.hotFlag;
            b.activityFlag = m.activityFlag;
            b.activityId = m.activityId;
            b.activityImageUrl = m.activityImageUrl;
            b.activityResultUrl = m.activityResultUrl;
            b.activityTargetUrl = m.activityTargetUrl;
            b.purl = m.purl;
            b.sharedUrl = m.sharedUrl;
            b.showFlag = m.showFlag;
            b.startTime = m.startTime;
            b.endTime = m.endTime;
            b.turl = m.turl;
            beans.add(b);
        }
        return beans;
    }

    /**
     * Works on its own copy of the items, so later changes to the activity's lists show only after
     * setList is called again.
     */
    class ARListAdapter extends BaseAdapter {
        private List<ArModel> data = new ArrayList<>();

        void setList(List<ArModel> list) {
            // A new list is made so that the adapter never shares the caller's list.
            data = new ArrayList<>(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when the list recycles a row; otherwise it inflates
            // item_ar_activity without attaching it to the parent.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_ar_activity, parent, false);
            ArModel model = data.get(position);
            ((TextView) view.findViewById(R.id.tv_title)).setText(model.name);
            ((TextView) view.findViewById(R.id.tv_desc)).setText(model.des);
            // Loads purl into the row image asynchronously through the shared ImageLoader.
            ImageLoader.getInstance().displayImage(model.purl, (ImageView) view.findViewById(R.id.iv_pic));
            return view;
        }
    }
}
