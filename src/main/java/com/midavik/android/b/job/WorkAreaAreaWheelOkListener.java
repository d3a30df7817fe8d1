/*
 * Stores a three-level wheel selection back on the activity the click listener holds.
 */
package com.midavik.android.b.job;

import com.midavik.android.m.listener.OnThirdWheelWithIdsOkClickListener;

class WorkAreaAreaWheelOkListener implements OnThirdWheelWithIdsOkClickListener {

    final WorkAreaAreaClickListener areaClickListener;

    WorkAreaAreaWheelOkListener(WorkAreaAreaClickListener areaClickListener) {
        this.areaClickListener = areaClickListener;
    }

    @Override
    public void onThirdWheelWithIdOkClick(int aid, String aName, int bid, String bName,
                                          int cid, String cName) {
        areaClickListener.activity.names = new String[]{aName, bName, cName};
        // Ids are joined with commas, so aid 1, bid 12 and cid 105 give "1,12,105".
        areaClickListener.activity.ids = aid + "," + bid + "," + cid;
        // Only the second and third names are shown, separated by a space.
        areaClickListener.activity.workareaAreaTv.setText(areaClickListener.activity.names[1] + " " + areaClickListener.activity.names[2]);
    }
}
