/*
 * Shows a job's location on a Baidu map and lets the user hand navigation off to a map app. The
 * router fills the autowired strings before the views are built. initView parses lat and lon, and
 * once the map has loaded it adds a marker and an optional address bubble, then zooms to the
 * point. Tapping the navigation text rebuilds a three-entry list and shows it in an action sheet
 * that is created once. Choosing an entry builds that app's scheme URI and passes it to openMap,
 * which either launches the app or shows a toast.
 */
package com.midavik.android.m.c.detail.map;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapsdkplatform.comapi.util.CoordTrans;
import com.midavik.android.m.R;
import com.dortefen.bangbang.uicomponents.actionsheets.ViewActionSheet;
import com.dortefen.bangbang.uicomponents.actionsheets.singlelist.SingleListActionSheet;
import com.dortefen.bangbang.uicomponents.headbar.IMHeadBar;
import com.dortefen.bangbang.uicomponents.toast.IMCustomToast;
import com.dortefen.client_core.utils.AndroidUtil;
import com.dortefen.client_framework.base.RxActivity;
import com.dortefen.client_framework.common.init.task.BaiduMapTask;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.utils.viewutil.TextViewUtil;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.hrg.utils.StringUtils;
import com.dortefen.hrg.utils.app.PackageUtils;
import com.dortefen.hrg.utils.log.Logger;
import com.dortefen.hrg.utils.ui.ScreenUtils;
import com.dortefen.hrg.zstartup.ZInitializer;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.util.ArrayList;

public class JobDetailMapActivity extends RxActivity {
    /**
     * These package names are used only to label the sheet entries; launching depends on openMap
     * resolving the URI, not on these names.
     */
    private static final String   BAIDU_MAP_PACKAGE  = "com.baidu.BaiduMap";
    private static final String   GAODE_MAP_PACKAGE  = "com.autonavi.minimap";
    private static final String   TENCENT_MAP_PACKAGE  = "com.tencent.map";
    private final String  TAG = "JobDetailMapActivity";
    /**
     * Labels for the three sheet entries; a not-installed suffix is appended when the matching
     * package is absent.
     */
    private final String BAIDU_MAP =  "百度地图";
    private final String GAODE_MAP = "高德地图";
    private final String TENCENT_MAP = "腾讯地图";

    /**
     * The inject call in onCreate fills these fields. lat and lon hold bd09ll coordinates as text
     * and are parsed again wherever they are used.
     */
    @Autowired
    String lat;
    @Autowired
    String lon;
    @Autowired
    String companyName;
    @Autowired
    String jobTitle;
    @Autowired
    String address;
    @Autowired
    String title;
    /**
     * Used only as a parameter of the page-show trace.
     */
    @Autowired
    String scene;

    private BaiduMap mBaiduMap;
    private MapView mMapView;
    private TextView mNavigationTv;
    /**
     * Created on the first navigation tap and reused after that, so its listeners are registered
     * only once.
     */
    private @Nullable
    SingleListActionSheet<NavigationMapData> navigationActionSheet;
    /**
     * Cleared and refilled on every tap so the labels reflect current install state; the sheet is
     * reloaded from it before each show.
     */
    private final @NonNull
    ArrayList<NavigationMapData> navigationMapDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initView, which reads title, jobTitle, companyName, lat and
        // lon.
        ZRouter.getApi().inject(this);
        // Runs before setContentView, so the map component is initialized before the layout
        // holding the MapView is inflated.
        ZInitializer.getInstance(ServiceProvider.getApplication()).initializeComponent(BaiduMapTask.class);
        setContentView(R.layout.activity_detail_map);
        initView();
        new ActionTrace.Builder(pageInfo())
                .with("map", "page_show", "pageshow")
                .appendParam("scene", scene)
                .trace();
    }

    private void initView() {
        IMHeadBar titleBar = findViewById(R.id.title_bar);
        titleBar.setOnBackClickListener(view -> onBackPressed());
        titleBar.setTitle(title);

        TextView positionNameTV = findViewById(R.id.txt_position_name);
        TextView companyNameTv = findViewById(R.id.txt_company_name);
        TextViewUtil.setText(positionNameTV, jobTitle);
        TextViewUtil.setText(companyNameTv, companyName);
        mNavigationTv = findViewById(R.id.map_navigation_tv);
        mNavigationTv.setOnClickListener(mapNavigationListener);
        mMapView = findViewById(R.id.map_view);
        mBaiduMap = mMapView.getMap();
        final double latitude = StringUtils.parseDouble(lat);
        final double longitude = StringUtils.parseDouble(lon);

        // Both parsed values must be above zero. Otherwise no marker, bubble or zoom is applied
        // and the map keeps its default view.
        if (latitude > 0 && longitude > 0) {
            // Overlay work is deferred until the map has finished loading.
            mBaiduMap.setOnMapLoadedCallback(() -> {
                LatLng point = new LatLng(latitude, longitude);
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.job_map_poi_select);
                OverlayOptions option = new MarkerOptions()
                        .icon(bitmap)
                        .position(point);

                mBaiduMap.addOverlay(option);

                if (!TextUtils.isEmpty(address)) {
                    // The bubble is a plain TextView that fromView renders into a bitmap, so all
                    // styling must be set before that conversion.
                    TextView textView = new TextView(this);
                    textView.setMaxLines(2);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    // Caps the width at three quarters of the screen, e.g. 810 px on a 1080 px
                    // screen; longer addresses wrap to two lines and then end in an ellipsis.
                    textView.setMaxWidth((int) (ScreenUtils.getWidthPixels() * 0.75));
                    textView.setBackgroundResource(R.drawable.down_arrow_bg);
                    textView.setText(address);
                    textView.setTextColor(0xFF333333);
                    textView.setTextSize(14);
                    textView.setGravity(Gravity.CENTER);
                    int padding = ScreenUtils.dp2px(5);
                    textView.setPadding(padding, 0, padding, padding);

                    // The y offset of -92 - 3 (that is, -95 px) shifts the bubble relative to the
                    // marker point; no click listener is attached.
                    InfoWindow infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(textView), point, -92 - 3, null);
                    mBaiduMap.showInfoWindow(infoWindow);
                }

                // Centres on the job point at zoom level 16.
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 16));
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView has to receive the activity's lifecycle calls to pause, resume and release
        // its rendering.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }


    private View.OnClickListener mapNavigationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Install status is rechecked on every tap. A missing package only changes the label:
            // the entry stays selectable, and openMap reports the missing app.
            final NavigationMapData tencentMapData = new NavigationMapData(TENCENT_MAP+(AndroidUtil.isAppInstalled(JobDetailMapActivity.this, TENCENT_MAP_PACKAGE) ? "" : "（未安装）"), NavigationMapData.MAP_TYPE_TENCENT);
            final NavigationMapData gaodeMapData = new NavigationMapData(GAODE_MAP+(AndroidUtil.isAppInstalled(JobDetailMapActivity.this, GAODE_MAP_PACKAGE) ? "" : "（未安装）"), NavigationMapData.MAP_TYPE_GAODE);
            final NavigationMapData baiduMapData = new NavigationMapData(BAIDU_MAP+(AndroidUtil.isAppInstalled(JobDetailMapActivity.this, BAIDU_MAP_PACKAGE) ? "" : "（未安装）"), NavigationMapData.MAP_TYPE_BAIDU);

            navigationMapDataList.clear();
            // The sheet shows entries in insertion order: TENCENT, GAODE, BAIDU.
            navigationMapDataList.add(tencentMapData);
            navigationMapDataList.add(gaodeMapData);
            navigationMapDataList.add(baiduMapData);

            // The sheet is built and its listeners are attached only on the first tap.
            if (navigationActionSheet == null) {
                navigationActionSheet = new SingleListActionSheet<>(JobDetailMapActivity.this);
                navigationActionSheet
                        .builder()
                        .showTitleLayout(false)
                        .showCancelButton(true)
                        .setCanceledOnTouchOutside(true)
                        .setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                new ActionTrace.Builder(pageInfo())
                                        .with("map", "map_type_show", "viewshow")
                                        .trace();
                            }
                        });
                // Must match NavigationMapData's name field, which the sheet shows as each row's
                // text.
                navigationActionSheet.setDisplayField("name");
                navigationActionSheet.setOnActionSheetListener(new SingleListActionSheet.OnActionSheetListener<NavigationMapData>() {
                    @Override
                    public void onItemClick(int position, NavigationMapData item) {
                        if (item == null) {
                            return;
                        }
                        // Dispatch goes by mapType, not by position, so reordering the list does
                        // not change which app opens.
                        if (NavigationMapData.MAP_TYPE_BAIDU == (item).mapType) {
                            jumpMapBaidu();
                        } else if (NavigationMapData.MAP_TYPE_GAODE == (item).mapType) {
                            jumpMapGaode();
                        } else if (NavigationMapData.MAP_TYPE_TENCENT == (item).mapType) {
                            jumpMapTengxun();
                        }

                        // Traced after the jump is attempted, with the numeric type as text, e.g.
                        // "2" for GAODE.
                        new ActionTrace.Builder(pageInfo())
                                .with("map", "map_click", "click")
                                .appendParam("map_type", String.valueOf((item.mapType)))
                                .trace();
                    }
                });
                navigationActionSheet.setOnCustomClickListener(new ViewActionSheet.OnCustomClickListener() {
                    @Override
                    public void onClickCancel(View view) {
                        if (navigationActionSheet != null) {
                            navigationActionSheet.dismiss();
                        }
                        new ActionTrace.Builder(pageInfo())
                                .with("map", "cancel_click", "click")
                                .trace();
                    }

                    @Override
                    public void onClickComplete(View view) {
                    }
                });
            }
            // Loads the freshly built list into the reused sheet before showing it.
            navigationActionSheet.loadListData(navigationMapDataList);
            navigationActionSheet.show();
            new ActionTrace.Builder(pageInfo())
                    .with("map", "go_here_click", "click")
                    .trace();
        }
    };

    // 腾讯地图
    private void jumpMapTengxun() {
        // 腾讯地图使用国测局坐标系，需要将百度经纬度坐标转换过去
        LatLng tencentLatLng = CoordTrans.baiduToGcj(new LatLng(StringUtils.parseDouble(lat), StringUtils.parseDouble(lon)));
        // A null conversion result ends the jump without opening an app or dismissing the sheet.
        if (tencentLatLng == null) {
            return;
        }
        // The start is the current location; the destination name is URI-encoded, and the
        // converted coordinates are appended as latitude,longitude.
        openMap("qqmap://map/routeplan?type=bus&from=我的位置&fromcoord=CurrentLocation&to=" + Uri.encode(companyName) + "&tocoord="
                + tencentLatLng.latitude + "," + tencentLatLng.longitude + "&referer=" + PackageUtils.getPackageName());
        dismissMapNavigationSheet();
    }

    // 百度地图
    private void jumpMapBaidu() {
        // Baidu's app receives the original strings with coord_type=bd09ll, so no conversion is
        // needed; name and address are URI-encoded, while lat and lon are inserted as given.
        openMap("baidumap://map/direction?destination=name:" + Uri.encode(companyName) +
                "|latlng:" + lat + "," + lon + "|addr:" + Uri.encode(address) +
                "&coord_type=bd09ll&mode=transit&src=" + PackageUtils.getPackageName());

        dismissMapNavigationSheet();
    }

    // 高德地图
    private void jumpMapGaode() {
        // 高德地图使用国测局坐标系，需要将百度经纬度坐标转换过去
        LatLng gaodeLatLng = CoordTrans.baiduToGcj(new LatLng(StringUtils.parseDouble(lat), StringUtils.parseDouble(lon)));
        if (gaodeLatLng == null) {
            return;
        }
        // The route plan takes the converted coordinates as separate dlat and dlon parameters,
        // with the URI-encoded company name as dname.
        openMap("androidamap://route/plan?sourceApplication=" + PackageUtils.getPackageName() +
                "&dlat=" + gaodeLatLng.latitude + "&dlon=" + gaodeLatLng.longitude + "&dname=" +
                Uri.encode(companyName) + "&" + "dev=0&t=1");
        dismissMapNavigationSheet();
    }

    /**
     * Every jump method funnels through here; the URI scheme alone picks which installed app
     * handles the intent.
     */
    private void openMap(String direction) {
        Logger.d(TAG, "openMap() direction: " + direction);
        Intent intent = new Intent();

        try {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(direction));
            // resolveActivity returns null when no installed app handles the scheme, so the user
            // gets a toast instead of a failed launch.
            if (intent.resolveActivity(this.getPackageManager()) != null) {
                this.startActivity(intent);
            } else {
                showMapAppNotInstalled();
            }
        } catch (Exception e) {
            // Any exception while parsing or starting the activity is logged and reported the same
            // way as a missing app.
            Logger.w("MapListDialog", e.toString());
            showMapAppNotInstalled();
        }
    }

    private void showMapAppNotInstalled() {
        IMCustomToast.show(this, "您尚未安装该APP");
    }

    /**
     * The sheet is null until the first navigation tap creates it.
     */
    private void dismissMapNavigationSheet() {
        if (navigationActionSheet != null) {
            navigationActionSheet.dismiss();
        }
    }

    /**
     * Row model for the navigation sheet: name is the displayed label, and mapType selects the
     * jump method.
     */
    static class NavigationMapData {
        public String name;

        public int mapType;

        /**
         * These values must stay distinct because onItemClick compares them with ==; they are also
         * sent as the trace's map_type.
         */
        public static final int MAP_TYPE_GAODE = 2;
        public static final int MAP_TYPE_BAIDU = 3;
        public static final int MAP_TYPE_TENCENT = 1;

        public NavigationMapData(@NonNull String name, int type) {
            this.name = name;
            mapType = type;
        }
    }

}
