/*
 * Loads the attention list page by page through getenterpriseinvite and reports the result to an
 * AttentionView. It keeps the rows of all pages loaded so far in one list, starts a new list on
 * page 1, and passes the whole list along with the next page number to the view. onDestory clears
 * the view reference; each request and each callback checks that reference first, so results that
 * arrive afterwards are dropped.
 */
package com.midavik.android.m.message;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.m.bean.MessageAttentionBean;
import com.midavik.android.m.json.MessageAttentionJson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class AttentionPersenter {
    /**
     * A page of exactly PAGESIZE rows means another page may follow; any page with fewer rows ends
     * paging.
     */
    public static final int PAGESIZE = 20;
    AttentionView attentionView;
    /**
     * Gathers rows across pages, and this same instance is handed to the view, which uses it as
     * the adapter's data source.
     */
    List<MessageAttentionBean> messageAttentionBeanList = new ArrayList<>();

    public AttentionPersenter(AttentionView homeView){
        this.attentionView = homeView;
    }

    public void onDestory(){
        attentionView = null;
    }

    /**
     * page is 1-based and is sent as a string; type is the list type the fragment holds.
     */
    public void getMessageAttentionList(String uid, final  int page, final MessageAttentionActivity.ListviewLoadStyle style, String type){
        if(attentionView != null) {
            ApiUtils.getMyApiService().getenterpriseinvite(uid, String.valueOf(page), type).enqueue(new MidaVikCallBack<String>() {
                @Override
                public void onFail(Call<String> call, Throwable t) {
                    if(attentionView != null){
                        attentionView.showNetMsg("访问网络失败!");
                        attentionView.netStatusFailed(style);
                    }
                }

                @Override
                public void onSuccess(Call<String> call, Response<String> response) {
                    if(attentionView != null){
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body());
                            MessageAttentionJson messageAttentionJson = new MessageAttentionJson();
                            messageAttentionJson.parseJson(jsonObject);
                            // Code 100 sends the user to login; any other code is treated as data.
                            switch (messageAttentionJson.commonJson.code) {
                                case 100:
                                    attentionView.netStatusStartLogin();
                                    break;
                                default:
                                    // An empty first page means there is no data; an empty later
                                    // page falls through, adds nothing and ends paging.
                                    if(page == 1 && messageAttentionJson.messageattentionlist.isEmpty()){
                                        attentionView.netStatusNodata();
                                    }else {
                                        int nexPage = page;
                                        // 第一页时重新建立列表；整页返回时 nexPage 指向下一页
                                        if (page == 1) {
                                            messageAttentionBeanList = new ArrayList<>();
                                        }

                                        // Example: page 2 with 20 rows grows the list by 20 and
                                        // reports nexPage 3, while page 3 with 7 rows keeps
                                        // nexPage at 3 and is followed by
                                        // netStatusSuccessNoNextData.
                                        if (messageAttentionJson.messageattentionlist.size() == PAGESIZE) {
                                            nexPage = nexPage + 1;
                                        }
                                        messageAttentionBeanList.addAll(messageAttentionJson.messageattentionlist);
                                        attentionView.netStatusSuccess(messageAttentionBeanList, style, nexPage);

                                        if (messageAttentionJson.messageattentionlist.size() < PAGESIZE) {
                                            attentionView.netStatusSuccessNoNextData();
                                        }
                                    }
                                    break;

                            }
                        }catch (Exception e){
                            // A parse error, or any exception raised by the view callbacks above,
                            // is reported like a network failure, so the view ends its loading
                            // state for that style.
                            attentionView.showNetMsg("访问网络失败!");
                            attentionView.netStatusFailed(style);
                        }
                    }
                }
            });
        }
    }


}
