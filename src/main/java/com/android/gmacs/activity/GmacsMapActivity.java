/*
 * Lets the user pick a point on a map and returns it to the caller. onCreate wires the map's
 * listeners to this activity. It then either centres on the coordinates passed in, or shows a
 * locating dialog and arms a one-minute timer. reverseGeoCode records the chosen point, cancels
 * the timer and the dialog, and shows the coordinates. The send button's listener ends in
 * rightViewClickTodo, which returns latitude, longitude and the shown text as the result. The map
 * view's lifecycle calls are forwarded from the activity's own.
 */
package com.android.gmacs.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.gmacs.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

/**
 * 位置：地图中心为所选位置，拖动地图改选；右上角把位置（纬度、经度、地址）交回。
 * 带 "latitude"、"longitude" 打开时以该位置为中心。一分钟内取不到位置则提示并关闭。
 */
public class GmacsMapActivity extends Activity {
    final Handler mHandler = new Handler();
    /**
     * Posted 60 * 1000 = 60000 ms after onCreate when no start point is given; reverseGeoCode and
     * onDestroy remove it, so it runs only if neither happens within that time.
     */
    final Runnable mRunnable = new LocationUnavailableRunnable(this);
    MapView mMapView;
    BaiduMap mBaiduMap;
    Point mCenterPoint;
    TextView mTextView;
    View mViewShow;
    View mMarker;
    ProgressBar mProgressBar;
    ProgressDialog mProgressDialog;
    /**
     * Last point passed to reverseGeoCode; null until then, which makes the send button do
     * nothing.
     */
    private LatLng selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gmacs_activity_map);
        mMapView = findViewById(R.id.gmacs_map_view);
        mTextView = findViewById(R.id.gmacs_map_address);
        mViewShow = findViewById(R.id.gmacs_map_address_layout);
        mMarker = findViewById(R.id.gmacs_map_marker);
        mProgressBar = findViewById(R.id.gmacs_map_progress);
        findViewById(R.id.gmacs_map_send).setOnClickListener(new MapRightViewClickListener(this));
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapLoadedCallback(new MapLoadedCallback(this));
        mBaiduMap.setOnMapStatusChangeListener(new MapStatusChangeListener(this));
        mBaiduMap.setOnMapTouchListener(new MapTouchListener(this));
        Intent intent = getIntent();
        // Only "latitude" is checked here; a missing "longitude" is then read as 0.
        if (intent.hasExtra("latitude")) {
            LatLng latLng = new LatLng(intent.getDoubleExtra("latitude", 0), intent.getDoubleExtra("longitude", 0));
            // Zoom level 16 centres closely on the given point.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 16));
            reverseGeoCode(latLng);
        } else {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getText(R.string.locating));
            mProgressDialog.setOnCancelListener(new MapCancelListener(this));
            mProgressDialog.show();
            mHandler.postDelayed(mRunnable, 60 * 1000);
        }
    }

    /**
     * 所选位置的地址：没有地址服务时显示经纬度。
     */
    void reverseGeoCode(LatLng latLng) {
        selected = latLng;
        // Removing the pending timeout here keeps it from running once a position is known.
        mHandler.removeCallbacks(mRunnable);
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressBar.setVisibility(View.GONE);
        // Locale.US keeps a dot as the decimal separator; e.g. 39.9 and 116.4 show as "39.900000,
        // 116.400000".
        mTextView.setText(String.format(Locale.US, "%.6f, %.6f", latLng.latitude, latLng.longitude));
    }

    void rightViewClickTodo() {
        if (selected == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("latitude", selected.latitude);
        data.putExtra("longitude", selected.longitude);
        // The address is whatever the label currently shows, which reverseGeoCode sets to the
        // formatted coordinates.
        data.putExtra("address", mTextView.getText().toString());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Passing null clears every pending callback on this handler, the timeout included, before
        // the map view is torn down.
        mHandler.removeCallbacksAndMessages(null);
        mMapView.onDestroy();
        super.onDestroy();
    }
}
