/*
 * City picker with three lists (left groups, right cities, bottom areas) and an IP-located city at
 * the top. Data loads on CityDataLoadThread, while the lists, maps and adapters are filled outside
 * this class; item listeners handle selection. Confirm returns the selected area, or else the
 * city, through backWithCity, which also saves the choice with SPUtil. Tapping the located city
 * returns it directly.
 */
package com.midavik.android.m.recommend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.HotLocationBean;
import com.midavik.android.m.bean.LocationBean;
import com.midavik.android.m.json.LocationIpJson;

import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 选择城市：省/直辖市 - 城市 - 区县，顶部显示按IP定位的城市
 * 返回：cityId、cityName（区县选中时为区县）
 */
public class ChooseCityActivity extends Activity {
    @BindView(R.id.sustompopwindows_leftList)
    ListView sustompopwindowsLeftList;
    @BindView(R.id.sustompopwindows_gpsok)
    TextView sustompopwindowsGpsok;
    @BindView(R.id.sustompopwindows_gpsokview)
    LinearLayout sustompopwindowsGpsokview;
    @BindView(R.id.sustompopwindows_gpsload)
    LinearLayout sustompopwindowsGpsload;
    @BindView(R.id.sustompopwindows_gpsfailure)
    LinearLayout sustompopwindowsGpsfailure;
    @BindView(R.id.sustompopwindows_rightList)
    ListView sustompopwindowsRightList;
    @BindView(R.id.sustompopwindows_area)
    ListView sustompopwindowsArea;
    @BindView(R.id.reset_bt)
    Button resetBt;
    @BindView(R.id.confirm_bt)
    Button confirmBt;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;

    List<HotLocationBean> hotList;
    List<LocationBean> hotLocationlist;
    List<LocationBean> cityLeftList;
    /**
     * Cities for each left entry, keyed by the LocationBean itself.
     */
    Map<LocationBean, List<LocationBean>> citysMap;
    /**
     * Area lists keyed by an Integer.
     */
    Map<Integer, List<LocationBean>> areaMap;
    ChooseCityAdapter leftAdapter;
    ChooseCityAdapter rightAdapter;
    ChooseCityAdapter areaAdapter;
    int mLeftClickPosition;
    LocationIpJson locationIpJson;
    /**
     * Id of the located city; while it is empty or null, a tap on the located city does nothing.
     */
    String ipLocationId;
    Handler mHandler = new CityInitHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        ButterKnife.bind(this);
        sustompopwindowsLeftList.setOnItemClickListener(new LeftItemClickListener(this));
        sustompopwindowsRightList.setOnItemClickListener(new RightItemClickListener(this));
        sustompopwindowsArea.setOnItemClickListener(new AreaItemClickListener(this));
        // Data is read off the main thread; the adapters used by setHasClickData and onClick are
        // not created in this class.
        new CityDataLoadThread(this).start();
    }

    /** 数据加载完后，默认选中左侧第一项（热门） */
    void setHasClickData() {
        leftAdapter.setClickPosition(mLeftClickPosition);
    }

    /** 按IP定位当前城市 */
    void ipLocation() {
        // Only the loading view shows while the request runs; IpLocationCallBack gets the result.
        sustompopwindowsGpsload.setVisibility(View.VISIBLE);
        sustompopwindowsGpsokview.setVisibility(View.GONE);
        sustompopwindowsGpsfailure.setVisibility(View.GONE);
        ApiUtils.getAppConfigService().getLocationIps().enqueue(new IpLocationCallBack(this));
    }

    @OnClick({R.id.sustompopwindows_gpsok, R.id.sustompopwindows_gpsfailure, R.id.reset_bt, R.id.confirm_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sustompopwindows_gpsok:
                if (!TextUtils.isEmpty(ipLocationId)) {
                    backWithCity(ipLocationId, sustompopwindowsGpsok.getText().toString());
                }
                break;
            // Tapping the failure view retries the lookup.
            case R.id.sustompopwindows_gpsfailure:
                ipLocation();
                break;
            case R.id.reset_bt:
                // Clears the city and area choice and empties the area list; the left selection
                // stays.
                rightAdapter.setClickPosition((LocationBean) null);
                areaAdapter.setData(null);
                areaAdapter.setClickPosition((LocationBean) null);
                break;
            case R.id.confirm_bt:
                LocationBean area = areaAdapter.mClickBean;
                LocationBean city = rightAdapter.mClickBean;
                // An area with aId 0 does not count, so the city is returned instead; for example,
                // area {aId 0} with city {cId 12, "X"} returns "12" and "X".
                if (area != null && area.aId != 0) {
                    backWithCity(String.valueOf(area.aId), area.aName);
                } else if (city != null) {
                    backWithCity(String.valueOf(city.cId), city.cName);
                } else {
                    // With nothing chosen, the screen closes without setResult, so the caller sees
                    // RESULT_CANCELED.
                    finish();
                }
                break;
        }
    }

    private void backWithCity(String cityId, String cityName) {
        // The choice is saved in preferences as well as returned to the caller.
        SPUtil.putCityId(cityId);
        SPUtil.putCityName(cityName);
        Intent data = new Intent();
        data.putExtra("cityId", cityId);
        data.putExtra("cityName", cityName);
        setResult(RESULT_OK, data);
        finish();
    }
}
