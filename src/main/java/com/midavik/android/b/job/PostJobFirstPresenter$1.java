/*
 * Connects the first posting request to the view: start and finish show and end progress, failed
 * forwards the message, and success picks the view action from the response's string code.
 */
package com.midavik.android.b.job;

import android.text.TextUtils;

import com.midavik.android.m.json.PostJobFirstJson;

class PostJobFirstPresenter$1 implements IPostJobFirstResult {
    final PostJobFirstPresenter presenter;

    PostJobFirstPresenter$1(final PostJobFirstPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void start() {
        presenter.iPostJobFirstView.startProgress();
    }

    @Override
    public void success(PostJobFirstJson postJobFirstJson) {
        // unparsable responses arrive as null; finish() still ends the progress
        if (postJobFirstJson == null) {
            return;
        }
        // Codes compare as strings. "0" opens the second step. "501", "503" and "504" each call
        // showSensorWord. A null or other code, such as "502", falls to the else branch and shows
        // the server message.
        if (TextUtils.equals(postJobFirstJson.getCode(), "0")) {
            presenter.iPostJobFirstView.startPostJobSecondActivity(postJobFirstJson);
        } else if (TextUtils.equals(postJobFirstJson.getCode(), "501")) {
            presenter.iPostJobFirstView.showSensorWord();
        } else if (TextUtils.equals(postJobFirstJson.getCode(), "503")) {
            presenter.iPostJobFirstView.showSensorWord();
        } else if (TextUtils.equals(postJobFirstJson.getCode(), "504")) {
            presenter.iPostJobFirstView.showSensorWord();
        } else {
            presenter.iPostJobFirstView.failed(postJobFirstJson.getMsg());
        }
    }

    @Override
    public void failed(String error) {
        presenter.iPostJobFirstView.failed(error);
    }

    @Override
    public void finish() {
        presenter.iPostJobFirstView.endProgress();
    }
}
