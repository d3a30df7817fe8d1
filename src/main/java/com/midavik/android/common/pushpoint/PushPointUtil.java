package com.midavik.android.common.pushpoint;

import com.midavik.android.common.pushpoint.pointer.BasePointer;
import com.midavik.android.common.pushpoint.pointer.EnterPointer;
import com.midavik.android.common.pushpoint.pointer.InPagePointer;
import com.midavik.android.common.pushpoint.pointer.OutPagePointer;
import com.midavik.android.common.pushpoint.pointer.OutPointer;
import com.midavik.android.common.pushpoint.pointer.RecommendPointer;

/**
 * <p>点推送入口
 * <p/>
 * 基础点{@link PushPointUtil#pushBasePointer(String, String)}、
 * 页面进入点{@link PushPointUtil#pushInPagePointer(Class)}与页面退出点{@link PushPointUtil#pushOutPagePointer(Class)}
 * 先通过 {@link PushPointManager} 入库，攒够数量后批量推送。
 * <p/>
 * 启动点{@link PushPointUtil#pushEnterPointer()}、退出点{@link PushPointUtil#pushOutPointer()}
 * 与推荐点{@link PushPointUtil#pushRecommendPointer(String, String)} 直接单独推送，
 * 服务器返回不成功时再入库。
 */
public class PushPointUtil {

    /**
     * 基础点的推送
     *
     * @param eventId      自定义事件Id
     * @param eventContent 事件内容
     */
    public static void pushBasePointer(String eventId, String eventContent) {
        // Level 0 marks a call made without a level, since the level overload always records level
        // + 1.
        PushPointManager.getInstance().pushPoint(new BasePointer(eventId, eventContent, 0));
    }

    /**
     * @param eventId 事件id
     * @param eventContent 事件内容
     * @param level 层级参数，记录为 level + 1；不传时记录为 0
     */
    public static void pushBasePointer(String eventId, String eventContent, int level) {
        // For example, level 2 is recorded as 3.
        PushPointManager.getInstance().pushPoint(new BasePointer(eventId, eventContent, level + 1));
    }

    /**
     * 进入页面
     *
     * @param which 页面类
     */
    public static void pushInPagePointer(Class which) {
        // getInstance() is evaluated before the argument, so on first use
        // ActivityMapping.initMapping has run before getName.
        PushPointManager.getInstance().pushPoint(new InPagePointer(ActivityMapping.getName(which)));
    }

    /**
     * 退出页面
     *
     * @param which 页面类
     */
    public static void pushOutPagePointer(Class which) {
        PushPointManager.getInstance().pushPoint(new OutPagePointer(ActivityMapping.getName(which)));
    }

    /**
     * 直接推送启动点
     *
     * @see EnterPointer 相关
     */
    public static void pushEnterPointer() {
        // Bypasses the manager. The point reaches the store only when the server answers without
        // success.
        PointNetAdapter.pushEnterPointNet(new EnterPointer());
    }

    /**
     * @see OutPointer 相关
     */
    public static void pushOutPointer() {
        PointNetAdapter.pushOutPointNet(new OutPointer());
    }

    /**
     * 直接推送推荐点
     */
    public static void pushRecommendPointer(String sourceId, String attendData) {
        PointNetAdapter.pushRecommendPoint(new RecommendPointer(sourceId, attendData, 0));
    }


    /**
     * 直接推送推荐点
     * @param level 层级参数，记录为 level + 1；不传时记录为 0
     */
    public static void pushRecommendPointer(String sourceId, String attendData, int level) {
        PointNetAdapter.pushRecommendPoint(new RecommendPointer(sourceId, attendData, level + 1));
    }
}
