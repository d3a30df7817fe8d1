/*
 * Base item-click listener that notifies the tracing agents, then, when the clicked adapter item
 * implements PbiItemInterface, copies its id and position into the pointer registered for the
 * row's parent view and makes that pointer current.
 */
package com.midavik.android.common.pushpoint.pbi;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.dortefen.wmda.autobury.WmdaAgent;

public abstract class PBIOnItemClickListener implements AdapterView.OnItemClickListener
{   
	@Override
    @Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		VdsAgent.onItemClick(this, parent, view, position, id);
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		WmdaAgent.onItemClick(parent,view,position,id);
		Log.e("onItemClick", "position:" + position);
        Object item = parent.getAdapter().getItem(position);
        // Every early return calls onItemClickExit first, so each onItemClickEnter stays paired
        // with an exit.
        if (item == null || !(item instanceof PbiItemInterface)) {
        	NBSEventTraceEngine.onItemClickExit();
            return;
        }
        
        View treasureView = (View)view.getParent(); //宝箱
        // The pointer must be registered under the row's parent view; an empty item id keeps the
        // pointer's previous mItemId.
        PBIPointer pbiPointer = PBIManager.putData(treasureView, ((PbiItemInterface)item).getItemId());
        if (pbiPointer == null) {
        	NBSEventTraceEngine.onItemClickExit();
            return;
        }
        
        pbiPointer.putItemIndex(position);
        PBIManager.updatePoint(pbiPointer);
        NBSEventTraceEngine.onItemClickExit();
	}
}
