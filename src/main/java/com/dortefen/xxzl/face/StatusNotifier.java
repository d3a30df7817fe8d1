/*
 * Runnable that applies a face status to the host activity, either ending it or showing a tip.
 */
package com.dortefen.xxzl.face;

public class StatusNotifier implements Runnable {
    public final FaceStateDispatcher host;
    public final FaceStatus status;

    public StatusNotifier(FaceStateDispatcher host, FaceStatus statusCode) {
        this.host = host;
        this.status = statusCode;
    }

    @Override
    public void run() {
        // FILE_NOT_FOUND, TIMEOUT, SUCCESS and NO_PERMISSION end the activity through exitFor; any
        // other status only sets its message as the tip.
        if (status != FaceStatus.FILE_NOT_FOUND
                && status != FaceStatus.TIMEOUT
                && status != FaceStatus.SUCCESS
                && status != FaceStatus.NO_PERMISSION) {
            FaceActivity.getHelper(host.activity).setTip(status.message);
        } else {
            FaceActivity.exitFor(host.activity, status);
        }
    }
}
