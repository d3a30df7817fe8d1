/*
 * Keeps one row's selection in step: it adds the item to or removes it from the adapter's
 * checkList, sets the item's isCheck, and then tells the adapter's postjobcheckListener how the
 * selection stands.
 */
package com.midavik.android.b.job;

import android.widget.CompoundButton;

import com.midavik.android.m.json.PostJobSecondJson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PostJobSuccessAdapterCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PostJobSuccessAdapter adapter;
    final PostJobSecondJson.DataBean.CvListBean recommendCv;

    PostJobSuccessAdapterCheckListener(PostJobSuccessAdapter adapter,
                                       PostJobSecondJson.DataBean.CvListBean recommendCv) {
        this.adapter = adapter;
        this.recommendCv = recommendCv;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        if (isChecked) {
            // The contains guard stops duplicates, for example when an item already put in
            // checkList by setCheckList is checked again.
            if (!adapter.checkList.contains(recommendCv)){
                adapter.checkList.add(recommendCv);
            }
            recommendCv.isCheck = true;
        } else {
            if (adapter.checkList.contains(recommendCv)){
                adapter.checkList.remove(recommendCv);
            }
            recommendCv.isCheck = false;
        }
        // checkItem fires whenever at least one item is selected. After that, checkAllOK fires if
        // all are selected, or checkAllCancel if none are. With 4 rows, checking the fourth calls
        // checkItem then checkAllOK; unchecking the last one calls only checkAllCancel.
        if (adapter.postjobcheckListener != null){
            if (adapter.checkList.size()>0){
                adapter.postjobcheckListener.checkItem();
            }
            if (adapter.checkList.size() == adapter.dataSource.size()){
                adapter.postjobcheckListener.checkAllOK();
            } else if (adapter.checkList.size() == 0) {
                adapter.postjobcheckListener.checkAllCancel();
            }
        }

    }
}
