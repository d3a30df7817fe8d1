/*
 * Fills the owning activity's question list from the server response. It also switches the status
 * view to content on success, or to no-network when the call fails.
 */
package com.midavik.android.b.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonNet;
import com.midavik.android.common.http.ResponseHelperV2;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

class AutoReplyListCallback extends CHrCallBackV2<CommonNet<List>> {
    final IntelligentReplyMainActivity owner;


    AutoReplyListCallback(IntelligentReplyMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Response<CommonNet<List>> response, CommonNet<List> net) {
        // When the helper rejects the response for lacking success or data, this callback leaves
        // both the list and the status view untouched.
        if (ResponseHelperV2.successWithData(net)) {
            owner.dataViewControl.success();
            List datas = net.data;

            // Clearing first makes each response replace the whole list rather than append to it.
            owner.adapter.list.clear();

            for (Object obj : datas) {
                // Each element must be a JSONObject; it is turned back into a JSON string and
                // parsed into a reply bean.
                IntelligentReplyBean intelligentReplyBean = JSON.parseObject(((JSONObject) obj).toJSONString(), IntelligentReplyBean.class);
                owner.adapter.list.add(intelligentReplyBean);
            }

            owner.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFail(Call<CommonNet<List>> call, Throwable throwable) {
        owner.dataViewControl.showNoNet();
    }
}
