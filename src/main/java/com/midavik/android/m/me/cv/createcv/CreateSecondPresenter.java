/*
 * Sends the second résumé step to the server on behalf of an ICreateSecondView. commitFields
 * copies the view's map, filterData rewrites the graduation entry into upload form, and requestNet
 * posts the six values in keyArray order. The result goes back through onNetSuccess with the
 * returned eduid, or through onNetFail with a message. The three steps must run in that order,
 * because filterData and requestNet work on the copy that commitFields makes.
 */
package com.midavik.android.m.me.cv.createcv;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.m.bean.createcv.CreateSecondBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CreateSecondPresenter implements BaseCreatePresenter {
    ICreateSecondView iCreateSecondView;
    private Map<String, String> fieldsMap;

    public CreateSecondPresenter(ICreateSecondView iCreateSecondView) {
        this.iCreateSecondView = iCreateSecondView;
    }


    @Override
    public void commitFields(Map<String, String> fieldMap) {
        // Copying keeps the fragment's map unchanged when filterData replaces the graduation
        // value.
        fieldsMap = new HashMap<>();
        fieldsMap.putAll(fieldMap);
        filterData();
        requestNet();
    }

    @Override
    public void filterData() {
        //将毕业时间eduFinishYear转换为上传格式
        fieldsMap.put(CreateSecondFragment.keyArray[3],
                DateTimeUtil.date2UploadDate(fieldsMap.get(CreateSecondFragment.keyArray[3])));
    }

    @Override
    public void requestNet() {
        ApiUtils.getMyApiService()
                .createSecond(fieldsMap.get(CreateSecondFragment.keyArray[0]),
                        fieldsMap.get(CreateSecondFragment.keyArray[1]),
                        fieldsMap.get(CreateSecondFragment.keyArray[2]),
                        fieldsMap.get(CreateSecondFragment.keyArray[3]),
                        fieldsMap.get(CreateSecondFragment.keyArray[4]),
                        fieldsMap.get(CreateSecondFragment.keyArray[5])
                )
                .enqueue(new CHrCallBackV2<CreateSecondBean>() {

                    @Override
                    public void onSuccess(Response<CreateSecondBean> response, CreateSecondBean data) {
                        // Code 0 counts as success and hands back the response's eduid; any other
                        // code forwards the server message, and a transport failure reports a
                        // fixed network-error text.
                        if (data.code == 0) {
                            iCreateSecondView.onNetSuccess(data.data.eduid);
                        } else {
                            iCreateSecondView.onNetFail(data.msg);
                        }
                    }

                    @Override
                    public void onFail(Call<CreateSecondBean> call, Throwable t) {
                        iCreateSecondView.onNetFail("网络错误");
                    }
                });
    }
}
