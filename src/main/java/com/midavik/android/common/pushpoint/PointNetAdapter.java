/*
 * Sends stored tracking points to the server in batches, one request per point category, and sends
 * some single points directly. PushPointManager passes a fetched list to pushPointToNet, which
 * splits it by pointType into six lists, turns each into a JSON array string with
 * getBasePointParam, and runs up to six blocking requests in a fixed order. After a successful
 * reply, the manager is asked to delete that category's stored points by the batch's highest id.
 * Six running flags, read together by getNetRunning, mark a category whose request is in progress.
 * The static single-point senders work asynchronously and hand a point back to the manager when
 * the server does not confirm it.
 */
package com.midavik.android.common.pushpoint;

import android.os.Handler;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonOK;
import com.midavik.android.common.http.ResponseHelperV2;
import com.midavik.android.common.pushpoint.pointer.EnterPointer;
import com.midavik.android.common.pushpoint.pointer.IPointer;
import com.midavik.android.common.pushpoint.pointer.OutPointer;
import com.midavik.android.common.pushpoint.pointer.RecommendPointer;
import com.midavik.android.common.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Response;

/**
 * <p> 和 {@link PushPointManager} 配合推送多个点
 * 比如达到15个点的时候推送，进入页面，退出页面的点也推送给服务器
 * 基础点、推荐点
 */
public class PointNetAdapter {

    // 记录当前网络的状态
    private boolean isBaseNetRunning; // 基础点
    /**
     * Each flag is set true just before its blocking request and reset just after it, whether the
     * request succeeded or threw; getNetRunning ORs all six together.
     */
    private boolean isRecommendNetRunning; // 推荐点
    private boolean isEnterRunning; // 启动
    private boolean isOutNetRunning; // 退出
    private boolean isInPageRunning; // 页面进入
    private boolean isOutPageNetRunning; // 页面退出

    private Handler handler = new Handler();

    /**
     * 将所有点按类型分为 6 类，推送给服务器
     */
    public synchronized void pushPointToNet(List<IPointer> sparseArray) {
        // While any category is marked running the call does nothing at all, and nothing is
        // removed from storage in that case.
        if (!getNetRunning()) {
            // The maxima start at 0, so a category with no points, or whose ids are all 0 or less,
            // is never sent.
            int maxPointerBaseId = 0; // 记录最大基础点id
            int maxRecommendId = 0; //记录最大推荐点id
            int maxEnterId = 0; //记录最大启动点id
            int maxOutNetId = 0; // 记录最大退出点id
            int maxInPageId = 0; //记录最大页面入点id
            int maxOutPageId = 0; //记录最大页面出点id

            List<IPointer> basePoints = new ArrayList();
            List<IPointer> recommendPoints = new ArrayList();
            List<IPointer> enterPoints = new ArrayList();
            List<IPointer> outNetPoints = new ArrayList();
            List<IPointer> inPagePoints = new ArrayList();
            List<IPointer> outPagePoints = new ArrayList();

            // Example: ids 4 and 7 of type 1 and id 5 of type 3 give maxPointerBaseId 7 and
            // maxEnterId 5, so two requests are made: one with two base points and one with one
            // enter point.
            for (IPointer pointer : sparseArray) {
                // A pointType outside 1 to 6 matches no case, goes into no list and is never sent.
                switch (pointer.pointType) {
                    case 1:
                        maxPointerBaseId = Math.max(maxPointerBaseId, pointer.id);
                        basePoints.add(pointer);
                        break;
                    case 2:
                        maxRecommendId = Math.max(maxRecommendId, pointer.id);
                        recommendPoints.add(pointer);
                        break;
                    case 3:
                        maxEnterId = Math.max(maxEnterId, pointer.id);
                        enterPoints.add(pointer);
                        break;
                    case 4:
                        maxOutNetId = Math.max(maxOutNetId, pointer.id);
                        outNetPoints.add(pointer);
                        break;
                    case 5:
                        maxInPageId = Math.max(maxInPageId, pointer.id);
                        inPagePoints.add(pointer);
                        break;
                    case 6:
                        maxOutPageId = Math.max(maxOutPageId, pointer.id);
                        outPagePoints.add(pointer);
                        break;

                }
            }
            // The requests run one after another on the calling thread, each waiting for its
            // reply; a failed category does not stop the ones after it.
            if (maxPointerBaseId > 0) {
                // The highest id is passed on so that a successful reply lets the manager delete
                // every stored point of this type up to this batch.
                pushBaseNet(maxPointerBaseId, 1, getBasePointParam(basePoints));
            }
            if (maxRecommendId > 0) {
                pushRecommendNet(maxRecommendId, 2, getBasePointParam(recommendPoints));
            }
            if (maxEnterId > 0) {
                pushEnterNet(maxEnterId, 3, getBasePointParam(enterPoints));
            }
            if (maxOutNetId > 0) {
                pushOutNet(maxOutNetId, 4, getBasePointParam(outNetPoints));
            }
            if (maxInPageId > 0) {
                pushInPageNet(maxInPageId, 5, getBasePointParam(inPagePoints));
            }
            if (maxOutPageId > 0) {
                pushOutPageNet(maxOutPageId, 6, getBasePointParam(outPagePoints));
            }
        }
    }

    /**
     * 基础点
     * 只有当请求成功返回，确认服务器已经收到，才将点数据从本地删除
     * 否则保存在本地，等下次一块儿上传
     */
    private void pushBaseNet(final int pointId, final int pointType, final String params) {
        // The flag is raised before the request so getNetRunning reports this category as busy for
        // as long as the call blocks.
        isBaseNetRunning = true;
        try {
            // execute() blocks until the reply arrives; this path is reached from PushRunnable on
            // the manager's executor, not from the main thread.
            CommonOK commonOK = ApiUtils.getAppConfigService().pushBasePointer(params).execute().body();
            if (ResponseHelperV2.success(commonOK)) {
                LogUtil.e("PointNetAdapter", "基础点成功");
                // Deletion happens only here, after a confirmed reply; on an unsuccessful reply or
                // an exception the stored points are kept.
                PushPointManager.getInstance().removePointerDb(pointId, pointType);
            }
        } catch (Exception e) {
            // Network and parsing errors are caught so the flag reset below still runs and the
            // caller goes on to the remaining categories.
            e.printStackTrace();
        }
        isBaseNetRunning = false;
    }

    /**
     * 推荐点
     */
    private void pushRecommendNet(final int pointId, final int pointType, final String params) {
        isRecommendNetRunning = true;
        try {
            // Same send, confirm and delete steps as pushBaseNet, against the recommend endpoint
            // with type 2.
            CommonOK commonOK = ApiUtils.getAppConfigService().pushRecommendPointer(params).execute().body();
            if (ResponseHelperV2.success(commonOK)) {
                LogUtil.e("PointNetAdapter", "推荐点成功");
                PushPointManager.getInstance().removePointerDb(pointId, pointType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isRecommendNetRunning = false;
    }

    /**
     * 进入点
     */
    private void pushEnterNet(final int pointId, final int pointType, final String params) {
        isEnterRunning = true;
        try {
            // Same steps as pushBaseNet, against the enter endpoint with type 3.
            CommonOK commonOK = ApiUtils.getAppConfigService().pushEnterPointer(params).execute().body();
            if (ResponseHelperV2.success(commonOK)) {
                LogUtil.e("PointNetAdapter", "进入点成功");
                PushPointManager.getInstance().removePointerDb(pointId, pointType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isEnterRunning = false;
    }

    /**
     * 退出点
     */
    private void pushOutNet(final int pointId, final int pointType, final String params) {
        isOutNetRunning = true;
        try {
            // Same steps as pushBaseNet, against the out endpoint with type 4.
            CommonOK commonOK = ApiUtils.getAppConfigService().pushOutPointer(params).execute().body();
            if (ResponseHelperV2.success(commonOK)) {
                LogUtil.e("PointNetAdapter", "出入点成功");
                PushPointManager.getInstance().removePointerDb(pointId, pointType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isOutNetRunning = false;
    }

    /**
     * 页面进入点
     */
    private void pushInPageNet(final int pointId, final int pointType, final String params) {
        isInPageRunning = true;
        try {
            // Same steps as pushBaseNet, against the in-page endpoint with type 5.
            CommonOK commonOK = ApiUtils.getAppConfigService().pushInPagePointer(params).execute().body();
            if (ResponseHelperV2.success(commonOK)) {
                LogUtil.e("PointNetAdapter", "页面进入点成功");
                PushPointManager.getInstance().removePointerDb(pointId, pointType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isInPageRunning = false;
    }

    /**
     * 页面退出点
     */
    private void pushOutPageNet(final int pointId, final int pointType, final String params) {
        isOutPageNetRunning = true;
        try {
            // Same steps as pushBaseNet, against the out-page endpoint with type 6.
            CommonOK commonOK = ApiUtils.getAppConfigService().pushOutPagePointer(params).execute().body();
            if (ResponseHelperV2.success(commonOK)) {
                LogUtil.e("PointNetAdapter", "页面出点成功");
                PushPointManager.getInstance().removePointerDb(pointId, pointType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isOutPageNetRunning = false;
    }

    /**
     * Sends one recommend point right away, without storing it first and without touching the
     * running flags.
     */
    public static void pushRecommendPoint(final RecommendPointer pointer) {
        List<IPointer> list = new ArrayList<>();
        list.add(pointer);
        final String pointParam = getBasePointParam(list);
        // enqueue returns at once; the reply arrives later in the callback, so the caller is never
        // blocked.
        ApiUtils.getAppConfigService().pushRecommendPointer(pointParam)
                .enqueue(new CHrCallBackV2<CommonOK>() {
                    @Override
                    public void onSuccess(Response<CommonOK> response, CommonOK commonOK) {
                        // When the server answers but not with success, the point goes to the
                        // manager, which gives it a new id and stores it so a later batch sends it
                        // again.
                        if (!ResponseHelperV2.success(commonOK)) {
                            PushPointManager.getInstance().pushPoint(pointer);
                        }
                    }

                    @Override
                    public void onFail(Call<CommonOK> call, Throwable throwable) {
                        // A transport failure is only logged; the point is not handed to the
                        // manager and is not stored.
                        LogUtil.e("pushRecommendPoint_error");
                    }
                });
    }

    /**
     * Same direct send as pushRecommendPoint, using the enter endpoint; an unsuccessful reply
     * stores the point through the manager.
     */
    public static void pushEnterPointNet(final EnterPointer pointer) {
        List<IPointer> list = new ArrayList<>();
        list.add(pointer);
        final String pointParam = getBasePointParam(list);
        ApiUtils.getAppConfigService().pushEnterPointer(pointParam)
                .enqueue(new CHrCallBackV2<CommonOK>() {
                    @Override
                    public void onSuccess(Response<CommonOK> response, CommonOK commonOK) {
                        if (!ResponseHelperV2.success(commonOK)) {
                            PushPointManager.getInstance().pushPoint(pointer);
                        }
                    }

                    @Override
                    public void onFail(Call<CommonOK> call, Throwable throwable) {
                        LogUtil.e("pushEnterPointNet_error");
                    }
                });
    }

    /**
     * Same direct send as pushRecommendPoint, using the out endpoint; an unsuccessful reply stores
     * the point through the manager.
     */
    public static void pushOutPointNet(final OutPointer pointer) {
        List<IPointer> list = new ArrayList<>();
        list.add(pointer);
        final String pointParam = getBasePointParam(list);
        ApiUtils.getAppConfigService().pushOutPointer(pointParam)
                .enqueue(new CHrCallBackV2<CommonOK>() {
                    @Override
                    public void onSuccess(Response<CommonOK> response, CommonOK commonOK) {
                        if (!ResponseHelperV2.success(commonOK)) {
                            PushPointManager.getInstance().pushPoint(pointer);
                        }
                    }

                    @Override
                    public void onFail(Call<CommonOK> call, Throwable throwable) {
                        LogUtil.e("pushOutPointNet_error");
                    }
                });
    }

    /**
     * 获取当前网络状态
     */
    public synchronized boolean getNetRunning() {
        // True while at least one category's blocking request is in progress.
        return isBaseNetRunning || isRecommendNetRunning || isEnterRunning
                || isOutNetRunning || isInPageRunning || isOutPageNetRunning;
    }

    /**
     * Builds a JSON array with one element per pointer, in list order; an empty list gives an
     * empty array.
     */
    public static String getBasePointParam(List<IPointer> pointers) {
        JSONArray jsonArray = new JSONArray();
        for (IPointer pointJsonObject : pointers) {
            jsonArray.put(pointJsonObject.getJsonObject());
        }
        // jsonArray is always a JSONArray here, so it is serialized through
        // NBSJSONArrayInstrumentation.toString.
        return !(jsonArray instanceof JSONArray) ? jsonArray.toString() : NBSJSONArrayInstrumentation.toString(jsonArray);
    }
}
