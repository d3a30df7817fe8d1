/*
 * In-process broadcast relay for the talent-matching trigger. sendRecommendBrocast sends a
 * JobManagerBean under an action, and a receiver registered through registerRecommendBrocast hands
 * the bean to its OnRecommendListener when the action is recommend_success. The receiver gets
 * broadcasts only while registered. After onDestroy clears the listener, received broadcasts are
 * dropped.
 */
package com.midavik.android.b.recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.midavik.android.b.me.JobManagerBean;
import com.midavik.android.common.utils.StrUtil;

public class RecommendBrocastReceiver extends BroadcastReceiver{
    public static final String STARTRECOMMEND_SUCCESS = "recommend_success";//匹配人才

    //匹配人才回调监听，由Activity或Fragment添加
    private OnRecommendListener onRecommendListener;

    /**
     * fragment添加监听，处理匹配人才
     */
    public void setOnRecommendListener(OnRecommendListener onRecommendListener) {
        this.onRecommendListener = onRecommendListener;
    }

    public void onDestroy(){
        // After this, onRecommendSuccess finds a null listener and does nothing, even if a
        // broadcast still arrives before unregistering.
        onRecommendListener = null;
    }


    public interface OnRecommendListener {

        void OnStartRecommend(JobManagerBean jobManagerBean);
    }



    /**
     * 注册匹配人才本地广播监听器
     */
    public void registerRecommendBrocast(Context context){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(STARTRECOMMEND_SUCCESS);
        // The filter holds only STARTRECOMMEND_SUCCESS, so broadcasts sent with other actions
        // never reach onReceive.
        LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
    }

    /**
     * 移除广播接收器
     */
    public void unRegisterRecommendBrocast(Context context){
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }


    /**
     *  发送匹配人才本地广播
     */
    public void sendRecommendBrocast(Context context, String action, JobManagerBean jobManagerBean) {
        Intent intent = new Intent();
        intent.setAction(action);
        // The bean travels as a Serializable extra under the key jobManagerBean, which onReceive
        // reads back with the same key.
        intent.putExtra("jobManagerBean",jobManagerBean);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onRecommendSuccess(JobManagerBean jobManagerBean) {
        if (onRecommendListener != null) {
            onRecommendListener.OnStartRecommend(jobManagerBean);
        }

    }

    /**
     * 收到匹配人才广播后回调监听
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The extra is read before the action is checked. A missing extra yields null, which is
        // passed to the listener unchanged.
        JobManagerBean jobManagerBean = (JobManagerBean) intent.getSerializableExtra("jobManagerBean");
        if(!StrUtil.isEmpty(action)){
            // Only STARTRECOMMEND_SUCCESS is handled; any other non-empty action falls through the
            // switch with no effect.
            switch (action){
                case STARTRECOMMEND_SUCCESS:
                    onRecommendSuccess(jobManagerBean);
                    break;
            }
        }
    }

}
