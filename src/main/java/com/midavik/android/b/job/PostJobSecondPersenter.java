/*
 * Drives the second posting step and its code request, reading values from the view at call time
 * and routing results through PostJobSecondPersenter$1 and $2.
 */
package com.midavik.android.b.job;

public class PostJobSecondPersenter {

    /**
     * Package-private so the $1 and $2 callbacks can reach the view.
     */
    IPostJobSecondView iPostJobSecondView;
    private IPostJobSecondBiz iPostJobSecondBiz;

    public PostJobSecondPersenter(IPostJobSecondView iPostJobSecondView) {
        this.iPostJobSecondView = iPostJobSecondView;
        iPostJobSecondBiz = new PostJobSecondBizImp();
    }

    public void postJobSecond() {
        iPostJobSecondBiz.postJobSecond(iPostJobSecondView.getMobile(), iPostJobSecondView.getSmsCode(), iPostJobSecondView.getContant(), iPostJobSecondView.getOpenMobileFlag(), iPostJobSecondView.getEmail(), iPostJobSecondView.getWelfares(), iPostJobSecondView.getJobDesc(), new PostJobSecondPersenter$1(this));
    }

    public void postJobSecondCode() {
        // Requests the code for the same mobile value that postJobSecond sends.
        iPostJobSecondBiz.postJobSecondCode(iPostJobSecondView.getMobile(), new PostJobSecondPersenter$2(this));
    }


}
