/*
 * Callbacks through which PostJobSuccessPersenter reports results: the net methods for post/edit
 * replies and the getAuth methods for the encrypted request.
 */
package com.midavik.android.b.job;

import com.midavik.android.b.logic.module.container.AuthRelationContainer;
import com.midavik.android.b.logic.module.container.ZMPostJobContainer;

public interface PostJobSuccessView {

    void netSuccess(ZMPostJobContainer zmPostJobContainer);

    void netFailed();

    void netLogicFailed(String msg);

    void getAuthSuccess(AuthRelationContainer authRelationContainer);

    void getAuthFailed(String msg);
}
