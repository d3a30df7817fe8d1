/*
 * Acts on the option picked from the resume edit menu. Position 0 logs the choice and asks the
 * activity to refresh the resume. Position 1 logs the choice and, unless this is the only resume
 * left, opens a confirm dialog whose confirm button starts deletion.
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

class EditMenuItemClickListener implements OnItemClickListener {

    final EditMenuClickListener menuListener;

    EditMenuItemClickListener(EditMenuClickListener editMenuClickListener) {
        menuListener = editMenuClickListener;
    }

    @Override
    public void onItemClick(int position) {
        PBIManager.updatePoint(new PBIPointer(PBIConstant.C_CV_EDIT).
                putPBI(PBIConstant.C_CV_EDIT_EDIT));
        // Positions follow the option order set in EditMenuClickListener, refresh then delete; any
        // other position does nothing beyond the PBI point.
        switch (position) {
            case 0://刷新
                LegoUtil.writeClientLog("resedit", "refresh");
                menuListener.activity.requestGetRefreshResume();
                break;
            case 1://删除
                LegoUtil.writeClientLog("resedit", "delete");
                // A map size of 1 means this is the user's only resume, so deletion is refused
                // before any dialog appears.
                if (ResumeBeansManager.resumeShowBeansMap.size() == 1) {
                    ToastUtil.showShortToast(menuListener.activity, "您至少要保留一份简历哦~");
                    return;
                }
                DialogUtil.showTwoButtonDialog(menuListener.activity,
                        "删除后将无法恢复，确认删除此简历？",
                        "取消",
                        "确认",
                        null, new DeleteConfirmClickListener(this));
                break;
            default:
                break;
        }
    }

}
