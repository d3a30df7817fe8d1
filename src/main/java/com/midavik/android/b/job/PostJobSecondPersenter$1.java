/*
 * Maps the second posting result onto the view: start and finish drive progress, failed forwards
 * the message, and success branches on the integer code.
 */
package com.midavik.android.b.job;

import com.midavik.android.m.json.PostJobSecondJson;

class PostJobSecondPersenter$1 implements IPostJobSecondResult {
    final PostJobSecondPersenter persenter;

    PostJobSecondPersenter$1(final PostJobSecondPersenter persenter) {
        this.persenter = persenter;
    }

    @Override
    public void start() {
        persenter.iPostJobSecondView.startProgress();
    }

    @Override
    public void success(PostJobSecondJson postJobSecondJson) {
        // unparsable responses arrive as null; finish() still ends the progress
        if (postJobSecondJson == null) {
            return;
        }
        // Code 0 passes the parsed result to the view, 405 calls needVerify and 3 calls
        // exceedPostJobs. Any other code, such as 1, shows the server message.
        if (postJobSecondJson.getCode() == 0) {
            //add job success
            persenter.iPostJobSecondView.success(postJobSecondJson);
        } else if (postJobSecondJson.getCode() == 405) {
            persenter.iPostJobSecondView.needVerify();
        } else if (postJobSecondJson.getCode() == 3) {
            persenter.iPostJobSecondView.exceedPostJobs();
        } else {
            persenter.iPostJobSecondView.failed(postJobSecondJson.getMsg());
        }
    }

    @Override
    public void failed(String error) {
        // Receives the fixed network-failure text from the request callback.
        persenter.iPostJobSecondView.failed(error);
    }

    @Override
    public void finish() {
        persenter.iPostJobSecondView.endProgress();
    }
}
