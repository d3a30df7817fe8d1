/*
 * Shows the company_im image dialog once: a stored preference flag gates it and is set to false
 * right after showing, so later calls do nothing.
 */
package com.midavik.android.m.detail;

import android.content.Context;

import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.m.R;

public class ShowFirstPersenter  {

    public void isShowFirstDialog(Context context){

        if(SPUtil.getFirstIm()){
            DialogUtil.showImageDialog(context, R.drawable.company_im);
            SPUtil.putFirstIm(false);
        }
    }
}
