/*
 * Lets the user pick a city in three ways: the IP-located city, a grid of hot cities, or cities
 * grouped under provinces in an expandable list. The result carries cityId and cityName. onCreate
 * loads the hot cities, provinces and cities from local databases in one try block. It sends the
 * handler message 0 on success or 2 on a RuntimeException, then enqueues the IP location request.
 * The load and location methods update the grid and the location text, and every pick goes through
 * back.
 */
package com.midavik.android.m.recommend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.m.R;
import com.midavik.android.m.adapter.MoreGridAdapter;
import com.midavik.android.m.adapter.MoreListAdapter;
import com.midavik.android.m.bean.HotLocationBean;
import com.midavik.android.m.bean.LocationBean;
import com.midavik.android.m.json.LocationIpJson;
import com.midavik.android.m.newdb.BaseDBManager;
import com.midavik.android.m.newdb.HotLocationDBManager;
import com.midavik.android.m.newdb.LocationDBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市（早期版本）：定位城市、热门城市、按省份展开的城市
 * 返回：cityId、cityName
 */
public class RecommendCityActivity extends Activity implements View.OnClickListener {
    /**
     * Holds the location response; locationIpBean is null until it is filled, and onClick checks
     * for that.
     */
    LocationIpJson locationIpJson = new LocationIpJson();
    Handler handler = new RecommendCityActivity$1(this);
    private MoreGridAdapter hotAdapter;
    /**
     * Replaced wholesale by the province query, unlike cities, which is final and only appended
     * to.
     */
    private List<LocationBean> provinces = new ArrayList<>();
    /**
     * cities.get(i) holds the cities of provinces.get(i); child clicks rely on that pairing.
     */
    private final List<List<LocationBean>> cities = new ArrayList<>();
    private TextView locationTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_city);
        locationTv = (TextView) findViewById(R.id.recommend_city_location);
        locationTv.setOnClickListener(this);
        findViewById(R.id.recommend_city_back).setOnClickListener(new RecommendCityActivity$3(this));
        hotAdapter = new MoreGridAdapter(this);
        GridView hotGrid = (GridView) findViewById(R.id.recommend_city_hot);
        hotGrid.setAdapter(hotAdapter);
        hotGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The hot city's cId is sent as a string, in the same form as list picks.
                HotLocationBean bean = hotAdapter.dataSource.get(position);
                back(String.valueOf(bean.cId), bean.cName);
            }
        });
        ExpandableListView listView = (ExpandableListView) findViewById(R.id.recommend_city_list);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                LocationBean bean = cities.get(groupPosition).get(childPosition);
                back(String.valueOf(bean.cId), bean.cName);
                return true;
            }
        });
        // Hot cities, provinces and their cities are loaded together, so one RuntimeException
        // skips the rest, including setting the list adapter.
        try {
            hotAdapter.dataSource.addAll(HotLocationDBManager.getInstance(this).queryAll());
            provinces = LocationDBManager.getInstance(this).queryAllProvince();
            for (LocationBean province : provinces) {
                // getInstance is called once per province, and each query is keyed by pName.
                cities.add(LocationDBManager.getInstance(this).queryAllCity(province.pName));
            }
            listView.setAdapter(new MoreListAdapter(this, provinces, cities));
            // Message 0 is sent only after every query and the adapter setup have succeeded;
            // message 2 is sent only from the catch.
            handler.sendEmptyMessage(0);
        } catch (RuntimeException e) {
            handler.sendEmptyMessage(2);
        }
        // Enqueued after, and independently of, the database load, so the request is made even
        // when that load failed.
        ApiUtils.getAppConfigService().getLocationIps().enqueue(new RecommendCityActivity$2(this));
    }

    void loadSuccess() {
        // Needed because hot cities were added to dataSource after the grid's adapter was set.
        hotAdapter.notifyDataSetChanged();
    }

    void loadFailed() {
        // A failure is shown on the location view with the same text used for a failed location.
        locationTv.setText(R.string.more_city_locate_failed);
    }

    void loadJsonError() {
        loadFailed();
    }

    void loadLocationSuccess() {
        locationTv.setText(locationIpJson.locationIpBean.name);
        locationTv.setEnabled(true);
    }

    void loadLocationFailed() {
        locationTv.setText(R.string.more_city_locate_failed);
        locationTv.setEnabled(false);
    }

    void loadLocationCancel() {
        // Keeps the current text but disables taps on it.
        locationTv.setEnabled(false);
    }

    /** 关闭字典数据库 */
    void closeDB() {
        // Opens a new manager and closes it straight away.
        BaseDBManager db = new BaseDBManager(this);
        db.open();
        db.close();
    }

    private void back(String cityId, String cityName) {
        setResult(RESULT_OK, new Intent().putExtra("cityId", cityId).putExtra("cityName", cityName));
        finish();
    }

    @Override
    public void onClick(View v) {
        // The null check ignores taps before location data exists; the bean's id and name are
        // returned, not the displayed text.
        if (v == locationTv && locationIpJson.locationIpBean != null) {
            back(locationIpJson.locationIpBean.id, locationIpJson.locationIpBean.name);
        }
    }
}
