/*
 * Builds a batch delivery request from a list of job rows and reports the server's answer to a
 * DeliverSuccessView. getBatch refills idsBatch with one BatchBean per row, turns the list into a
 * JSON string and enqueues getBatch with SOURCE as the source code. The callback sends successful
 * data to successNet(BatchContainer) and errors to failNet. onDestory nulls the view, so replies
 * that arrive later skip every view call.
 */
package com.midavik.android.m.detail;

import com.alibaba.fastjson.JSON;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonNet;
import com.midavik.android.common.http.ResponseHelperV2;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.b.logic.module.container.BatchContainer;
import com.midavik.android.m.bean.BatchBean;
import com.midavik.android.m.bean.DeliverSuccessBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class DeliverSuccessPersenter {
    public static int SOURCE = 3;
    DeliverSuccessView deliverSuccessView;
    /**
     * Reused across calls and emptied at the start of each getBatch, so only the current list's
     * rows are sent.
     */
    private List<BatchBean> idsBatch = new ArrayList<>();

    public DeliverSuccessPersenter(DeliverSuccessView deliverSuccessView) {
        this.deliverSuccessView = deliverSuccessView;
    }

    public void onDestory() {
        deliverSuccessView = null;
    }

    public void getBatch(List<DeliverSuccessBean> jobsuccessLists, String cintentBatch) {
        if (idsBatch != null && idsBatch.size() > 0) {
            idsBatch.removeAll(idsBatch);
        }

        for (DeliverSuccessBean bean : jobsuccessLists) {
            BatchBean batchBean = new BatchBean();
            batchBean.buid = bean.buid;
            batchBean.jobid = bean.id;
            batchBean.jobName = bean.jobName;
            idsBatch.add(batchBean);
        }
        // With three rows the string is a JSON array of three objects holding buid, jobid and
        // jobName in list order.
        String ids = JSON.toJSON(idsBatch).toString();
        // The last argument is sent as an empty string by this presenter.
        ApiUtils.getMyApiService().getBatch(ids, SOURCE, cintentBatch, "")
                .enqueue(new CHrCallBackV2<CommonNet<BatchContainer>>() {

                    @Override
                    public void onSuccess(Response<CommonNet<BatchContainer>> response, CommonNet<BatchContainer> commonNet) {
                        if (deliverSuccessView != null) {
                            if (ResponseHelperV2.successWithData(commonNet)) {
                                BatchContainer resume = commonNet.data;
                                deliverSuccessView.successNet(resume);
                                ToastUtil.showShortToast("投递成功");
                            } else {
                                deliverSuccessView.failNet(commonNet.msg);
                            }
                            // The progress dialog is closed after the view has been told, on both
                            // branches, but only while a view is attached.
                            DialogUtil.closeProgress();
                        }
                    }

                    @Override
                    public void onFail(Call<CommonNet<BatchContainer>> call, Throwable t) {
                        // On a transport failure the progress dialog is closed before the view
                        // check, so it closes even after onDestory.
                        DialogUtil.closeProgress();
                        if (deliverSuccessView != null) {
                            deliverSuccessView.failNet("访问网络失败!");
                        }
                    }
                });

    }
}
