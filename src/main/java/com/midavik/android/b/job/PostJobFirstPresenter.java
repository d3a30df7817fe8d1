/*
 * Drives the first posting step: it reads the current form values from the view and sends them
 * through PostJobFirstBizImp, and PostJobFirstPresenter$1 turns the outcome back into view calls.
 */
package com.midavik.android.b.job;

public class PostJobFirstPresenter {

    private static final String SENSORWORDCODEA = "501";
    private static final String SENSORWORDCODEC = "503";
    private static final String SENSORWORDCODED = "504";
    /**
     * Package-private so PostJobFirstPresenter$1 can reach the view.
     */
    IPostJobFirstView iPostJobFirstView;
    private IPostJobFirstBiz iPostJobFirstBiz;

    public PostJobFirstPresenter(IPostJobFirstView iPostJobFirstView) {
        this.iPostJobFirstView = iPostJobFirstView;
        iPostJobFirstBiz = new PostJobFirstBizImp();
    }

    public void postJobFirst() {
        // Values are read at call time, so form edits made afterwards do not reach this request.
        iPostJobFirstBiz.postJobFirstBiz(iPostJobFirstView.getJobName(), iPostJobFirstView.getWorkNatureId(), iPostJobFirstView.getDegId(), iPostJobFirstView.getMinSalary(), iPostJobFirstView.getMaxSalary(), iPostJobFirstView.getExpId(), iPostJobFirstView.getJobCategoryId(), iPostJobFirstView.getWorkAreaId(), iPostJobFirstView.getWorkAreaDetail(), iPostJobFirstView.getPayPlaceIds(), new PostJobFirstPresenter$1(this));
    }


}
