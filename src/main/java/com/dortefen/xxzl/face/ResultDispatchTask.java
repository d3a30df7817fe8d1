/*
 * Applies one FrameResult to the activity: success logs the score and exits with SUCCESS, anything
 * else shows its message as the tip.
 */
package com.dortefen.xxzl.face;

import android.util.Log;

public class ResultDispatchTask implements Runnable{
    public final FaceActivity.UiResultStep factory;
    public final FrameResult result;

    public ResultDispatchTask(FaceActivity.UiResultStep f, FrameResult r) {
        factory = f;
        result = r;
    }

    @Override
    public void run() {
        if (result.success) {
            Log.d("Activity", "" + result.score);
            FaceActivity.exitFor(factory.activityRef.get(), FaceStatus.SUCCESS);
        } else {
            // A null message becomes an empty string, which the helper's setTip ignores, leaving
            // the current tip in place.
            FaceActivity.getHelper(factory.activityRef.get()).setTip(result.message == null ? "" : result.message);
        }
    }
}
