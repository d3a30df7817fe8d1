/*
 * Forwards the code request's outcome to the view: success with the code and message, failed with
 * the message.
 */
package com.midavik.android.b.job;

class PostJobSecondPersenter$2 implements IPostJobSecondCodeResult {
    final PostJobSecondPersenter persenter;

    PostJobSecondPersenter$2(final PostJobSecondPersenter persenter) {
        this.persenter = persenter;
    }

    @Override
    public void success(int code, String msg) {
        persenter.iPostJobSecondView.success(code, msg);
    }

    @Override
    public void failed(String msg) {
        persenter.iPostJobSecondView.failed(msg);
    }
}
