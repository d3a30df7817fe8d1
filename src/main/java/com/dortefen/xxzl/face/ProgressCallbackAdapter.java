/*
 * Forwards component update progress to a ModulePlugin's callback as JSON and clears the plugin's
 * process flag on finish.
 */
package com.dortefen.xxzl.face;

import com.dortefen.xxzl.face.plugin.ModulePlugin;

public class ProgressCallbackAdapter implements ComponentUpdater.UpdateListener {

    public final ModulePlugin task;

    public ProgressCallbackAdapter(ModulePlugin task) {
        this.task = task;
    }


    @Override
    public void onProgress(int percnt, String msg) {
        synchronized (task.process) {
            // E.g. 55 becomes {"in":true,"progress":55}; reports are sent while holding
            // task.process's monitor, so concurrent ones go out one at a time.
            task.callBackFunction.onCallBack(String.format("{\"in\":true,\"progress\":%d}", percnt));
        }
    }

    @Override
    public void onFinish() {
        task.process.set(false);
    }
}
