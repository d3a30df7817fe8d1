/*
 * Submits the first step of resume creation. commitFields copies the form values into a private
 * map, and filterData rewrites several of them into upload form: a gender code, dates, location
 * ids and a DES-encoded field. requestNet then posts all nine keyArr values in order, stores the
 * returned PPS cookie and reports the result to ICreateFirstView. getCVBasicInfo and getMobileCode
 * are separate requests: the first fetches existing basic info, and the second asks for an SMS
 * code for a DES-encoded mobile number.
 */
package com.midavik.android.m.me.cv.createcv;

import android.text.TextUtils;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.common.utils.DeviceUtil;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.LocationBean;
import com.midavik.android.m.bean.createcv.CreateFirstBean;
import com.midavik.android.m.bean.cv.itembean.BasicInfoBean;
import com.midavik.android.m.extralib.MidavikEncodeUtil;
import com.midavik.android.m.json.CommonJson;
import com.midavik.android.m.main.ChrApplication;
import com.midavik.android.m.newdb.LocationDBManager;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CreateFirstPresenter implements BaseCreatePresenter {
    private static final String C_COOKIE = "PPS=";
    private static final String COOKIE = "set-cookie";
    ICreateFirstView iCreateFirstView;
    /**
     * Null until commitFields runs, so filterData and requestNet depend on that call coming first.
     * Each commit replaces the map with a fresh copy and leaves the caller's map unchanged.
     */
    private Map<String, String> fieldMap;

    public CreateFirstPresenter(ICreateFirstView iCreateFirstView) {
        super();
        this.iCreateFirstView = iCreateFirstView;
    }

    @Override
    public void commitFields(Map<String, String> fields) {
        this.fieldMap = new HashMap<>();
        this.fieldMap.putAll(fields);
        this.filterData();
        this.requestNet();
    }

    @Override
    public void filterData() {
        // Gender becomes "1" only when the value equals the literal shown; anything else,
        // including null, becomes "2".
        this.fieldMap.put(CreateFirstFragment.keyArr[1], TextUtils.equals(this.fieldMap.get(CreateFirstFragment.keyArr[1]), "男") ? "1" : "2");
        this.fieldMap.put(CreateFirstFragment.keyArr[2], DateTimeUtil.date2UploadDate(this.fieldMap.get(CreateFirstFragment.keyArr[2])));
        // The location text is turned into comma-separated ids by liviingFormat, and an unmatched
        // name becomes an empty string.
        this.fieldMap.put(CreateFirstFragment.keyArr[3], this.liviingFormat(this.fieldMap.get(CreateFirstFragment.keyArr[3])));
        this.fieldMap.put(CreateFirstFragment.keyArr[4], DateTimeUtil.date2UploadDate(this.fieldMap.get(CreateFirstFragment.keyArr[4])));
        // keyArr[5] is encoded only when present, so an empty or missing value is sent as it came.
        if(!TextUtils.isEmpty(this.fieldMap.get(CreateFirstFragment.keyArr[5]))) {
            this.fieldMap.put(CreateFirstFragment.keyArr[5], MidavikEncodeUtil.encodeDes(this.fieldMap.get(CreateFirstFragment.keyArr[5])));
        }
    }

    @Override
    public void requestNet() {
        // Arguments follow keyArr order from 0 through 8. Indices 0, 6, 7 and 8 are sent without
        // conversion.
        ApiUtils.getMyApiService().createFirst(this.fieldMap.get(CreateFirstFragment.keyArr[0]), this.fieldMap.get(CreateFirstFragment.keyArr[1]), this.fieldMap.get(CreateFirstFragment.keyArr[2]), this.fieldMap.get(CreateFirstFragment.keyArr[3]), this.fieldMap.get(CreateFirstFragment.keyArr[4]), this.fieldMap.get(CreateFirstFragment.keyArr[5]), this.fieldMap.get(CreateFirstFragment.keyArr[6]), this.fieldMap.get(CreateFirstFragment.keyArr[7]), this.fieldMap.get(CreateFirstFragment.keyArr[8])).enqueue(new CHrCallBackV2<CreateFirstBean>() {
            @Override
            public void onFail(Call<CreateFirstBean> call, Throwable e) {
                CreateFirstPresenter.this.iCreateFirstView.onNetFail("网络错误");
            }

            @Override
            public void onSuccess(Response<CreateFirstBean> response, CreateFirstBean bean) {
                if(bean.code == 0) {
                    // The PPS cookie found among the set-cookie headers is stored with
                    // ";deviceID=" and the value from DeviceUtil.getIMEI appended. When no such
                    // cookie is found, putPPS is not called.
                    String cookie = StrUtil.getOKHttpCookie(response.headers().values("set-cookie"), "PPS=");
                    if(!TextUtils.isEmpty(cookie)) {
                        SPUtil.putPPS(cookie + ";deviceID=" + DeviceUtil.getIMEI(ChrApplication.mContext));
                    }

                    CreateFirstPresenter.this.iCreateFirstView.onNetSuccess(bean.data);
                }
                else {
                    // Code 400 asks the view to show an image code with the server message instead
                    // of reporting a failure.
                    if(bean.code == 400) {
                        CreateFirstPresenter.this.iCreateFirstView.showImgCode(bean.msg);
                        return;
                    }

                    CreateFirstPresenter.this.iCreateFirstView.onNetFail(bean.msg);
                }
            }
        });
    }

    public void getCVBasicInfo() {
        ApiUtils.getMyApiService().getMineResumeBasicInfo().enqueue(new MidaVikCallBack<BasicInfoBean>() {
            @Override
            public void onFail(Call<BasicInfoBean> call, Throwable e) {
                ToastUtil.showShortToast("网络错误");
                CreateFirstPresenter.this.iCreateFirstView.getBasicInfoFail();
            }

            @Override
            public void onSuccess(Call<BasicInfoBean> call, Response<BasicInfoBean> response) {
                // response.body() supplies both code and msg. A non-zero code shows msg as a toast
                // and tells the view the fetch failed.
                if(response.body().code == 0) {
                    CreateFirstPresenter.this.iCreateFirstView.getBasicInfoSuccess(response.body());
                }
                else {
                    ToastUtil.showShortToast(response.body().msg);
                    CreateFirstPresenter.this.iCreateFirstView.getBasicInfoFail();
                }
            }
        });
    }

    public void getMobileCode(String mobile) {
        // The mobile number is DES-encoded before sending, and the reply body arrives as a raw
        // string that is parsed here as JSON.
        ApiUtils.getMyApiService().createCheckMobile(MidavikEncodeUtil.encodeDes(mobile)).enqueue(new MidaVikCallBack<String>() {
            @Override
            public void onFail(Call<String> call, Throwable e) {
                DialogUtil.closeProgress();
                ToastUtil.showShortToast("网络错误");
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                // The progress dialog is closed first on both paths, so it goes away even when the
                // body is unusable.
                DialogUtil.closeProgress();
                JSONObject object = null;
                try {
                    object = NBSJSONObjectInstrumentation.init(response.body());
                }
                catch(JSONException e) {
                    e.printStackTrace();
                }

                if(object != null) {
                    CommonJson json = new CommonJson();
                    json.parseJson(object);
                    switch(json.code) {
                        case 0: {
                            JSONObject data = object.optJSONObject("data");
                            // Code 0 without a data object reports nothing to the view.
                            if(data != null) {
                                CreateFirstPresenter.this.iCreateFirstView.postSmsCodeSuccess(data);
                            }
                            break;
                        }
                        default:
                            ToastUtil.showShortToast(json.msg);
                            break;
                    }
                }
            }
        });
    }

    // Turns a location name ("city" or "province city") into "pId,cId" or "pId,cId,aId"
    private String liviingFormat(String location) {
        // The result stays empty when nothing matches, or when the text splits into more than two
        // parts, as with three words or a double space.
        String result = "";
        String[] parts = location.split(" ");
        switch(parts.length) {
            case 1: {
                // A single part is looked up as one name, and a match with cId above zero gives
                // "pId,cId".
                LocationBean bean = LocationDBManager.getInstance(ChrApplication.getContext()).queryLocationsByName(location);
                if(bean != null && bean.cId > 0) {
                    result = bean.pId + "," + bean.cId;
                }
                break;
            }
            case 2: {
                // Two parts are tried first as a city area, which returns "pId,cId" directly. Only
                // if that misses is the pair read as an area, which gives three ids. For example,
                // "P C" whose city lookup finds pId 1 and cId 2 returns "1,2".
                LocationBean cityArea = LocationDBManager.getInstance(ChrApplication.getContext()).getCityArea(parts[0], parts[1]);
                if(cityArea != null && cityArea.cId > 0) {
                    return cityArea.pId + "," + cityArea.cId;
                }

                LocationBean area = LocationDBManager.getInstance(ChrApplication.getContext()).getArea(parts[0], parts[1]);
                if(area != null && area.cId > 0) {
                    result = area.pId + "," + area.cId + "," + area.aId;
                }
                break;
            }
            default:
                break;
        }

        return result;
    }
}
