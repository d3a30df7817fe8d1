/*
 * Base for the company info steps: each step supplies submit and back, and actResult does nothing
 * unless a step overrides it.
 */
package com.midavik.android.b.logic.companyinfo;

import android.content.Intent;

import com.midavik.android.common.fragment.BaseFragment;

public abstract class CompanyRegistFlowFragment extends BaseFragment {

    public abstract void submit();

    public abstract void back();

    public void actResult(int requestCode, int resultCode, Intent data){

    }

}
