/*
 * Drives applying for a job from the detail screen. It fetches the user's resume list, chooses a
 * resume, posts the delivery, and reacts to each result code by logging, showing a toast, opening
 * login or resume selection, or moving on to an IM chat. The resume choice lives in static state
 * shared across instances and with JobDetailToIMManager: sortResumeType refills completeResumeMap
 * and incompleteResumeMap and sets toUseCV, which both chat and delivery later read.
 * getMiniResumeList either chats at once or opens DetailHintActivity for a result. delivreResume
 * sends toUseCV's id, or null when usePartnenOfOnlyResume is true, and on success copies the
 * returned miniCv into toUseCV before starting the first chat.
 */
package com.midavik.android.m.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.ResumeMiniListBean;
import com.midavik.android.m.json.DeliverySuccessJson;
import com.midavik.android.m.newlogin.NewLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 职位详情页 投递简历
 */
public class JobDetailToResumeManager {

    /**
     * Result codes of the delivery request, switched on in delivreResume; 105 has no case of its
     * own and falls through to the default toast.
     */
    public static final int NET_COOKIE = 100;//没有账号
    public static final int DELIVERY_JOB_FIVE = 101;//相同职位申请次数超限
    public static final int DELIVERY_JOB_MORE = 102;//申请职位数量超限
    public static final int DELIVERY_REPEAT = 103;//不能重复投递
    public static final int DELIVERY_END = 104;//职位过期
    public static final int DELIVERY_NO_RESUME = 105;//没有简历
    public static final int DELIVERY_INCOMPLETE_RESUME = 201;//不完善简历
    public static final int DELIVERY_MORE_RESUME = 202;//多份完善简历

    /**
     * App source sent with every delivery request.
     */
    public static final String APP_SOURCE = "3";

    /**
     * Intent extra key for the DeliverySuccessJson handed to DeliverySuccessActivity; the
     * receiving screen must read it under the same key.
     */
    public static final String DATA_KEY = "deliverySuccessJson";


    /****
     * 完善简历map
     */
    public static HashMap<String, ResumeMiniListBean.Data> completeResumeMap
            = new HashMap<>();

    /***
     * 不完善简历map
     */
    public static HashMap<String, ResumeMiniListBean.Data> incompleteResumeMap
            = new HashMap<>();


    /**
     * 参与投递的简历对象
     */
    public static ResumeMiniListBean.Data toUseCV = new ResumeMiniListBean.Data();

    /***
     * 投递成功后需要用到的参数
     */
    public static DeliverySuccessJson deliverySuccessJson;
    /****
     * 主要调用
     */
    WeakReference<Activity> mActivity;
    /**
     * Set only in getMiniResumeList's success path, from the weak reference cast to
     * JobDetailActivity.
     */
    JobDetailActivity jobDetailActivity;


    /**
     * The reference must wrap a JobDetailActivity, because every callback casts mActivity.get() to
     * that type.
     */
    public JobDetailToResumeManager(WeakReference<Activity> activity) {
        mActivity = activity;
    }


    /**
     * 获取简历列表
     */
    public void getMiniResumeList(String userId) {

        // Both callbacks close the progress dialog before doing anything else.
        ApiUtils.getMyApiService().getResumeList(userId)
                .enqueue(new MidaVikCallBack<ResumeMiniListBean>() {
                    @Override
                    public void onSuccess(Call<ResumeMiniListBean> call, Response<ResumeMiniListBean> response) {
                        DialogUtil.closeProgress();

                        ResumeMiniListBean bean = response.body();

                        // This null check is on the reference object, not its target; the target
                        // is checked just below, after the cast.
                        if (bean.code == 0 && null != mActivity) {//成功
                            jobDetailActivity = (JobDetailActivity) mActivity.get();

                            if (jobDetailActivity == null) {
                                return;
                            }


                            // An empty or missing list ends here: no chat, no selection screen and
                            // no toast.
                            if (bean.data != null && bean.data.size() > 0) {

                                // Must run before the toUseCV check below, because sortResumeType
                                // first resets toUseCV to null and sets it again only for a
                                // complete resume (the default one when there are several).
                                sortResumeType(bean.data);//简历处理成三个数据类型

                                // Example: a single complete resume sets toUseCV, so the chat
                                // starts with empty tips; a single incomplete one leaves toUseCV
                                // null and leads to DetailHintActivity.
                                if (toUseCV != null) { //如果有待使用的简历，直接与b端聊天
                                    // The new IM manager shares this manager's weak reference, so
                                    // onDestory on either one clears it for both.
                                    new JobDetailToIMManager(mActivity).toChat(jobDetailActivity.isChated, "",jobDetailActivity.jobToIMBean);

                                } else {//如果没有 去选择简历
                                    Intent intent = new Intent(jobDetailActivity, DetailHintActivity.class);
                                    // The same request code 200 is used when a delivery answer
                                    // asks the user to choose a resume.
                                    jobDetailActivity.startActivityForResult(intent,200);


                                }

                            }


                        } else {//失败
                            // The server msg is preferred; an empty one falls back to a generic
                            // network message.
                            if (TextUtils.isEmpty(bean.msg)) {
                                ToastUtil.showShortToast("网络不太好");
                            } else {
                                ToastUtil.showShortToast(bean.msg);
                            }

                        }
                    }

                    @Override
                    public void onFail(Call<ResumeMiniListBean> call, Throwable t) {
                        DialogUtil.closeProgress();
                        ToastUtil.showShortToast("网络不太好");

                    }
                });
    }

    /**
     * 将简历进行排序，分类，确定默认简历
     */
    public static void sortResumeType(List<ResumeMiniListBean.Data> lists) {

        // A null list leaves the maps and toUseCV untouched; any non-null list, even an empty one,
        // first resets all three.
        if (lists != null) {
            completeResumeMap.clear();
            incompleteResumeMap.clear();
            toUseCV = null;


            // A single resume's isdefault flag is ignored: complete sets toUseCV, incomplete goes
            // into incompleteResumeMap, and any other completed value leaves it in neither.
            if (lists.size() == 1 && lists.get(0) != null) {//只有一份简历
                if (lists.get(0).completed == 1) {
                    toUseCV = lists.get(0);
                } else if (lists.get(0).completed == 0) {
                    incompleteResumeMap.put(lists.get(0).resumeid, lists.get(0));
                }
            } else {//有多份简历
                // The complete default resume becomes toUseCV and is kept out of the maps; every
                // other entry is still sorted. Example: for [A complete, B complete default,
                // C incomplete], completeResumeMap holds A and incompleteResumeMap holds C. A
                // repeated resumeid overwrites the earlier entry.
                for (ResumeMiniListBean.Data data : lists) {
                    // isdefault is compared as the string "true". If several complete resumes are
                    // marked default, the last one wins, and the earlier ones end up in no map
                    // because of the continue.
                    if ("true".equals(data.isdefault) && data.completed == 1) {//完善简历中的默认简历
                        toUseCV = data;
                        continue;
                    } else if (data.completed == 1) {
                        completeResumeMap.put(data.resumeid, data);
                    } else if (data.completed == 0) {
                        incompleteResumeMap.put(data.resumeid, data);
                    }
                }
            }


        }


    }


    /***
     * 去投递简历
     *
     * @param usePartnenOfOnlyResume 直接使用完善简历，不提示
     * @param buddle                  数据
     * @param tips                    tips.
     */
    public void delivreResume(boolean usePartnenOfOnlyResume, final JobToIMBean buddle, final String tips) {
        // Cleared first so that a failed or non-zero reply never leaves the previous delivery's
        // data in this shared static field.
        deliverySuccessJson = null;
        // Stays null when usePartnenOfOnlyResume is true, so no resume id is sent.
        String paRam = null;//是否传递简历参数
        if (!usePartnenOfOnlyResume) {//自己设置简历
            // Reads toUseCV, so a resume must already be chosen on this path.
            paRam = toUseCV.resumeid;
        }


            ApiUtils.getMyApiService().getDeliverResumeCvid(
                    buddle.jobid, buddle.jobName, buddle.buserid, buddle.comid, paRam, APP_SOURCE, tips)
                    .enqueue(new MidaVikCallBack<String>() {
                        @Override
                        public void onSuccess(Call<String> call, Response<String> response) {
                            DialogUtil.closeProgress();

                            JSONObject json = null;
                            try {
                                // Parsed by hand to read code and msg; only code 0 and codes
                                // 201/202 parse the same body again into a typed bean with
                                // fastjson.
                                json = NBSJSONObjectInstrumentation.init(response.body());
                                // A missing code becomes -1 and a missing msg a generic network
                                // message; -1 matches no case and ends in the default toast of
                                // msg.
                                int code = json.optInt("code", -1);
                                String msg = json.optString("msg", "网络不太好");

                                switch (code) {
                                    case 0:
                                        LegoUtil.writeClientLog("apply", "success");//投递成功
                                        // Parsed before the activity check, so the static
                                        // deliverySuccessJson is set even when the activity is
                                        // already gone.
                                        deliverySuccessJson = JSON.parseObject(response.body(), DeliverySuccessJson.class);
                                        JobDetailActivity activity = (JobDetailActivity) mActivity.get();
                                        if (activity == null) {
                                            return;
                                        }

                                        // Marked as delivered before any chat or toast, so the
                                        // button reflects the delivery on every path that follows.
                                        activity.isDelivery = true;//已投递
                                        activity.updateButtonState();//刷新界面


                                        // A success body without data only gets the plain success
                                        // toast in the else branch, with no chat and no follow-up
                                        // screen.
                                        if (deliverySuccessJson != null && deliverySuccessJson.data != null) {
                                            // The toast appears only when there are no follow-up
                                            // list items; with items, only the not-connected path
                                            // goes on to DeliverySuccessActivity.
                                            if (null == deliverySuccessJson.data.lists || deliverySuccessJson.data.lists.size() <= 0) {
                                                ToastUtil.showShortToast("投递成功");
                                            }

                                            //发起聊天
                                            WeakReference<Activity> activityWeakReference = new WeakReference<Activity>(activity);

                                            // Built on a new weak reference to the activity,
                                            // separate from mActivity, so clearing either one
                                            // leaves the other intact.
                                            JobDetailToIMManager manage = new JobDetailToIMManager(activityWeakReference);

                                            // Connected: the returned miniCv is merged into
                                            // toUseCV and a first chat starts with the server's
                                            // tips. Not connected: a short progress flash, a
                                            // toast, then the follow-up screen or the success
                                            // toast.
                                            if (manage.isLoginIM()) {//连接到IM
                                                DialogUtil.showProgress(activity);

                                                //将投递返回的miniCv封装到toUseCV中去
                                                if (deliverySuccessJson.data.miniCv != null) {
                                                    // toUseCV can be null here, for example after
                                                    // sortResumeType found no complete default resume,
                                                    // so a fresh object is made; only the fields listed
                                                    // below are overwritten, and any others keep their
                                                    // earlier values.
                                                    if (toUseCV == null) {
                                                        toUseCV = new ResumeMiniListBean.Data();
                                                    }
                                                    toUseCV.resumeid = deliverySuccessJson.data.miniCv.resumeid;
                                                    toUseCV.resumeName = deliverySuccessJson.data.miniCv.resumeName;
                                                    toUseCV.resumeGender = deliverySuccessJson.data.miniCv.resumeGender;
                                                    toUseCV.photoPath = deliverySuccessJson.data.miniCv.photoPath;
                                                    toUseCV.resumeJob = deliverySuccessJson.data.miniCv.resumeJob;
                                                    toUseCV.resumeExpectJob = deliverySuccessJson.data.miniCv.resumeExpectJob;
                                                    toUseCV.resumeExpectSalary = deliverySuccessJson.data.miniCv.resumeExpectSalary;
                                                    toUseCV.resumeArea = deliverySuccessJson.data.miniCv.resumeArea;
                                                    toUseCV.resumeWorkAge = deliverySuccessJson.data.miniCv.resumeWorkAge;
                                                    toUseCV.resumeDegree = deliverySuccessJson.data.miniCv.resumeDegree;

                                                }

                                                // isTalked is false, so toChat takes a first-chat
                                                // path: the tips variant for non-empty tips, the
                                                // plain one for empty tips.
                                                manage.toChat(false, deliverySuccessJson.data.tips, buddle);

                                                // The progress shown above is closed after 7000 ms,
                                                // whether or not the chat screen opens.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        DialogUtil.closeProgress();
                                                    }
                                                }, 7000);


                                            } else {//未连接

                                                DialogUtil.showProgress(activity);

                                                // Here the progress is shown for only 500 ms before
                                                // the toast and the next screen.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        DialogUtil.closeProgress();
                                                    }
                                                }, 500);

                                                ToastUtil.showShortToast("发起沟通失败，请检查网络");

                                                // Opens DeliverySuccessActivity when the reply has
                                                // follow-up list items; otherwise shows the success
                                                // toast.
                                                startDeliverySuccessActivity(deliverySuccessJson);
                                            }

                                        } else {//投递成功
                                            ToastUtil.showShortToast("投递成功");

                                        }


                                        break;
                                    case NET_COOKIE://没有账号
                                        JobDetailActivity activity_NET_COOKIE = (JobDetailActivity) mActivity.get();
                                        if (activity_NET_COOKIE == null) {
                                            return;
                                        }
                                        // Code 100 opens the login screen without asking for a
                                        // result, so the delivery is not retried from here.
                                        activity_NET_COOKIE.startActivity(new Intent(activity_NET_COOKIE, NewLoginActivity.class));
                                        break;
                                    // Codes 101 to 104 each log their own event name and then show
                                    // the server msg.
                                    case DELIVERY_JOB_FIVE://相同职位申请次数超限
                                        LegoUtil.writeClientLog("apply", "fc-companylimit-show");
                                        ToastUtil.showShortToast(msg);
                                        break;
                                    case DELIVERY_JOB_MORE://申请职位数量超限
                                        LegoUtil.writeClientLog("apply", "fc-applylimit-show");
                                        ToastUtil.showShortToast(msg);
                                        break;
                                    case DELIVERY_REPEAT://不能重复投递
                                        LegoUtil.writeClientLog("apply", "fc-repeatapply-show");
                                        ToastUtil.showShortToast(msg);
                                        break;
                                    case DELIVERY_END://职位过期
                                        LegoUtil.writeClientLog("apply", "fc-jobdate-show");
                                        ToastUtil.showShortToast(msg);
                                        break;

                                    // 201 and 202 share one branch: the body is read as a resume
                                    // list and sorted, then DetailHintActivity is opened with
                                    // request 200 so the user can pick a resume. The sort runs
                                    // even when the activity is gone.
                                    case DELIVERY_INCOMPLETE_RESUME://选择简历
                                    case DELIVERY_MORE_RESUME:
                                        // A null data list leaves the static resume state
                                        // untouched, because sortResumeType ignores a null list.
                                        ResumeMiniListBean bean = JSON.parseObject(response.body(), ResumeMiniListBean.class);
                                        if (bean != null) {
                                            sortResumeType(bean.data);
                                        }
                                        JobDetailActivity activity_DELIVERY = (JobDetailActivity) mActivity.get();
                                        if (activity_DELIVERY == null) {
                                            return;
                                        }
                                        Intent intent = new Intent(activity_DELIVERY, DetailHintActivity.class);
                                        activity_DELIVERY.startActivityForResult(intent,200);
                                        break;
                                    default:
                                        // Covers 105, the -1 used for a missing code, and any
                                        // unknown code.
                                        ToastUtil.showShortToast(msg);
                                        break;

                                }
                            } catch (JSONException e) {
                                // A malformed body is printed, reported to the crash reporter and
                                // otherwise dropped; the user sees no toast.
                                e.printStackTrace();

                                CrashReport.postCatchedException(e);
                                return;
                            }
                        }


                        @Override
                        public void onFail(Call<String> call, Throwable t) {
                            DialogUtil.closeProgress();
                            // On network failure, only the progress dialog is closed and a toast
                            // shown; nothing else changes.
                            ToastUtil.showShortToast("网络不太好...");
                        }
                    });
    }


    /***
     * 启动投递跟进步骤页面
     */
    final void startDeliverySuccessActivity(DeliverySuccessJson deliverySuccessJson) {

        // Expects data to be non-null; the only caller passes the static field after checking it.
        List<DeliverySuccessJson.DataBean.ListsBean> lists = deliverySuccessJson.data.lists;


        if (lists != null && lists.size() > 0) {
            JobDetailActivity activity = (JobDetailActivity) mActivity.get();
            if (activity == null) {
                return;
            }

            Intent intent = new Intent(activity, DeliverySuccessActivity.class);

            // The whole reply travels in the intent under DATA_KEY.
            intent.putExtra(DATA_KEY, deliverySuccessJson);

            activity.startActivity(intent);


        } else {
            ToastUtil.showShortToast("投递成功");

        }

    }

    public void onDestory() {
        // Clears the static maps that every instance shares; toUseCV and deliverySuccessJson are
        // left as they are.
        completeResumeMap.clear();
        incompleteResumeMap.clear();
        // Clearing this reference also blanks it for any IM manager built from it in
        // getMiniResumeList.
        if (mActivity != null) {
            mActivity.clear();
        }
    }
}
