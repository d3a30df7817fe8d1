/*
 * Item click listener for the activity's list. It converts the clicked row to an index into the
 * adapter's data, ignores header rows, and opens ResumeDetailActivity for that entry's cvid.
 */
package com.midavik.android.b.logic.autosend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midavik.android.b.logic.module.autosend.ResumeBean;
import com.midavik.android.b.resume.ResumeDetailActivity;
import com.midavik.android.b.resume.ResumeSingleton;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

class AutosendShowActivity$3
        implements AdapterView.OnItemClickListener {
    final AutosendShowActivity activity;

    AutosendShowActivity$3(AutosendShowActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        WmdaAgent.onItemClick(parent, view, position, id);
        // position in the adapter, excluding list headers
        int index = position - this.activity.autosend_showdata_listview.getHeaderViewsCount();
        // Header rows give a negative index. With one header, position 0 gives -1 and is ignored,
        // while position 3 gives dataSource index 2.
        if (index < 0) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        Intent intent = new Intent(this.activity, ResumeDetailActivity.class);
        intent.putExtra("refer", "{\"group\":\"qiuxianling\"}");
        intent.putExtra("id", this.activity.autosendShowAdapter.dataSource.get(index).cvid);
        // The source is stored on the shared ResumeSingleton before startActivity is called.
        ResumeSingleton.getInstance().setSource("2");
        this.activity.startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }
}
