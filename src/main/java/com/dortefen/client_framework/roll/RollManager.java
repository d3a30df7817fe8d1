/*
 * Keeps one priority-sorted dialog queue per string key and shows its entries one at a time.
 * enqueue registers a holder with a dismiss listener bound to the key, apply starts a queue only
 * when it is idle, and executeQueue polls the head and shows it with the key's context. The next
 * entry appears only when the visible one's dismiss calls back through OnDismissAdapter; a
 * page-opening dismiss sets isPause instead, and resume continues with a new context. All state
 * lives in one lazily created singleton shared by every key.
 */
package com.dortefen.client_framework.roll;

import android.content.Context;
import android.util.Log;

import com.dortefen.client_framework.roll.inter.IRollHolder;
import com.dortefen.client_framework.roll.inter.OnDismissListener;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * desc:弹窗管理，按优先级依次弹出
 */
public class RollManager {
    public static final String TAG = "RollManager";

    public static final String DEFAULT_QUEUE_KEY = "default_queue";//默认执行队列

    private static RollManager mManager;
    /**
     * One flag for the whole manager, not per key: after a page-opening dismiss on any queue, the
     * next resume call continues the queue for whatever key it is given.
     */
    private boolean isPause = false; //有弹窗打开新页面时暂停队列
    /**
     * True from the moment apply starts a queue until executeQueue finds it empty or its context
     * gone; while true, apply does nothing, and it stays true while paused.
     */
    private Map<String, Boolean> mRunningMap = new HashMap<>();//队列运行状态
    private Map<String, LinkedList<IRollHolder>> dialogQueues =
            new HashMap<>();// 按key区分的多条弹窗队列

    private Map<String, WeakReference<Context>> mWkContexts = new HashMap<>();
    /**
     * Each adapter captures the value current at its creation, so replacing it makes older
     * listeners stop matching; before any change the value is null, and null == null still
     * matches.
     */
    private Map<String, Object> mTokens = new HashMap<>();//上下文切换标记，旧界面弹窗关闭时不再驱动队列

    public static RollManager from(){
        if(mManager==null){
            mManager = new RollManager();
        }
        return mManager;
    }
    private RollManager(){}
    public static void enqueueApply(Context context, IRollHolder dialogHolder){
        enqueueApply(context,dialogHolder,DEFAULT_QUEUE_KEY);
    }
    public static void enqueueApply(Context context, IRollHolder dialogHolder, String key){
        from().enqueue(context,dialogHolder,key);
        from().apply(key);
    }
    /**
     * 默认按照优先级排列，优先级最高者优先执行。
     * 在上下文发生改变时，清除上个界面未执行的dialog
     *
     * @param context 注册上下文
     * @param dialogHelper 弹窗
     */
    public void enqueue(Context context, IRollHolder dialogHelper,String key){
        WeakReference weakReference =mWkContexts.get(key);
        LinkedList<IRollHolder> dialogHolders = dialogQueues.get(key);
        if(weakReference ==null){
            weakReference = new WeakReference(context);
            mWkContexts.put(key, weakReference);
        }
        if(dialogHolders ==null){
            dialogHolders = new LinkedList<>();
            dialogQueues.put(key, dialogHolders);
        }
        WeakReference<Context> contextws = weakReference;
        Context cts = contextws.get();
        // Three cases: the same context as registered, so append and re-sort; a different live
        // context, so the old pending dialogs are dropped and this page takes over; or the stored
        // context was collected, handled the same way.
        if(cts!=null){
            if(cts==context){
                dialogHelper.setOnDismissListener(new OnDismissAdapter(key));
                dialogHolders.add(dialogHelper);
                // Sorting happens only here, so a holder whose priority changes after being queued
                // keeps its place until another enqueue on this key.
                Collections.sort(dialogHolders,cmp);
            }else{
                //更新弹窗上下文，只保留最后一次进入的界面弹窗
                mRunningMap.put(key,false);
                // Replacing the token before creating the new adapter makes this holder's listener
                // match while listeners of dialogs still on the old page do not.
                mTokens.put(key, new Object());
                dialogHolders.clear();
                mWkContexts.put(key, new WeakReference(context));
                dialogHelper.setOnDismissListener(new OnDismissAdapter(key));
                dialogHolders.add(dialogHelper);
                apply(key);
            }
        }else{
            // 发生回收现象，移除当前所有未执行的弹窗,重新载入队列
            mRunningMap.put(key,false);
            mTokens.put(key, new Object());
            mWkContexts.put(key, new WeakReference(context));
            dialogHolders.clear();
            dialogHelper.setOnDismissListener(new OnDismissAdapter(key));
            dialogHolders.add(dialogHelper);
            Collections.sort(dialogHolders,cmp);
            apply(key);
        }
    }

    /**
     * 加入默认队列
     * @param context 注册上下文
     * @param dialogHelper 弹窗
     */
    public void enqueue(Context context, IRollHolder dialogHelper){
        enqueue(context, dialogHelper,DEFAULT_QUEUE_KEY);
    }
    //非负优先级按升序排列，同为负时视为相等，非负优先于负
    private Comparator cmp = new Comparator<IRollHolder>(){
        @Override
        public int compare(IRollHolder o1, IRollHolder o2) {
            if(o1.priority()>=0 && o2.priority()>=0){
                return o1.priority() - o2.priority();
            }else if(o1.priority()<0 && o2.priority()<0){
                return 0;
            }else{
                return o1.priority()>=0 ? -1 : 1;
            }
        }
    };
    /**
     * 弹窗队列执行
     */
    public void apply(){
        apply(DEFAULT_QUEUE_KEY);
    }
    public void apply(String key){
        List<IRollHolder> dialogHolders = dialogQueues.get(key);
        if(dialogHolders==null){
            return;
        }
        if((mRunningMap.get(key)==null||!mRunningMap.get(key))&&dialogHolders.size()>0){
            mRunningMap.put(key,true);
            executeQueue(key);
        }
    }

    /**
     * 获取某一page上的弹窗队列并执行
     */
    private void executeQueue(){
        executeQueue(DEFAULT_QUEUE_KEY);
    }
    /**
     * Takes the highest-ranked holder off the list before showing it, so the visible dialog is no
     * longer in the queue; a plain dismiss of that holder calls back here for the next one.
     */
    private void executeQueue(String key){
        LinkedList<IRollHolder> dialogHoders =
                dialogQueues.get(key);
        if(dialogHoders==null){
            return;
        }
        if(mWkContexts.get(key)==null){
            return ;
        }
        if (dialogHoders.size() > 0) {
            Context dialogContext = mWkContexts.get(key).get();
            if(dialogContext!=null){
                IRollHolder task = dialogHoders.poll();
                if(task.isShow()){
                    task.show(dialogContext);
                }else{
                    //不需要展示时，继续执行下一个弹窗
                    executeQueue(key);
                }
            }else {
                //上下文已经被系统回收，清空任务
                dialogHoders.clear();
                mRunningMap.put(key, false);
            }
        } else {
            Log.d(TAG, "executeQueue: over");
            //如果完成所有的弹窗执行，改变该队列状态
            mRunningMap.put(key,false);
        }
    }

    /**
     * 队列暂停后，以新的上下文恢复执行
     * @param context 新的上下文
     */
    public void resume(Context context){
        resume(context, DEFAULT_QUEUE_KEY);
    }
    public void resume(Context context, String key){
        // Does nothing unless a page-opening dismiss set the pause; then it rebinds the key to the
        // new context and shows the next entry without checking the running flag, which is still
        // true from before the pause.
        if(isPause){
            isPause = false;
            mWkContexts.put(key, new WeakReference(context));
            executeQueue(key);
        }
    }

    /**
     * 清空所有队列及上下文
     */
    public void destory(){
        dialogQueues.clear();
        mWkContexts.clear();
    }
    public void destory(String key){
        if(dialogQueues.get(key)!=null){
            //清空该队列任务
            dialogQueues.get(key).clear();
        }
        mWkContexts.remove(key);
    }

    /**
     * Listener given to every queued holder; it captures the key and the token current at
     * creation, so it only advances its own queue and only while that queue is still on the same
     * page.
     */
    private class OnDismissAdapter implements OnDismissListener{
        String key;
        Object token;
        public OnDismissAdapter(String key) {
            this.key = key;
            this.token = mTokens.get(key);
        }

        @Override
        public void onNoActionDismiss() {
            if(token == mTokens.get(key)){
                executeQueue(key);
            }
        }

        @Override
        public void onActionDismiss(boolean isContinue) {
            //需要等待时暂停队列，由resume恢复
            if(isContinue){
                isPause = true;
            }
        }
    }
}
