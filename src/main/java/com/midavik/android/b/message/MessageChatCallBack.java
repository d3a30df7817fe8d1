/*
 * Retrofit callback for a request that returns CommonJson, created with a reference to the chat
 * screen it belongs to; it plugs into MidaVikCallBack through onSuccess and onFail.
 */
package com.midavik.android.b.message;

import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.m.json.CommonJson;

import retrofit2.Call;
import retrofit2.Response;

class MessageChatCallBack extends MidaVikCallBack<CommonJson> {

    private final MessageChatActivity activity;

    MessageChatCallBack( MessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Call<CommonJson> call, Response<CommonJson> response) {

    }

    @Override
    public void onFail(Call<CommonJson> call, Throwable t) {

    }
}
