/*
 * Coordinates how points are stored and when they are sent. Each new point is given the next id
 * and is saved on a five-thread pool; once fifteen are counted, one worker fetches the stored
 * points and passes them to PointNetAdapter. The counter and last id are shared by all workers and
 * are guarded by this object's lock. start() must run first so new ids continue after the highest
 * id already stored. clear() sends everything after a one-second delay and waits up to fifteen
 * seconds for the network to be free.
 */
package com.midavik.android.common.pushpoint;

import android.os.Handler;

import com.midavik.android.common.pushpoint.pointer.IPointer;
import com.midavik.android.common.utils.LogUtil;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 点推送的总的控制。
 * 外部{@link PushPointUtil} 调用后 会回到这里 {@link PushRunnable} 进行业务处理
 */
public class PushPointManager {

    /**
     * Batch threshold: addPointerDb reports true, and detectedPush goes ahead, only once
     * currentPointNum reaches this value.
     */
    public static final int MAX_PONIT_NUM = 15; // 15个点推送一次接口
    public static PushPointManager pointManager;

    /**
     * new Handler() binds to the Looper of the thread that builds the manager, so clear's delayed
     * task runs on that thread.
     */
    private Handler handler = new Handler();
    private PointNetAdapter netAdapter;

    /**
     * 单例模式
     */
    public static PushPointManager getInstance() {
        // The first call also runs ActivityMapping.initMapping, once, before the instance exists.
        if (pointManager == null) {
            ActivityMapping.initMapping();
            pointManager = new PushPointManager();
        }
        return pointManager;
    }

    private PushPointManager() {
        netAdapter = new PointNetAdapter();
    }


    /**
     * 提交一个点，在后台线程中入库
     *
     * @param pointer
     */
    public void pushPoint(IPointer pointer) {
        // Storing happens on the pool; the caller returns before the point is saved.
        executorService.execute(new PushRunnable(pointer));
    }

    /**
     * 获取当前本地有多少个点，
     * 同时记录当前数据库最大点ID，使新点的id接在其后
     */
    public synchronized void start() {
        // Element 0 is the stored point count and element 1 is the highest stored id;
        // setMaxPonitId keeps whichever id is larger, so ids never go back.
        int[] pointerNum = PointDbManager.getPointerNum();
        currentPointNum = pointerNum[0];
        setMaxPonitId(pointerNum[1]);
        LogUtil.e("PushPointManager_start", "currentPointNum: " + currentPointNum + " MaxPonitId: " + lastPointerId);
    }

    /**
     * 延迟 1 秒后清零计数，并推送所有点
     */
    public void clear() {
        LogUtil.e("PushPointManager_clear", "clear");
        // After one second the counter is reset and a clear runnable sends every stored point
        // using the Integer.MAX_VALUE id.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPointNum = 0;
                executorService.execute(new PushRunnable(true));
            }
        }, 1000);
    }

    /**
     * <p/>
     * pointId设定为int的最大值时，用于清除时推送数据库中所有点，
     * 数据库中的点的id均小于Integer.MAX_VALUE
     * 此时如果网络忙，最多等待15秒网络空闲后再推送
     *
     * @param pointId 当前记录点的id
     */
    public void pushPointToNet(int pointId) {
        // A normal point that finds the network busy is not retried here; it stays stored and goes
        // out with a later batch.
        if (!netAdapter.getNetRunning()) { // 判断网络空闲优先推送
            detectedPush(pointId);
        } else if (pointId == Integer.MAX_VALUE) {
            // 为了确保所有点都被正确推送,需要等待网络空闲
            int aliveTime = 15; //表示休息循环15秒的检测次数
            // This loop blocks a pool thread for up to fifteen one-second checks; if the network
            // is still busy after that, nothing is sent.
            while (aliveTime > 0) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!netAdapter.getNetRunning()) {
                    detectedPush(pointId);
                    return;
                }
                aliveTime--;
            }
        }
    }

    /**
     * 根据当前Id取出已经保存的点,并清零计数
     * 发送给服务器后，会按照id清除对应点
     *
     * @param pointId
     */
    public void detectedPush(int pointId) {
        List<IPointer> points;
        synchronized (this) {
            // 本批次已被其他线程取出时不再重复推送
            if (pointId != Integer.MAX_VALUE && currentPointNum < MAX_PONIT_NUM) {
                return;
            }
            points = PointDbManager.getPoints(pointId);
            if (points.size() > 0) {
                // Subtracting Integer.MAX_VALUE always drives the count to zero or below, and
                // delPointNum then clamps it to 0.
                PushPointManager.getInstance().delPointNum(Integer.MAX_VALUE);
            }
        }
        if (points.size() > 0) {
            // The network work runs outside the lock so other threads can keep storing points
            // meanwhile.
            netAdapter.pushPointToNet(points);
        }
    }

    /**
     * Instance field, so it is created with each manager before the constructor body runs, even
     * though it is declared here.
     */
    ExecutorService executorService = Executors.newFixedThreadPool(5);

    public ExecutorService getExecutorService() {
        return executorService;
    }

    /**
     * 在子线程对数据库进行操作，因为操作时可能会有耗时，所以推入后台线程
     * clear 为 true 时推送所有点
     * 一个简单的run，调用PushPointManager单例相关方法
     */
    public static class PushRunnable implements Runnable {
        private boolean clear;
        private IPointer pointer;

        public PushRunnable(IPointer pointer) {
            this.pointer = pointer;
        }

        public PushRunnable(boolean clear) {
            this.clear = clear;
        }

        @Override
        public void run() {
            if (clear) {
                PushPointManager.getInstance().pushPointToNet(Integer.MAX_VALUE);
            } else {
                // Only the call that pushes the count to the threshold or beyond tries a send,
                // with its own new id.
                if (PushPointManager.getInstance().addPointerDb(pointer)) {
                    PushPointManager.getInstance().pushPointToNet(pointer.id);
                }
            }
        }
    }

    private int lastPointerId; // 当前点Id
    int currentPointNum; // 当前点数

    // 入库并返回是否已达到推送数量
    public synchronized boolean addPointerDb(IPointer pointer) {
        // Ids increase by one on each call; because this runs under the lock, no two points get
        // the same id.
        lastPointerId++;
        pointer.id = lastPointerId;
        PointDbManager.addPoint(pointer);
        currentPointNum++;
        LogUtil.e("PushPointManager", pointer.toString());
        // Example: with 14 counted, the 15th point makes the count 15 and the method returns true.
        return currentPointNum >= MAX_PONIT_NUM;
    }

    /**
     * 删除该类型中 pointId 之前的点
     */
    public synchronized void removePointerDb(int pointId, int pointType) {
        // The given id is the highest id of that type in the batch just confirmed.
        PointDbManager.deletePointBeforeId(pointId, pointType);
        LogUtil.e("PushPointManager", "_removePointerDb_" + pointId + " type:" + pointType);
    }

    public void delPointNum(int deleteNum) {
        // The result never goes below 0.
        currentPointNum -= deleteNum;
        if (currentPointNum <= 0) {
            currentPointNum = 0;
        }
    }

    public void setMaxPonitId(int maxId) {
        // Taking the maximum keeps ids already handed out from being issued again.
        lastPointerId = Math.max(maxId, lastPointerId);
    }
}
