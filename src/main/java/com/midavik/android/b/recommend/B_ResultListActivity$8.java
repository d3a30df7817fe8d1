package com.midavik.android.b.recommend;

import android.os.Handler;
import android.os.Message;

import com.midavik.android.common.utils.LogUtil;

class B_ResultListActivity$8 extends Handler {
    final B_ResultListActivity activity;

    B_ResultListActivity$8(B_ResultListActivity b_ResultListActivity) {
        this.activity = b_ResultListActivity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.activity.onsuccess((RecommendseekersBean) msg.obj);
                break;
            case 1:
                this.activity.onfailure();
                break;
            case 2:
                // For message 2, more results are loaded only while view_li is hidden and at least
                // one of the four load flags is set; isloadMore is raised before loadMore runs.
                if (!this.activity.view_li.isShown()) {
                    if (this.activity.isloadupdatetime || this.activity.isLoadCity || this.activity.isLoadworkexperience || this.activity.isLoadSalary) {
                        this.activity.isloadMore = true;
                        this.activity.loadMore();
                    }
                    break;
                }
                LogUtil.e("view可见！！");
                break;
        }
        super.handleMessage(msg);
    }
}
