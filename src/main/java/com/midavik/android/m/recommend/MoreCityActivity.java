/*
 * Shows hot cities from the local database in a list, with the city found by an IP location
 * request above them, and returns the chosen name as cityName. The list is filled synchronously in
 * onCreate, and the location request is enqueued last. loadLocationSuccess and loadLocationFailed
 * update the location text and enable or disable it. Tapping a list row or the location text ends
 * with selectCity.
 */
package com.midavik.android.m.recommend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.HotLocationBean;
import com.midavik.android.m.json.LocationIpJson;
import com.midavik.android.m.newdb.HotLocationDBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市（发现页用）：热门城市列表，顶部是按IP定位的城市
 * 返回：cityName
 */
public class MoreCityActivity extends Activity implements View.OnClickListener {
    List<String> cityLists = new ArrayList<>();
    LocationIpJson locationIpJson = new LocationIpJson();
    Handler handler = new MoreCityActivity$1(this);
    private TextView locationTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_city);
        locationTv = (TextView) findViewById(R.id.more_city_location);
        locationTv.setOnClickListener(this);
        findViewById(R.id.more_city_back).setOnClickListener(this);
        // Only each row's cName is kept; the list is filled before the adapter is created, so no
        // notify is needed afterwards.
        for (HotLocationBean bean : HotLocationDBManager.getInstance(this).queryAll()) {
            cityLists.add(bean.cName);
        }
        ListView listView = (ListView) findViewById(R.id.more_city_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cityLists));
        listView.setOnItemClickListener(new MoreCityActivity$2(this));
        // Placeholder text until a location result replaces it.
        locationTv.setText(R.string.more_city_locating);
        ApiUtils.getAppConfigService().getLocationIps().enqueue(new MoreCityActivity$3(this));
    }

    void loadLocationSuccess() {
        // Reads locationIpBean from the shared locationIpJson, so that must be filled before this
        // runs; enabling the view lets a tap return this name.
        locationTv.setText(locationIpJson.locationIpBean.name);
        locationTv.setEnabled(true);
    }

    void loadLocationFailed() {
        // Disabled so the failure message cannot be returned as a city.
        locationTv.setText(R.string.more_city_locate_failed);
        locationTv.setEnabled(false);
    }

    /** 选定城市返回 */
    void selectCity(String city) {
        setResult(RESULT_OK, new Intent().putExtra("cityName", city));
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.more_city_back) {
            finish();
        } else if (v.getId() == R.id.more_city_location) {
            // Returns the displayed text as it is; the text is not checked against the city list.
            selectCity(locationTv.getText().toString());
        }
    }
}
