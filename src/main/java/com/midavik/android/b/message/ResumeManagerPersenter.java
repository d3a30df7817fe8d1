/*
 * Loads the paged resume list for one job and marks waiting resumes, reporting each outcome to a
 * ResumeManagerView. Both requests run asynchronously through Retrofit. Every callback first
 * checks that the view is still attached, because onDestory clears it and later responses are then
 * dropped. Pages accumulate in resumeManagerBeanList, which a page-1 response replaces. A page
 * shorter than PAGESIZE that still reports more data triggers a request for the next page at once.
 */
package com.midavik.android.b.message;

import com.midavik.android.b.message.MessageResumeManagerActivity.ListviewLoadStyle;
import com.midavik.android.b.message.ResumeManagerJson.ResumeManagerStyle;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.m.json.CommonJson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ResumeManagerPersenter {

    ResumeManagerView resumeManagerView;
    /**
     * This is only compared with the size of a returned page and is not sent with the request.
     */
    public static final int PAGESIZE = 20;
    /**
     * 简历管理的List
     */
    List<ResumeManagerBean> resumeManagerBeanList;

    public ResumeManagerPersenter(ResumeManagerView resumeManagerView) {
        resumeManagerBeanList = new ArrayList<ResumeManagerBean>();
	this.resumeManagerView = resumeManagerView;
    }

    /**
     * Call this when the screen goes away, so that any callbacks still in flight skip all work.
     */
    public void onDestory() {
	resumeManagerView = null;
    }

    /**
     * 
     * @param jobId
     * @param page
     *            加载的页码
     * @param listviewLoadStyle
     *            加载的方式
     * @param resumeManagerType
     *            查看的是哪种类型的列表
     */

    public void getresumeManagerList(final String jobId, final int page, final ListviewLoadStyle listviewLoadStyle,
            final int resumeManagerType) {
        // With no view attached, nothing is requested.
        if (resumeManagerView != null) {
            Call<String> call = ApiUtils.getQyDomainService().getResumeManagerList(jobId,
                    String.valueOf(resumeManagerType), String.valueOf(page));
            call.enqueue(new MidaVikCallBack<String>() {

                @Override
                public void onSuccess(Call<String> call, Response<String> response) {
                    // 如果view已经被释放，回调上来时就不做了
                    if (resumeManagerView != null) {
                        JSONObject rightJSONObject = null;
                        try {
                            // If the body cannot be parsed, the exception is printed and
                            // rightJSONObject stays null, which is then handled the same way as a
                            // network failure.
                            rightJSONObject = NBSJSONObjectInstrumentation.init(response.body());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // 解析json操作
                        if (rightJSONObject == null) {
                            // 访问网络失败
                            resumeManagerView.showNetMsg("访问网络失败!");
                            resumeManagerView.netStatusFailed(listviewLoadStyle);
                        } else {
                            // 不为空解析Json
                            ResumeManagerJson resumeManagerJson = new ResumeManagerJson();
                            // Only list types 1 to 4 are mapped to a parse style, and each type's
                            // own style decides the bean flags.
                            switch (resumeManagerType) {
                            case 1:
                                resumeManagerJson.parseJson(rightJSONObject, ResumeManagerStyle.WAIT_CHOOSE);
                                break;
                            case 2:
                                resumeManagerJson.parseJson(rightJSONObject, ResumeManagerStyle.WAIT_HANDLE);
                                break;
                            case 3:
                                resumeManagerJson.parseJson(rightJSONObject, ResumeManagerStyle.INTERVIEW);
                                break;
                            case 4:
                                resumeManagerJson.parseJson(rightJSONObject, ResumeManagerStyle.NOGOOD);
                                break;
                            }
                            if (resumeManagerJson.commonJson != null && resumeManagerJson.commonJson.code == 0) {
                                // code == 0返回信息成功
                                if (resumeManagerJson.unCommcount > 49 && resumeManagerType == 2) {
                                    // 数量达到50时，显示限制提示
                                    resumeManagerView.isShowLimits();
                                }
                                // Only an empty first page shows the empty state. An empty later
                                // page goes through the else branch, appends nothing and still
                                // reports success.
                                if (page == 1 && resumeManagerJson.resumeManagerBeanList.isEmpty()) {
                                    // 数据为空时显示空页面
                                    resumeManagerView.netStatusNodata();
                                } else {
                                    // 加载第一页，重新new了个list
                                    if (page == 1) {
                                        // A new list object replaces the old one instead of
                                        // clearing it, so a list the view already received is left
                                        // unchanged.
                                        resumeManagerBeanList = new ArrayList<ResumeManagerBean>();
                                    }
                                    // This is the page number handed to the view as the next one
                                    // to load. It equals page when there is no more data. For
                                    // example, page 3 with hasNextPage true gives 4.
                                    int nextPage = page;
                                    if (resumeManagerJson.isNextPage) {
                                        nextPage++;
                                        // Example: page 1 returns 12 items with hasNextPage true,
                                        // so page 2 is requested right away with the same load
                                        // style, and its response appends further items.
                                        if (resumeManagerJson.resumeManagerBeanList.size() < PAGESIZE) {
                                            // 每次不是返回20个任务，则进行拉取更多的状态
                                            getresumeManagerList(jobId, nextPage, listviewLoadStyle, resumeManagerType);
                                        }
                                    }
                                    // 添加简历数据
                                    resumeManagerBeanList.addAll(resumeManagerJson.resumeManagerBeanList);
                                    // The view receives the whole accumulated list, not just this
                                    // page.
                                    resumeManagerView.netStatusSuccess(resumeManagerBeanList, listviewLoadStyle,
                                            nextPage);
                                    // On the last page, netStatusSuccessNoNextData follows
                                    // netStatusSuccess.
                                    if (!resumeManagerJson.isNextPage) {
                                        // 没有更多数据了
                                        resumeManagerView.netStatusSuccessNoNextData();
                                    }
                                }
                            } else {
                                // code一切不等于0的情况数据请求失败
                                if (resumeManagerJson.commonJson != null && resumeManagerJson.commonJson.code == -3) {
                                    // Code -3 gets its own no-permission view, while every other
                                    // non-zero code shows the failure state and the server's
                                    // message.
                                    resumeManagerView.netStatusNoPrivacy();
                                } else {
                                    // 状态为访问失败
                                    resumeManagerView.netStatusFailed(listviewLoadStyle);
                                    resumeManagerView.showNetMsg(resumeManagerJson.commonJson.msg);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFail(Call<String> call, Throwable t) {
                    // 如果view已经被释放，回调上来时就不做了
                    if (resumeManagerView != null) {
                        // 访问网络失败
                        resumeManagerView.showNetMsg("访问网络失败!");
                        resumeManagerView.netStatusFailed(listviewLoadStyle);
                    }
                }
            });
        }
    }

    /**
     * 设置待处理简历的状态
     * 
     * @param resumeManagerBean
     */
    public void setResumeWaithandleStatus(final ResumeManagerBean resumeManagerBean, final int resumeStatus) {
        if (resumeManagerView != null) {
            // The progress dialog opens before the request and is closed in both the success and
            // the failure callback while the view is attached.
            resumeManagerView.showProcess();
            // The bean's resumeId and jobId identify the resume, and resumeStatus is sent as a
            // string.
            Call<String> call = ApiUtils.getQyDomainService().setResumeWaithandleStatus(resumeManagerBean.resumeId,
                    resumeManagerBean.jobId, String.valueOf(resumeStatus));
            call.enqueue(new MidaVikCallBack<String>() {

                @Override
                public void onSuccess(Call<String> call, Response<String> response) {
                    // 如果view已经被释放，回调上来时就不做了
                    if (resumeManagerView != null) {
                        // The dialog is closed before parsing, so it also closes when the body
                        // cannot be parsed.
                        resumeManagerView.closeProcess();
                        JSONObject rightJSONObject = null;
                        try {
                            rightJSONObject = NBSJSONObjectInstrumentation.init(response.body());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // 解析json操作
                        if (rightJSONObject == null) {
                            // 访问网络失败
                            resumeManagerView.showNetMsg("访问网络失败!");
                        } else {
                            CommonJson commonJson = new CommonJson();
                            commonJson.parseJson(rightJSONObject);
                            if (commonJson.code == 0) {
                                // Marking counts as done only when the code is 0 and data is
                                // boolean true. A missing or false data shows the server message
                                // instead.
                                if (rightJSONObject.optBoolean("data")) {
                                    // 标记成功后
                                    resumeManagerView.removeResumeManagerBean(resumeManagerBean, resumeStatus);
                                } else {
                                    // 标记失败时
                                    resumeManagerView.showNetMsg(commonJson.msg);
                                }
                            } else {
                                // 请求错误时
                                resumeManagerView.showNetMsg(commonJson.msg);
                            }
                        }
                    }
                }

                @Override
                public void onFail(Call<String> call, Throwable t) {
                    // 如果view已经被释放，回调上来时就不做了
                    if (resumeManagerView != null) {
                        // 访问网络失败
                        resumeManagerView.showNetMsg("访问网络失败!");
                        resumeManagerView.closeProcess();
                    }
                }
            });

        }
    }

}
