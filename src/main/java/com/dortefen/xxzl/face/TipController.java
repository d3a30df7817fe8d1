/*
 * Shows prompt text on the MaskView with id xxzl_mask, so it must be built after the activity's
 * layout is set; setTip skips null or empty text, and clearing goes through TipClearTask.
 */
package com.dortefen.xxzl.face;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.dortefen.xxzl.face.core.MaskView;
import com.dortefen.xxzl.face.sdk.R;

/**
 * 提示信息
 */
public class TipController {
    public MaskView maskView;
    public TipController(Activity context){
        new TipClearTask(this);
        new Handler();
        maskView = (MaskView) context.findViewById(R.id.xxzl_mask);
    }

    public void setTip(String message){
        if(TextUtils.isEmpty(message)){
            return;
        }
        maskView.setTip(message);
    }

}
