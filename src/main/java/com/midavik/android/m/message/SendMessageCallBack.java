/*
 * Handles the server reply to sending a chat message. A code of 0 scrolls the chat list to its
 * last item and puts focus back in the message box. Any other code toasts the server's msg, and a
 * failed call toasts a fixed network notice.
 */
package com.midavik.android.m.message;

import android.widget.EditText;

import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonOK;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.R;

import retrofit2.Call;
import retrofit2.Response;

class SendMessageCallBack extends CHrCallBackV2<CommonOK> {

    private final MessageChatActivity chatActivity;

    SendMessageCallBack(MessageChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onSuccess(Response<CommonOK> response, CommonOK commonOK) {
        if (commonOK.code == 0) {

            // The last index is the count minus one, so with 10 items the list moves to position
            // 9.
            chatActivity.chatListView.setSelection(chatActivity.chatAdapter.getCount() - 1);

            EditText msgEditText = chatActivity.findViewById(R.id.send_msg_edittext);
            msgEditText.setFocusable(true);
            msgEditText.setFocusableInTouchMode(true);
            msgEditText.requestFocus();
        } else {
            ToastUtil.showShortToast(commonOK.msg);
        }
    }

    @Override
    public void onFail(Call<CommonOK> call, Throwable t) {
        ToastUtil.showShortToast("网络不太好");
    }
}
