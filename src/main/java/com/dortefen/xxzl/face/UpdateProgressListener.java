/*
 * Per-component listener that relays progress to its ComponentUpdater.
 */
package com.dortefen.xxzl.face;

public class UpdateProgressListener implements ComponentUpdater.UpdateListener {

    public final ComponentUpdater updater;

    public UpdateProgressListener(ComponentUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onProgress(int percnt, String msg) {
        // Any negative code cancels the remaining tasks and is passed on as -1. Code -1 gets a
        // generic retry message, while e.g. -4 keeps its own message.
        if (percnt < 0) {
            ComponentUpdater.setCancelled(updater, true);
            ComponentUpdater.notifyProgress(updater, -1, percnt == -1 ? "暂时无法更新组件，请稍后重试" : msg);
        } else {
            ComponentUpdater.notifyProgress(updater, percnt, "更新组件中...");
        }
    }

    @Override
    public void onFinish() {
    }
}
