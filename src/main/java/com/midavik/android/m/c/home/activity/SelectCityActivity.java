/*
 * Shows a letter-indexed list of cities loaded from the server, a group of hot-city tags and a
 * button for the device's located city, and returns the chosen city to the caller. onCreate binds
 * the header views, wires the list callback, reads the scene and source type from the intent and
 * starts the list request. onResume then checks location permission and asks LocationManager for a
 * location, whose callback restyles the located-city button. Every pick, whether from the list,
 * the hot tags or the located button, goes through setSelectedResult, which sets RESULT_OK with
 * the city and finishes. The scene string is attached to each trace event this page sends.
 */
package com.midavik.android.m.c.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.home.task.GetSelectCityListTask;
import com.midavik.android.m.c.home.widget.CityComparator;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.IMLetterSortView;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.LetterSortEntity;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.NoneSort;
import com.dortefen.bangbang.uicomponents.expandablecellview.IMAutoBreakUpdateViewGroup;
import com.dortefen.bangbang.uicomponents.expandablecellview.OnTagChangeListener;
import com.dortefen.bangbang.uicomponents.headbar.IMHeadBar;
import com.dortefen.bangbang.uicomponents.toast.IMCustomToast;
import com.dortefen.client.framework.protoconfig.job.vo.CityBean;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.client_core.utils.AndroidUtil;
import com.dortefen.client_core.utils.xmpermission.OnPermission;
import com.dortefen.client_core.utils.xmpermission.PermissionState;
import com.dortefen.client_framework.base.BaseBottomDialog;
import com.dortefen.client_framework.base.RxActivity;
import com.dortefen.client_framework.location.LocationGuide;
import com.dortefen.client_framework.location.LocationManager;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.utils.YCPermissions;
import com.dortefen.client_framework.utils.permission.PermissionAllowDialog;
import com.dortefen.client_framework.utils.permission.PermissionDef;
import com.dortefen.client_framework.utils.permission.PermissionTextUtils;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择主页城市页面
 */
public class SelectCityActivity extends RxActivity implements IMHeadBar.IOnBackClickListener, OnTagChangeListener<View> {
    /**
     * 城市列表来源
     */
    public String mSourceType = "0";
    /**
     * The scene extra is only copied into trace events, while the sourceType extra is sent with
     * the city-list request.
     */
    public static final String KEY_SCENE = "scene";
    public static final String KEY_SOURCE_TYPE = "sourceType";
    public static final String CITY_SOURCE_TYPE_ZERO = "0";
    public static final String CITY_SOURCE_TYPE_ONE = "1";

    /**
     * LOCATION_SUCCESS and LOCATION_FAIL are the values of the current_status trace parameter sent
     * when the located-city button is tapped.
     */
    public final String LOCATION_SUCCESS = "1";
    public final String LOCATION_FAIL = "0";
    public final String DIALOG_CONFIRM = "1";
    public final String DIALOG_CLOSE = "0";
    public final String NOT_EXIT = "-1";


    //选择城市
    //期望城市
    public static final String SCENE_RESUME_MANAGER_EXP_CITY = "jlmanager_exp";
    //现居
    public static final String SCENE_RESUME_MANAGER_NOW_LIVE = "jlmanager_nowlive";
    //意向期望
    public static final String SCENE_PUBRESUME = "jlPublish_intention";

    //搜索结果中筛选
    public static final String SCENE_SEARCH_RESULT_SHAIXUAN = "searlistpositem";
    //搜索页中筛选
    public static final String SCENE_SEARCH_MID_SHAIXUAN = "searpagepositem";
    //搜索结果无城主，城市切换
    public static final String SCENE_SEARCH_RESULT_NO_CITY_NEED_CHANGE = "searlistchangecity";

    //首页筛选
    public static final String SCENE_HOME_SHAIXUAN = "indexpositem";
    //首页无城主，城市切换
    public static final String SCENE_HOME_NO_CITY_NEED_CHANGE = "indexchangecity";
    //首页无城主，期望页切换城市
    public static final String SCENE_HOME_EXPECT_PAGE = "indexeditexp";

    /**
     * 城市id key
     */
    public static final String EXTRA_KEY_OUT = "city";
    private IMTextView mSelectBtn;//选择定位城市的入口
    private TextView mSortTitle;//城市列表分组title
    private IMLetterSortView mCityListView;//城市列表
    private IMAutoBreakUpdateViewGroup mHotCityView;//热门城市的容器
    private IMTextView mTvHotTitle;//热门城市Title
    private IMTextView mLocationTipTv;//定位提示文案

    /**
     * Both lists stay null until the server response is parsed, so lookups before that find
     * nothing.
     */
    private List<CityBean> mCityListData;//城市列表数据
    private List<CityBean> mHotCityList;//热门城市的列表数据
    /**
     * Set from the last location callback and true only when that callback gave a non-null city;
     * onClick relies on this to use mLocatedCity without a null check.
     */
    private boolean mLocationBtnClickable;//选择定位城市按钮可点击
    private CityBean mLocatedCity = null;//选择定位城市的入口中城市的数据
    /**
     * Together with isLocationSuccess, decides whether a tap on the located-city button asks for
     * location again.
     */
    private boolean mHasPermission = false;
    private boolean isLocationSuccess = false;


    /**
     * Empty unless the intent carries a scene extra.
     */
    private String mScene = "";
    private BaseBottomDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        IMHeadBar selectCityHeadBar = (IMHeadBar) findViewById(R.id.common_select_city_activity_header);
        // Inflated without a parent and added as a list header, so the located button, tip, hot
        // cities and sort title scroll together with the city list.
        View headerView = LayoutInflater.from(this).inflate(R.layout.city_list_header_layout, null);

        mSelectBtn = (IMTextView) headerView.findViewById(R.id.common_select_city_activity_locate_city);
        mLocationTipTv = (IMTextView) headerView.findViewById(R.id.select_city_activity_locate_city_tip);
        mTvHotTitle = (IMTextView) headerView.findViewById(R.id.select_city_activity_hot_title);
        mHotCityView = (IMAutoBreakUpdateViewGroup) headerView.findViewById(R.id.select_city_activity_hot_view);
        mSortTitle = (TextView) headerView.findViewById(R.id.select_city_sort);
        mCityListView = (IMLetterSortView) findViewById(R.id.common_select_city_activity_lv);
        mCityListView.setSelector(android.R.color.transparent);
        mCityListView.setDivider(null);
        mCityListView.addHeader(headerView);
        selectCityHeadBar.setOnBackClickListener(this);
        // Taps on the located-city button are handled in onClick.
        mSelectBtn.setOnClickListener(this);
    }

    /**
     * 初始化相关事件监听
     */
    private void initListener() {
        mCityListView.setIMLetterSortListener(new IMLetterSortView.IMLetterSortListener() {
            @Override
            public void onItemSelect(Object entity, Object firstLetter, View view) {
                // The second callback argument is cast to String and matched against city names by
                // getCityByName. A value with no matching city only logs, and the page stays open.
                if (firstLetter != null) {
                    mCityListView.setSelected((String) firstLetter);
                    CityBean city = getCityByName((String) firstLetter);
                    if (city != null) {
                        setSelectedResult(city);
                        new ActionTrace.Builder(pageInfo())
                                .with("citylist_page", "city_click", "click")
                                .appendParam(KEY_SCENE, mScene)
                                .appendParam("city_id", city.getId())
                                .appendParam("city_name", city.getName())
                                .trace();
                    } else {
                        Logger.te(getTag(), "用户选择的城市为空");
                    }
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(KEY_SCENE)) {
            mScene = intent.getStringExtra(KEY_SCENE);
        }
        // The source type has to be read before getCityListData, which passes it to the request.
        // Without the extra it keeps the default "0", and the sort title text is changed only when
        // the extra is present and equals "0".
        if (intent != null && intent.hasExtra(KEY_SOURCE_TYPE)) {
            mSourceType = intent.getStringExtra(KEY_SOURCE_TYPE);
            if (mSourceType.equals(CITY_SOURCE_TYPE_ZERO)) {
                mSortTitle.setText("已开通以下城市");
            }
        }
        new ActionTrace.Builder(pageInfo())
                .with("citylist_page", "citylist_show", "pageshow")
                .appendParam(KEY_SCENE, mScene)
                .trace();

        getCityListData();
    }

    /**
     * 检查定位权限
     */
    public void checkPermission() {
        // Runs on every onResume. With permission granted and system location on, a request goes
        // out only while no city is stored, so coming back after a success does not locate again.
        // A result that stored a null city is retried on the next resume.
        if (YCPermissions.isHasPermission(SelectCityActivity.this, PermissionDef.COARSE_LOCATION) && AndroidUtil.isLocationEnabled(ServiceProvider.getApplication())) {
            if (mLocatedCity != null) {
                return;
            }
            setLocatingStyle();
            LocationManager.getInstance().requestLocation(locationResultListener);
            mHasPermission = true;
            Logger.d("cityCheck", "checkPermission true");
        } else {
            // Without permission or with location off, nothing is requested here; the button only
            // shows the prompt text, and a tap reaches initLocation through onClick.
            setRequireLocationText();
            mLocationBtnClickable = false;
            mHasPermission = false;
            Logger.d("cityCheck", "checkPermission false");
        }
    }

    /**
     * 定位权限
     */
    private void initLocation() {
        // With system location off, the guide is shown and no permission request is made.
        if (!AndroidUtil.isLocationEnabled(ServiceProvider.getApplication())) {
            LocationGuide.Companion.showOpenLocationGuide(this);
            return;
        }
        // On a grant the same listener is used as in checkPermission, so the result lands in
        // locationResultListener either way.
        YCPermissions.with(SelectCityActivity.this).permission(PermissionDef.COARSE_LOCATION).request(new OnPermission() {
            @Override
            public void hasPermission() {
                mHasPermission = true;
                setLocatingStyle();
                LocationManager.getInstance().requestLocation(locationResultListener);
            }

            @Override
            public void noPermission(List<PermissionState> permissionStates) {
                mHasPermission = false;
                setRequireLocationText();
                mLocationBtnClickable = false;
                String permissionStr = PermissionTextUtils.getPermissionStr(permissionStates);
                // In the dialog callback, a null view opens the app's permission settings and any
                // other view shows the permission text as a toast.
                PermissionAllowDialog.show(SelectCityActivity.this,
                        view -> {
                            if (view == null) {
                                YCPermissions.gotoPermissionSettings(SelectCityActivity.this);
                                return ;
                            }
                            IMCustomToast.showAlert(SelectCityActivity.this, permissionStr);
                        },
                        permissionStr);
            }
        });
    }

    /**
     * 监听定位中回调
     */
    private LocationManager.OnLocationResultListener locationResultListener = new LocationManager.OnLocationResultListener() {
        @Override
        public void onLocation(boolean bResult, String reason, CityBean cityBean) {
            // Example: bResult true with a city that is not in operation still sets this flag
            // true. However, notInOperationStyle then makes the view itself unclickable, so taps
            // never reach onClick.
            mLocationBtnClickable = bResult && cityBean != null;
            // Stored even when the result failed, which is why checkPermission can see null here
            // and request again.
            mLocatedCity = cityBean;
            if (bResult && cityBean != null) {
                isLocationSuccess = true;
                if (cityBean.isInOperation()) {
                    setSuccessLocation(cityBean.getName());
                    mLocationTipTv.setVisibility(View.GONE);
                } else {
                    notInOperationStyle(cityBean.getName());
                    mLocationTipTv.setVisibility(View.VISIBLE);
                    mLocationTipTv.setText("当前城市暂未开放，敬请期待");
                }
            } else {
                isLocationSuccess = false;
                setLocationFailStyle();
            }
        }
    };

    /**
     * 设置为要求定位权限
     */
    private void setRequireLocationText() {
        mSelectBtn.setText("获取定位");
    }

    /**
     * 设置为定位中
     */
    private void setLocatingStyle() {
        mSelectBtn.setText("定位中");
    }

    /**
     * 设置定位失败
     */
    private void setLocationFailStyle() {
        // Stays tappable so that a tap can retry through onClick, where the flags route it to
        // initLocation.
        mSelectBtn.setClickable(true);
        mSelectBtn.setText("定位失败");
        mSelectBtn.setTextColor(getResources().getColor(R.color.color_FF3131));
        mSelectBtn.setBackground(getDrawable(R.drawable.bg_select_city_hotcity));
    }

    /**
     * 设置定位成功
     */
    private void setSuccessLocation(String str) {
        mSelectBtn.setClickable(true);
        mSelectBtn.setText(str);
        mSelectBtn.setTextColor(getResources().getColor(R.color.color_FF3131));
        mSelectBtn.setBackground(getDrawable(R.drawable.bg_select_city_location));
    }

    /**
     * 设置定位所在城市未开放
     */
    private void notInOperationStyle(String str) {
        // Unlike the success and fail styles, this turns off clicks on the view for a located city
        // that is not in operation.
        mSelectBtn.setClickable(false);
        mSelectBtn.setText(str);
        mSelectBtn.setTextColor(getResources().getColor(R.color.color_66));
        mSelectBtn.setBackground(getDrawable(R.drawable.bg_select_city_hotcity));
    }

    /**
     * 从服务器上获取城市列表的数据
     */
    private void getCityListData() {
        addSubscription(new GetSelectCityListTask(mSourceType).exeForObservable().subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onNext(String jsonObj) {
                super.onNext(jsonObj);
                try {
                    // Both arrays are read before either list is built, so a missing key leaves
                    // both lists unset, null on the first load. A bad entry in the hot array can
                    // leave only the main list set. In either case only the stack trace is
                    // printed.
                    JSONObject jsonObject = new JSONObject(jsonObj);
                    JSONArray resultJsonArray = jsonObject.getJSONArray("dispCityList");
                    JSONArray jsonArray = jsonObject.getJSONArray("hotDispCityList");
                    mCityListData = handleCitys(resultJsonArray);
                    mHotCityList = handleCitys(jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (mCityListData != null) {
                    // The list is sorted in place by CityComparator. Each entry then takes getName
                    // as its content and getLetter as its first letter before loadData is called
                    // with NoneSort.
                    Collections.sort(mCityListData, new CityComparator());
                    List<LetterSortEntity> letterSortEntities = new ArrayList<>();
                    for (CityBean cityBean : mCityListData) {
                        LetterSortEntity letterSortEntity = new LetterSortEntity();
                        letterSortEntity.setContent(cityBean.getName());
                        letterSortEntity.setFirstLetter(cityBean.getLetter());
                        letterSortEntities.add(letterSortEntity);
                    }
                    mCityListView.loadData(SelectCityActivity.this, letterSortEntities, new NoneSort());
                }
                // The hot title and container are hidden whenever the hot list is null or empty,
                // including after a parse failure.
                if (mHotCityList != null && !mHotCityList.isEmpty()) {
                    initHotContaner();
                } else {
                    mTvHotTitle.setVisibility(View.GONE);
                    mHotCityView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only delegates to the base subscriber; the list stays empty and the hot views
                // keep their inflated state.
                super.onError(e);
            }
        }));
    }

    /**
     * 处理服务端返回的城市列表数据
     */
    public List<CityBean> handleCitys(JSONArray resultJsonArray) throws JSONException {
        // Returns an empty list for a null or empty array. The first letter is the first character
        // of py in upper case, so py "beijing" gives "B". cityid is read as an int and turned into
        // a string, so 1 becomes "1". A non-empty pyjx selects the six-argument CityBean that
        // keeps both spellings; otherwise the four-argument form is built without them. A missing
        // py, cityid, cityname or fullpath key throws JSONException to the caller.
        List<CityBean> cityBeanList = new ArrayList<>();
        if (null != resultJsonArray && resultJsonArray.length() != 0) {
            String firstLetter, id, title, spell, fullSpell, fullPath;
            CityBean city = null;
            JSONObject jsonObj;
            int len = resultJsonArray.length();
            for (int i = 0; i < len; i++) {
                jsonObj = resultJsonArray.getJSONObject(i);
                if (null != jsonObj) {
                    firstLetter = jsonObj.getString("py").substring(0, 1).toUpperCase(new Locale("cn"));
                    id = String.valueOf(jsonObj.getInt("cityid"));
                    title = jsonObj.getString("cityname");
                    spell = jsonObj.getString("py");
                    fullSpell = jsonObj.optString("pyjx", "");
                    fullPath = jsonObj.getString("fullpath");
                    city = !TextUtils.isEmpty(fullSpell) ? new CityBean(id, title, firstLetter, spell, fullSpell, fullPath) : new CityBean(id, title, firstLetter, fullPath);
                }
                cityBeanList.add(city);
            }
        }
        return cityBeanList;
    }

    /**
     * 初始化热门城市列表的view
     */
    private void initHotContaner() {
        // Each hot view is tagged with its index in mHotCityList, and onTagChange reads that index
        // back, so the list order must match the views once they are added.
        if (mHotCityView != null && mHotCityList != null) {
            mHotCityView.setTagChangeListenter(this);
            for (int i = 0; i < mHotCityList.size(); i++) {
                CityBean city = mHotCityList.get(i);
                View hotView = LayoutInflater.from(mHotCityView.getContext()).inflate(R.layout.item_select_city_layout_hot, null);
                TextView hotNameView = hotView.findViewById(R.id.layout_tag_content);
                if (hotNameView != null && !TextUtils.isEmpty(city.getName())) {
                    hotNameView.setText(city.getName());
                    // The text color is set only when the name is non-empty; views with an empty
                    // name are still added and tagged.
                    hotNameView.setTextColor(Color.parseColor("#333333"));
                }
                mHotCityView.addViewWithTag(hotView, i);
            }
        }
    }

    @Override
    public void onTagChange(View view, int type) {
        // The tag is the int index set in initHotContaner; a negative tag is ignored.
        int index = (int) view.getTag();
        if (index >= 0) {
            CityBean city = mHotCityList.get(index);
            if (city != null) {
                setSelectedResult(city);
                new ActionTrace.Builder(pageInfo())
                        .with("citylist_page", "hotcity_click", "click")
                        .appendParam(KEY_SCENE, mScene)
                        .appendParam("city_id", city.getId())
                        .appendParam("city_name", city.getName())
                        .trace();
            } else {
                Logger.te(getTag(), "用户选择的城市为空");
            }
        }
    }

    /**
     * 根据城市名返回对应的城市
     */
    private CityBean getCityByName(String letter) {
        // A linear scan that compares the given string with each city name. The first equal name
        // wins, and null comes back when nothing matches or the list has not loaded.
        if (letter != null && mCityListData != null) {
            for (CityBean city : mCityListData) {
                if (letter.equals(city.getName())) {
                    return city;
                }
            }
        }
        return null;
    }

    /**
     * 发送选中的城市返回
     */
    protected void setSelectedResult(CityBean city) {
        // A city with an empty id or name is ignored, and the page stays open. Otherwise the same
        // city is put under both the "city" key and "resultVo" before the page finishes with
        // RESULT_OK.
        if (city != null && !TextUtils.isEmpty(city.getId()) && !TextUtils.isEmpty(city.getName())) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_KEY_OUT, city);
            intent.putExtra("resultVo", city);
            setResult(RESULT_OK, intent);
            Logger.d("当前选中的城市是" + city.getName());
            Finish();
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.common_select_city_activity_locate_city) { //选择城市
            // In this branch mLocatedCity is non-null, because the flag is only true after a
            // callback with a non-null city.
            if (mLocationBtnClickable) {
                setSelectedResult(mLocatedCity);
                new ActionTrace.Builder(pageInfo())
                        .with("citylist_page", "location_click", "click")
                        .appendParam("current_status", LOCATION_SUCCESS)
                        .appendParam(KEY_SCENE, mScene)
                        .appendParam("city_id", mLocatedCity.getId())
                        .appendParam("city_name", mLocatedCity.getName())
                        .trace();
            } else {
                // Location is requested again only when permission is missing or no location has
                // succeeded. Either way the tap is traced with status "0" and empty city fields.
                if (!mHasPermission || !isLocationSuccess) {
                    initLocation();
                }
                new ActionTrace.Builder(pageInfo())
                        .with("citylist_page", "location_click", "click")
                        .appendParam("current_status", LOCATION_FAIL)
                        .appendParam(KEY_SCENE, mScene)
                        .appendParam("city_id", "")
                        .appendParam("city_name", "")
                        .trace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking on every resume picks up permission granted in settings, or location turned on,
        // when the user returns to this page.
        checkPermission();
    }

    private void Finish() {
        finish();
    }

    @Override
    public void onBackClick(View v) {
        new ActionTrace.Builder(pageInfo()).with("citylist_page", "back_click", "click").appendParam(KEY_SCENE, mScene).trace();
        Finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener that was handed to requestLocation, so a later result is not
        // delivered to this page.
        LocationManager.getInstance().unRegisterLocationResultListener(locationResultListener);
    }


    /**
     * Starts the page without extras, so the scene is empty and the source type stays "0". The
     * result set by setSelectedResult reaches no caller, because this call does not start the page
     * for a result.
     */
    public static void startActivity(Context context){
        context.startActivity(new Intent(context, SelectCityActivity.class));
    }

}
