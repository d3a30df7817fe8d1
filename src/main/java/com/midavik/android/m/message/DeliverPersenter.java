/*
 * Fetches one page of delivery feedback asynchronously through the API service, adds it to
 * messageDeliverBeanList and reports the outcome to a DeliverView. Each call enqueues a request,
 * and its callback reads the response code to choose among no-data, success, login-required and
 * failure. Once onDestory clears the view, late responses are ignored.
 */
package com.midavik.android.m.message;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonNet;
import com.midavik.android.m.bean.MessageDeliverBean;
import com.midavik.android.m.message.MessageDeliverActivity.ListviewLoadStyle;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class DeliverPersenter {
    /**
     * Rows in a full page; a page of exactly this size is taken to mean more rows may follow.
     */
    public static final int PAGESIZE = 20;
    DeliverView deliverView;
    /**
     * Rows from all pages since the last page-1 load; the same list object is passed to the view
     * on each success.
     */
    List<MessageDeliverBean> messageDeliverBeanList = new ArrayList<>();
    public DeliverPersenter(DeliverView deliverView) {
        this.deliverView = deliverView;
    }

    public void onDestory() {
        deliverView = null;
    }

    public void getMessageDeliverList(String userid, final int page, final ListviewLoadStyle style, String type) {
        ApiUtils.getMyApiService().getDeliveryFeedback(userid, type,String.valueOf(page)).enqueue(new CHrCallBackV2<CommonNet<List<MessageDeliverBean>>>() {
            @Override
            public void onSuccess(Response<CommonNet<List<MessageDeliverBean>>> response,
                                  CommonNet<List<MessageDeliverBean>> net) {
                if (deliverView != null) {
                    List<MessageDeliverBean> dataSource = net.data;
                    // A null data field is treated as an empty page.
                    if (dataSource == null) {
                        dataSource = new ArrayList<MessageDeliverBean>();
                    }
                    switch (net.code) {
                        case 0:
                            // Code 0: an empty page 1 means there are no records. Otherwise page 1
                            // starts a new list. For example, 20 rows give next 2 and leave
                            // load-more on, while a page 2 with 5 rows adds them (25 in total),
                            // keeps next at 2 and reports no further data.
                            if(page==1 && dataSource.isEmpty()){
                                deliverView.netStatusNodata();
                            }else{
                                if(page == 1){
                                    messageDeliverBeanList = new ArrayList<>();
                                }
                                int next = page;
                                if(dataSource.size()==PAGESIZE){
                                    next = page +1;
                                }
                                messageDeliverBeanList.addAll(dataSource);
                                deliverView.netStatusSuccess(messageDeliverBeanList,style,next);
                                if(dataSource.size()<PAGESIZE){
                                    deliverView.netStatusSuccessNoNextData();
                                }
                            }
                            break;
                        // Code 100 sends the user to login; any other code is reported like a
                        // network failure.
                        case 100:
                            deliverView.netStatusStartLogin();
                            break;
                        default:
                            deliverView.showNetMsg("访问网络失败!");
                            deliverView.netStatusFailed(style);
                            break;
                    }
                }
            }

            @Override
            public void onFail(Call<CommonNet<List<MessageDeliverBean>>> call, Throwable t) {
                if (deliverView != null) {
                    deliverView.showNetMsg("访问网络失败!");
                    deliverView.netStatusFailed(style);
                }
            }
        });
    }

}
