/*
 * Acts on the choice made in the edit menu: position 0 refreshes the resume and position 1 asks to
 * delete it. Every pick first records the same tracking point used when the menu opens, and each
 * handled branch writes a client log entry.
 */
package com.midavik.android.m.me.cv;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.bean.cv.ResumeBeansManager;
import com.midavik.android.m.listener.OnItemClickListener;

    class MineResumeNormalEditActivity$4$1 implements OnItemClickListener {
        final MineResumeNormalEditActivity$4 moreClickListener;

        MineResumeNormalEditActivity$4$1( MineResumeNormalEditActivity$4 moreClickListener) {
            this.moreClickListener = moreClickListener;
        }

        public void onItemClick(int position) {
            PBIManager.updatePoint((new PBIPointer(PBIConstant.C_CV_EDIT)).putPBI(PBIConstant.C_CV_EDIT_EDIT));
            // Positions follow the list order built in the opening click listener. Other positions
            // do nothing beyond the tracking point.
            switch(position) {
                case 0:
                    LegoUtil.writeClientLog("resedit", "refresh");
                    this.moreClickListener.activity.requestGetRefreshResume();
                    break;
                case 1:
                    LegoUtil.writeClientLog("resedit", "delete");
                    // When the show map holds exactly one resume, deletion is refused with a
                    // toast. Otherwise a two-button dialog asks for confirmation, with no cancel
                    // listener and the confirm listener built from this object.
                    if(ResumeBeansManager.resumeShowBeansMap.size() == 1) {
                        ToastUtil.showShortToast(this.moreClickListener.activity, "您至少要保留一份简历哦~");
                    } else {
                        DialogUtil.showTwoButtonDialog(this.moreClickListener.activity, "删除后将无法恢复，确认删除此简历？", "取消", "确认", null, new MineResumeNormalEditActivity$4$1$1(this));
                    }
            }

        }
    }
