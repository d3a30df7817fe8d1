/*
 * Base trigger that keeps a Context and a listener for subclasses to use. Its register does
 * nothing, and getName reports the runtime class's simple name, so CFScreenOffTrigger reports
 * "CFScreenOffTrigger".
 */
package com.dortefen.client_framework.trace.trigger;

import android.content.Context;

public class CFBaseContextTrigger implements CFTrigger {
    protected Context mContext;
    protected CFTriggerListener mListener;

    public CFBaseContextTrigger(Context context) {
        mContext = context;
    }

    @Override
    public void register() {

    }

    @Override
    public void setTriggerListener(CFTriggerListener listener) {
        mListener = listener;
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

}
