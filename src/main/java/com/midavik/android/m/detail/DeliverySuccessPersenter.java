/*
 * Sends a batch delivery for the rows of a delivery-success list through getBatch_new and handles
 * the raw string reply. getBatch turns each row into a BatchBean, serialises the list and sends
 * the first row's recommendExt along. Each reply that parses shows its msg as a toast, and only
 * code 0 is parsed into a BatchBackBean for the view. onDestory detaches the view, after which
 * replies still show toasts but skip the view.
 */
package com.midavik.android.m.detail;

import com.alibaba.fastjson.JSON;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.BatchBean;
import com.midavik.android.m.json.DeliverySuccessJson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class DeliverySuccessPersenter {
    public static int SOURCE = 3;
    DeliverSuccessView deliverSuccessView;
    private List<BatchBean> idsBatch = new ArrayList<>();

    public DeliverySuccessPersenter(DeliverSuccessView deliverSuccessView) {
        this.deliverSuccessView = deliverSuccessView;
    }

    public void onDestory() {
        deliverSuccessView = null;
    }

    public void getBatch(List<DeliverySuccessJson.DataBean.ListsBean> jobsuccessLists, String cintentBatch) {
        if (idsBatch != null && idsBatch.size() > 0) {
            idsBatch.clear();
        }

        // Only the first row's recommendExt is sent; with an empty list it stays "".
        String recommentExt = "";
        int number = 0;
        for (DeliverySuccessJson.DataBean.ListsBean bean : jobsuccessLists) {
            BatchBean batchBean = new BatchBean();
            // buid becomes text through string concatenation, so a numeric 12 is sent as "12".
            batchBean.buid = bean.buid + "";
            batchBean.jobid = bean.id;
            batchBean.jobName = bean.jobName;
            idsBatch.add(batchBean);
            if (number == 0) {
                recommentExt = bean.recommendExt;
            }
            number++;
        }
        Object jsonTag =  JSON.toJSON(idsBatch);
        // A null result from JSON.toJSON sends "" instead of failing.
        String ids = jsonTag != null ? jsonTag.toString() : "";

        ApiUtils.getMyApiService().getBatch_new(ids, SOURCE, cintentBatch, recommentExt)
                .enqueue(new MidaVikCallBack<String>() {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response) {
                        DialogUtil.closeProgress();
                        try {
                            JSONObject resumeJsonObj = NBSJSONObjectInstrumentation.init(response.body());
                            // A missing code yields -1, which takes the non-success path.
                            int rt = resumeJsonObj.optInt("code", -1);
                            // Shown on every reply that parses, success or not; the default text
                            // is used when msg is absent.
                            ToastUtil.showShortToast(resumeJsonObj.optString("msg", "网络不太好"));

                            if (rt == 0) {
                                // The body is parsed a second time, into the typed bean, only when
                                // code is 0.
                                BatchBackBean resume = JSON.parseObject(response.body(), BatchBackBean.class);
                                if (deliverSuccessView != null) {
                                    deliverSuccessView.successNet(resume);
                                }
                            }
                        } catch (JSONException e) {
                            // On a malformed body no toast is shown and the view is not told; the
                            // exception is only printed and reported.
                            e.printStackTrace();
                            CrashReport.postCatchedException(e);
                        }
                    }

                    @Override
                    public void onFail(Call<String> call, Throwable t) {
                        // Failures in this presenter never reach the view's failNet; only a toast
                        // is shown.
                        DialogUtil.closeProgress();
                        ToastUtil.showShortToast("访问网络失败");
                    }
                });

    }
}
