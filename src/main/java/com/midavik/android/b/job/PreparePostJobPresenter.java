/*
 * Connects an IPreparePostJobView to PreparePostJobBizImp. It maps result events to view calls:
 * start to startProgress, success to startPostJobFirstActivity, failed to performError, and finish
 * to endProgress.
 */
package com.midavik.android.b.job;

import com.midavik.android.m.json.PreparePostJobJson;

public class PreparePostJobPresenter {

    /**
     * Used without a null check, so it must be non-null before preparePostJob runs.
     */
    IPreparePostJobView iPreparePostJobView;
    private IPreparePostJobBiz iPreparePostJobBiz;

    public PreparePostJobPresenter(IPreparePostJobView iPreparePostJobView) {
        this.iPreparePostJobView = iPreparePostJobView;
        this.iPreparePostJobBiz = new PreparePostJobBizImp();
    }

    /**
     * Each call sends a new request with a new result adapter. Nothing stops overlapping calls.
     */
    public void preparePostJob() {
        iPreparePostJobBiz.preparePostJobBiz(new IPreparePostJobResult() {
            @Override
            public void start() {
                iPreparePostJobView.startProgress();
            }

            @Override
            public void success(PreparePostJobJson preparePostJobJson) {
                iPreparePostJobView.startPostJobFirstActivity(preparePostJobJson);
            }

            @Override
            public void failed(String msg) {
                iPreparePostJobView.performError(msg);
            }

            @Override
            public void finish() {
                iPreparePostJobView.endProgress();
            }
        });


    }
}
