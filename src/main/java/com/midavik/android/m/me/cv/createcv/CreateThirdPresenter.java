/*
 * Submits the third create-resume step. commitFields copies the field map, filterData converts the
 * internship dates, and requestNet sends ten values to createThird. The view gets the server data
 * or an error message. Values are sent by position in CreateThirdFragment.keyArr, from index 0 to
 * 9, so reordering keyArr changes which value goes to which request parameter.
 */
package com.midavik.android.m.me.cv.createcv;

import android.text.TextUtils;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.m.bean.createcv.CreateThirdBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 创建简历第三步：实习经历和期望职位
 */
public class CreateThirdPresenter implements BaseCreatePresenter {
    ICreateThirdView iCreateThirdView;
    private Map<String, String> fieldsMap;

    public CreateThirdPresenter(ICreateThirdView iCreateThirdView) {
        this.iCreateThirdView = iCreateThirdView;
    }

    @Override
    public void commitFields(Map<String, String> fieldMap) {
        // Copied, so converting the dates does not change the caller's map.
        fieldsMap = new HashMap<>();
        fieldsMap.putAll(fieldMap);
        filterData();
        requestNet();
    }

    @Override
    public void filterData() {
        //实习开始、结束时间转换为上传格式（没有实习经历时为空）
        for (int i = 4; i <= 5; i++) {
            String time = fieldsMap.get(CreateThirdFragment.keyArr[i]);
            if (!TextUtils.isEmpty(time)) {
                fieldsMap.put(CreateThirdFragment.keyArr[i], DateTimeUtil.date2UploadDate(time));
            }
        }
    }

    @Override
    public void requestNet() {
        String[] k = CreateThirdFragment.keyArr;
        // Keys that are missing from the map are passed as null arguments.
        ApiUtils.getMyApiService()
                .createThird(fieldsMap.get(k[0]), fieldsMap.get(k[1]), fieldsMap.get(k[2]), fieldsMap.get(k[3]),
                        fieldsMap.get(k[4]), fieldsMap.get(k[5]), fieldsMap.get(k[6]), fieldsMap.get(k[7]),
                        fieldsMap.get(k[8]), fieldsMap.get(k[9]))
                .enqueue(new CHrCallBackV2<CreateThirdBean>() {
                    @Override
                    public void onSuccess(Response<CreateThirdBean> response, CreateThirdBean data) {
                        // Code 0 counts as success; any other code passes the server's msg to the
                        // view.
                        if (data.code == 0) {
                            iCreateThirdView.onNetSuccess(data.data);
                        } else {
                            iCreateThirdView.onNetFail(data.msg);
                        }
                    }

                    @Override
                    public void onFail(Call<CreateThirdBean> call, Throwable t) {
                        // A transport failure always reports the same fixed message.
                        iCreateThirdView.onNetFail("网络错误");
                    }
                });
    }
}
